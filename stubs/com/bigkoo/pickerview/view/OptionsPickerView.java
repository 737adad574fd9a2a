// Stand-in for Android-PickerView's OptionsPickerView: one wheel of items; returnData() hands the choice on.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final WheelView wheel;

    public OptionsPickerView(PickerOptions o) {
        super(o);
        wheel = wheels(1).get(0);
    }

    public void setPicker(List<?> items) { wheel.setAdapter(new ArrayWheelAdapter<>(items)); }

    public void setSelectOptions(int option1) { wheel.setCurrentItem(option1); }

    @Override
    public void returnData() {
        // Options 2 and 3 are always 0, since the library can link three wheels and this class has
        // one.
        if (o.optionsSelectListener != null) o.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, content);
    }
}
