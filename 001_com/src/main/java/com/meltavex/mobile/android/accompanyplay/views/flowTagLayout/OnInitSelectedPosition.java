/*
 * Callback asked, for each position, whether that tag starts selected.
 */
package com.meltavex.mobile.android.accompanyplay.views.flowTagLayout;

public interface OnInitSelectedPosition {
    // 设置默认的选中项
    boolean isSelectedPosition(int position);
}
