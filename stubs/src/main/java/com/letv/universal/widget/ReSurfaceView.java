// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The video surface: it keeps the video size and layout mode and sizes itself to keep the
// video's aspect ratio inside the space it is given.
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class ReSurfaceView extends SurfaceView {
    private int videoWidth;
    private int videoHeight;
    private int layoutMode = -1;
    private float aspectRatio;

    public ReSurfaceView(Context context) {
        super(context);
    }

    public ReSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMysef() {
        return this;
    }

    public void onVideoSizeChange(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setVideoLayout(int mode, float aspectRatio) {
        layoutMode = mode;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        float ratio = aspectRatio > 0 ? aspectRatio : (videoHeight > 0 ? (float) videoWidth / videoHeight : 0);
        if (ratio > 0 && width > 0 && height > 0) {
            if (width > height * ratio)
                width = (int) (height * ratio);
            else
                height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
