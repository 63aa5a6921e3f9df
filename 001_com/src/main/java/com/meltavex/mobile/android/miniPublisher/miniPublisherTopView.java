package com.meltavex.mobile.android.miniPublisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 迷你发布器上方的背景区域: 高度明显变小(软键盘弹出)或恢复(软键盘收起)时通知监听者
 */
public class miniPublisherTopView extends LinearLayout {

    /** 高度变化超过这个比例才算软键盘弹出/收起 */
    private static final float SOFT_INPUT_RATIO = 0.25f;

    private miniPublisherTopView$OnSoftInputOpenListener softInputListener;
    private boolean softInputOpened;

    public miniPublisherTopView(Context context) {
        super(context);
    }

    public miniPublisherTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftInputOpenListener(miniPublisherTopView$OnSoftInputOpenListener listener) {
        this.softInputListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh <= 0 || softInputListener == null) {
            return;
        }
        int threshold = (int) (Math.max(h, oldh) * SOFT_INPUT_RATIO);
        if (!softInputOpened && oldh - h > threshold) {
            softInputOpened = true;
            softInputListener.onSoftInputOpened();
        } else if (softInputOpened && h - oldh > threshold) {
            softInputOpened = false;
            softInputListener.onSoftInputClosed();
        }
    }
}
