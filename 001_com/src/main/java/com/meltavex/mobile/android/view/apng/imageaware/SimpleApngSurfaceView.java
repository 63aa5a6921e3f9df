package com.meltavex.mobile.android.view.apng.imageaware;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频编辑页上播放文字/贴图 APNG 动画的 SurfaceView，行为同 ApngSurfaceView
 */
public class SimpleApngSurfaceView extends ApngSurfaceView {

    public SimpleApngSurfaceView(Context context) {
        super(context);
    }

    public SimpleApngSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleApngSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
