package com.meltavex.mobile.android.friends.at.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向列表，见AbsHListView
 */
public class HListView extends AbsHListView {

    private boolean footerDividersEnabled = true;
    private HListView$OnTouchCallListener touchCallListener;

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchCallListener(HListView$OnTouchCallListener listener) {
        this.touchCallListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && touchCallListener != null) {
            touchCallListener.onTouchStart(ev.getX());
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 为false时最后一项后不画分隔(本列表本就只在项之间画) */
    public void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
    }

    public boolean areFooterDividersEnabled() {
        return footerDividersEnabled;
    }
}
