package com.meltavex.mobile.android.accompanyplay.views.pickers.adapter;

/**
 * WheelView的Adapter
 */
public interface WheelAdapter<T> {

    /**
     * 获取Item的个数
     */
    int getItemsCount();

    /**
     * 获取指定Item，即指定显示的数据
     *  
     * @param index 位置
     */
    T getItem( int index );

    /**
     * 获取指定Item的位置
     *  
     * @param o 数据
     */
    int indexOf( T o );
}
