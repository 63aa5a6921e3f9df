/*
 * Callback that receives the index of the selected wheel item; set through
 * setOnItemSelectedListener.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
