package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 三段式标题栏：左、中、右三个容器，由ITitleBar填充
 */
public class TitleBar extends FrameLayout {

    private LinearLayout leftContainer;
    private LinearLayout middleContainer;
    private LinearLayout rightContainer;
    private ITitleBar titleBarListener;
    private TextView titleView;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftContainer = newContainer(context);
        middleContainer = newContainer(context);
        rightContainer = newContainer(context);
        addView(leftContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        addView(middleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                Gravity.CENTER));
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    private LinearLayout newContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        return container;
    }

    public ViewGroup getLeftContainer() {
        return leftContainer;
    }

    public ViewGroup getMiddleContainer() {
        return middleContainer;
    }

    public ViewGroup getRightContainer() {
        return rightContainer;
    }

    /** 已有同一监听时不重建 */
    public void setTitleBarListener(ITitleBar listener) {
        if (listener != null && listener == titleBarListener) {
            return;
        }
        setTitleBarListenerForcible(listener);
    }

    /** 总是按监听重建三块内容 */
    public void setTitleBarListenerForcible(ITitleBar listener) {
        titleBarListener = listener;
        leftContainer.removeAllViews();
        middleContainer.removeAllViews();
        rightContainer.removeAllViews();
        titleView = null;
        if (listener == null) {
            return;
        }
        listener.preTitleBar(this);
        Context context = getContext();
        put(leftContainer, listener.getLeftView(context, leftContainer));
        View middle = listener.getMiddleView(context, middleContainer);
        put(middleContainer, middle);
        if (middle instanceof TextView) {
            titleView = (TextView) middle;
        }
        put(rightContainer, listener.getRightView(context, rightContainer));
        listener.postTitleBar(this);
    }

    private static void put(ViewGroup container, View v) {
        if (v == null) {
            return;
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** 中间没有文字视图时建一个 */
    public void setTitle(String title) {
        if (titleView == null) {
            titleView = TitleBarUtils.createTitleTextView(getContext());
            middleContainer.removeAllViews();
            middleContainer.addView(titleView);
        }
        titleView.setText(title);
    }

    public void setTitleString(String title) {
        setTitle(title);
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setDefaultBackground() {
        setBackgroundColor(Color.WHITE);
    }
}
