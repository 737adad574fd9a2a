// Stand-in for CityPicker's CityPickerView: province and city NumberPickers in an AlertDialog, over a small built-in table.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    /** Each row: a province, then its cities. */
    private static final String[][] MAINLAND = {
            {"北京市", "北京市"}, {"上海市", "上海市"},
            {"广东省", "广州市", "深圳市", "珠海市", "佛山市"},
            {"浙江省", "杭州市", "宁波市", "温州市"},
            {"四川省", "成都市", "绵阳市", "宜宾市"},
            {"黑龙江省", "哈尔滨市", "齐齐哈尔市", "大庆市", "牡丹江市"}};
    private static final String[][] GAT = {{"香港特别行政区", "香港"}, {"澳门特别行政区", "澳门"}, {"台湾省", "台北市", "高雄市"}};

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) { this.context = context; }

    public void setConfig(CityConfig config) { this.config = config; }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) { this.listener = listener; }

    public void showCityPicker() {
        List<String[]> rows = new ArrayList<>(Arrays.asList(MAINLAND));
        if (config.showGAT) rows.addAll(Arrays.asList(GAT));
        String[] provinces = new String[rows.size()];
        for (int i = 0; i < provinces.length; i++) provinces[i] = rows.get(i)[0];
        NumberPicker pro = picker(provinces, Math.max(0, Arrays.asList(provinces).indexOf(config.province)), config.provinceCyclic);
        String[] first = cities(rows, pro.getValue());
        NumberPicker city = picker(first, Math.max(0, Arrays.asList(first).indexOf(config.city)), config.cityCyclic);
        pro.setOnValueChangedListener((p, o, n) -> fill(city, cities(rows, n), 0, config.cityCyclic));
        if (config.wheelType == CityConfig.WheelType.PRO) city.setVisibility(View.GONE);

        LinearLayout row = new LinearLayout(context);
        row.addView(pro, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(city, new LinearLayout.LayoutParams(0, -2, 1));
        AlertDialog.Builder b = new AlertDialog.Builder(context).setView(row)
                .setPositiveButton(config.confirmText, (d, w) -> {
                    // The district always comes back empty and no district wheel is shown, even
                    // for the wheel type that in the library adds a third wheel for districts.
                    if (listener != null) listener.onSelected(new ProvinceBean(provinces[pro.getValue()]),
                            new CityBean(config.wheelType == CityConfig.WheelType.PRO ? "" : cities(rows, pro.getValue())[city.getValue()]),
                            new DistrictBean());
                })
                .setNegativeButton(config.cancelText, (d, w) -> { if (listener != null) listener.onCancel(); })
                .setOnCancelListener(d -> { if (listener != null) listener.onCancel(); });
        if (config.title != null && !config.title.isEmpty()) b.setTitle(config.title);
        b.show();
    }

    private static String[] cities(List<String[]> rows, int province) {
        String[] r = rows.get(province);
        return Arrays.copyOfRange(r, 1, r.length);
    }

    private NumberPicker picker(String[] values, int selected, boolean cyclic) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(p, values, selected, cyclic);
        return p;
    }

    private static void fill(NumberPicker p, String[] values, int selected, boolean cyclic) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(values.length - 1);
        p.setDisplayedValues(values);
        p.setValue(selected);
        p.setWrapSelectorWheel(cyclic);
    }
}
