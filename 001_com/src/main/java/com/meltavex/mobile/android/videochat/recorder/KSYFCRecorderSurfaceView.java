/*
 * Provides a GLSurfaceView that always measures itself to the full display size captured at
 * construction, ignoring the parent's constraints. It is also shifted upward by half the status
 * bar height plus a dimension resource.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.meltavex.mobile.android.utils.Methods;

public class KSYFCRecorderSurfaceView extends GLSurfaceView {
    private static final String TAG = "FCRecorderSurfaceView";

    private int mOffset = 0;
    private int statusBarHeight = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;

    public KSYFCRecorderSurfaceView(Context context) {
        super(context);
        init();
    }

    public KSYFCRecorderSurfaceView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init(){
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        statusBarHeight = Methods.getStatusBarHeight();
        // Reads the offset as a dimension resource in pixels, truncated to int.
        mOffset = (int) getResources().getDimension(2131165496);
        // For example, a status bar of 73 and an offset of 48 give (73 + 48) / 2 = 60 by integer
        // division, so translationY is -60.
        setTranslationY(-((statusBarHeight + mOffset) / 2));
        String.format("init mScreenWidth = %d mScreenHeight = %d",screenWidth,screenHeight);
        String.format("init mStatusBarHeight = %d mOffset = %d",statusBarHeight,mOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are EXACTLY with the size read in init, so the parent's specs never change
        // the result. Nothing shown updates that size afterwards.
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY));
    }

}
