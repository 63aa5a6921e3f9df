/*
 * Callback told which tag view in a FlowTagLayout was clicked.
 */
package com.meltavex.mobile.android.accompanyplay.views.flowTagLayout;

import android.view.View;

public interface OnTagClickListener {
    // 点击事件的处理
    void onItemClick(FlowTagLayout parent, View view, int position);
}
