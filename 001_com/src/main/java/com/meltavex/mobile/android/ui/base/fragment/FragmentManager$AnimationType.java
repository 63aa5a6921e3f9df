package com.meltavex.mobile.android.ui.base.fragment;

/**
 * 切换界面时使用的动画
 */
public enum FragmentManager$AnimationType {
    NOTHING, PUSH, POP
}
