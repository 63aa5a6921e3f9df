/*
 * Picker item holding two public strings; the wheel shows field D as its text.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.base;

import com.meltavex.mobile.android.accompanyplay.views.pickers.lib.IPickerViewData;

public class District implements IPickerViewData {

    public String D;
    public String DC;

    @Override
    public String getPickerViewText() {
        return D;
    }
}
