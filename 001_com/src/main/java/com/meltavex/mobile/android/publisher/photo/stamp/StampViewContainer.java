/*
 * Holds StampEditView children over an image and keeps them in place when the container is
 * resized. setSize sets the layout size and, when an earlier non-zero size changes, scales each
 * stamp's center point and image scale by the width ratio. OnSizeInitListener is told the new size
 * on any setSize made while the stored width or height is still 0.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class StampViewContainer extends FrameLayout{
    private static final String logTag = "StampViewContainer";
    private int containerHeight;
    private int containerWidth;
    private OnSizeInitListener sizeInitListener;


    public StampViewContainer(Context context) {
        super(context);
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setOnSizeInitListener(OnSizeInitListener sizeInitListener) {
        this.sizeInitListener = sizeInitListener;
    }

    /**
     * The view needs layout params before this is called, since getLayoutParams() is changed in
     * place.
     */
    public void setSize(int width, int height) {
        Log.d(logTag, "setSize() called with width = [" + width + "], height = [" + height + "]");
        Log.i(logTag, "setSize() called with oldWidth = [" + containerWidth + "], oldHeight = [" + containerHeight + "]");
        if (containerWidth != 0 && containerHeight !=0 && (containerWidth != width || containerHeight != height)) {
            // Only the width ratio is used, for x, y and scale alike. Going from width 1080 to 720
            // gives 0.667, so a center at (540, 300) moves to (360, 200) and a scale of 1.5
            // becomes 1.0; a change in height alone gives a ratio of 1 and moves nothing.
            float scaleRadio = (float) width / containerWidth;
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View view = getChildAt(i);
                    if (view instanceof StampEditView) {
                        StampEditView stampEditView = (StampEditView) view;
                        PointF centerPoint = stampEditView.getCenterPoint();
                        centerPoint.x *= scaleRadio;
                        centerPoint.y *= scaleRadio;
                        stampEditView.setCenterPoint(centerPoint);

                        stampEditView.setImageScale(stampEditView.getImageScale() * scaleRadio);
                    }
                }
            }
        }

        getLayoutParams().width = width;
        getLayoutParams().height = height;
        // Saved before overwriting so the first-size test below can tell whether a size had been
        // set before.
        int oldWidth = containerWidth;
        int oldHeight = containerHeight;
        containerWidth = width;
        containerHeight = height;
        requestLayout();

        // A call that passes width or height 0 stores that 0, so the listener fires again on the
        // next call.
        if (oldWidth == 0 || oldHeight == 0) {
            if (sizeInitListener != null) {
                sizeInitListener.onSizeInitialized(containerWidth ,containerHeight);
            }
        }
    }

    public StampViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StampViewContainer(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static interface OnSizeInitListener {
        /**
         * The default forwards to onSizeInit, so a listener may override either method; overriding
         * this one alone means onSizeInit is not called.
         */
        public default void onSizeInitialized(int width, int height) {
            onSizeInit();
        }

        /** Same as onSizeInitialized, for listeners that read the size from the container. */
        public default void onSizeInit() {
        }
    }
}
