// Stand-in for CityPicker's CityConfig: what the picker shows (look-only settings are accepted and left out).
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    public String title = "", confirmText = "OK", cancelText = "Cancel", province, city;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean provinceCyclic = true, cityCyclic = true, showGAT;

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String s) { c.title = s; return this; }
        public Builder titleTextSize(int sp) { return this; }
        public Builder titleTextColor(String color) { return this; }
        public Builder titleBackgroundColor(String color) { return this; }
        public Builder confirTextColor(String color) { return this; }
        public Builder confirmText(String s) { c.confirmText = s; return this; }
        public Builder confirmTextSize(int sp) { return this; }
        public Builder cancelTextColor(String color) { return this; }
        public Builder cancelText(String s) { c.cancelText = s; return this; }
        public Builder cancelTextSize(int sp) { return this; }
        public Builder setCityWheelType(WheelType t) { c.wheelType = t; return this; }
        public Builder showBackground(boolean b) { return this; }
        public Builder visibleItemsCount(int n) { return this; }
        public Builder province(String s) { c.province = s; return this; }
        public Builder city(String s) { c.city = s; return this; }
        public Builder provinceCyclic(boolean b) { c.provinceCyclic = b; return this; }
        public Builder cityCyclic(boolean b) { c.cityCyclic = b; return this; }
        public Builder setCustomItemLayout(int layout) { return this; }
        public Builder setCustomItemTextViewId(int id) { return this; }
        public Builder drawShadows(boolean b) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int px) { return this; }
        public Builder setShowGAT(boolean b) { c.showGAT = b; return this; }

        public CityConfig build() { return c; }
    }
}
