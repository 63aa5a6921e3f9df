/*
 * Supplies the text that a picker wheel shows for one data item.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.lib;

public interface IPickerViewData {
    /**
     * 显示在滚轮上的字符串
     */
    public String getPickerViewText();
}
