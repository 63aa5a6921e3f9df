/*
 * A RelativeLayout that keeps touches from its children and never gets shorter.
 * onInterceptTouchEvent claims every event, and onTouchEvent then declines it, so no child
 * receives a touch and the event goes back to the parent. onMeasure forces the height to the
 * largest height measured so far.
 */
package com.meltavex.mobile.android.live.livecall;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class KSYLiveCallSurfaceLayout extends RelativeLayout {

    private static final String TAG = "KSYSurfaceLayout";
    /**
     * Largest height seen by onMeasure. It starts at 0, so a first pass offering height 0 measures
     * the layout at exactly 0.
     */
    private int maxHeight = 0;
    public KSYLiveCallSurfaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYLiveCallSurfaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KSYLiveCallSurfaceLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Example: a pass offering 1200 and then one offering 800 both measure at 1200, because the
     * height spec is rebuilt as EXACTLY maxHeight whatever mode the parent used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度只增不减，保持测量过的最大高度
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        Log.i(TAG,"onMeasure: height = " + height + " mHeight = " +maxHeight);
        if (height > maxHeight) {
            maxHeight = height;
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
