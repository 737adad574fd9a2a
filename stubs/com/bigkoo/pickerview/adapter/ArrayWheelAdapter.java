// Stand-in for Android-PickerView's ArrayWheelAdapter: the items a WheelView shows.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) { this.items = items; }

    public int getItemsCount() { return items.size(); }

    /**
     * An index out of range throws here, unlike Android-PickerView, which gives an empty string.
     */
    public T getItem(int index) { return items.get(index); }
}
