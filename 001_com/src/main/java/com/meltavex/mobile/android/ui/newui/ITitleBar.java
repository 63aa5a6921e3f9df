package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标题栏内容的提供者：左、中、右三块视图，返回null的那块留空
 */
public interface ITitleBar {

    View getLeftView(Context context, ViewGroup parent);

    View getMiddleView(Context context, ViewGroup parent);

    View getRightView(Context context, ViewGroup parent);

    /** TitleBar建三块内容之前调用 */
    default void preTitleBar(ViewGroup titleBar) {
    }

    /** TitleBar建好三块内容之后调用，可再修改 */
    default void postTitleBar(ViewGroup titleBar) {
    }

    /** 提供者自己画整个标题栏时返回true，TitleBar就不再放三块内容 */
    default boolean hasCustomTitleBarView() {
        return false;
    }
}
