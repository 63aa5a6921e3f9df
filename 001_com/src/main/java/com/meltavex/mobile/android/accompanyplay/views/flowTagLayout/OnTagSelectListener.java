/*
 * Callback receiving the changed position together with the list of selected positions.
 */
package com.meltavex.mobile.android.accompanyplay.views.flowTagLayout;

import java.util.List;

public interface OnTagSelectListener{
    // 选中项的监听回调
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
