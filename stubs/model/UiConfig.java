// Stand-in for UpdateAppUtils' UiConfig: how the update dialog looks.
package model;

public class UiConfig {
    public String uiType, cancelBtnText;
    public Integer updateLogoImgRes, updateBtnBgRes, titleTextColor, contentTextColor;
    public Float titleTextSize;
}
