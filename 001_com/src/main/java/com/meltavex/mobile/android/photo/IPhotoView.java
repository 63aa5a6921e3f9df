/*
 * Declares what a zoomable photo view offers. Callers can read and set the minimum, middle and
 * maximum scale, zoom to a scale around a focal point, and read the displayed rectangle and scale
 * type. They can also switch zoom and touch handling on or off and register listeners for taps,
 * long clicks, double taps, moves, flings, scale changes and matrix changes. The listener types
 * are nested in PhotoViewAttacher.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView {

    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);
    void setZoomable(boolean zoomable);
    void zoomTo(float scale, float focalX, float focalY);
    RectF getDisplayRect();
    float getMaxScale();
    float getMidScale();
    float getMinScale();
    float getScale();
    ImageView.ScaleType getScaleType();
    void setCanMoveFreedom(boolean canMoveFreedom);
    void setMaxScale(float maxScale);
    void setMidScale(float midScale);
    void setMinScale(float minScale);
    void setOnLongClickListener(View.OnLongClickListener listener);
    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);
    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);
    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);
    void setOnDoubleTapListener(PhotoViewAttacher.OnDoubleTapListener listener);
    void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener);
    void setOnPhotoFlingListener(PhotoViewAttacher.OnPhotoFlingListener listener);
    void setOnPhotoScaleListener(PhotoViewAttacher.OnPhotoScaleListener listener);
    void setScaleType(ImageView.ScaleType scaleType);
    boolean isZoomable();
    void setEnabledForTouch(boolean isEnable);
    void setTouchable(boolean touchable);
}
