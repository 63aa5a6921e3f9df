package com.meltavex.mobile.android.accompanyplay.views.pickers.adapter;

import java.util.List;

/**
 * 以List为数据的WheelAdapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    /** 换成新的数据，WheelView随后notifyData重绘 */
    public void notifyData(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
