/*
 * Handles raw touches on the photo pager. Each event first goes to the viewer's gestureDetector,
 * and only events it leaves unconsumed reach the switch below. A two-finger pinch zooms the
 * current page's image, which is the first child of the adapter's primary FrameLayout, relative to
 * the scale and finger spread captured when the pinch began. The viewer's isTouching and
 * isSelecting flags are set here and shared with the gesture listener. Returning false lets the
 * touched view's own handling run.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.photo.RenrenPhotoImageView;

class LbsGroupPhotoNew$7 implements View.OnTouchListener {
    /**
     * Finger spread at the start of a pinch. A value of 0 means it is not captured yet, and the
     * next two-finger move records it instead of zooming.
     */
    private float distancne = 0.0f;
    /**
     * Image scale when the gesture began. The pinch ratio multiplies this value, not the live
     * scale, so the zoom does not compound from one event to the next.
     */
    private float scale;
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$7(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int itemIndex = this.groupPhoto.viewPager.getCurrentItem();
        FrameLayout frameLayout = (FrameLayout) this.groupPhoto.adapter.getPrimaryView();
        new StringBuilder("onTouch, itemIndex=").append(itemIndex);
        if (frameLayout == null) {
            return true;
        }
        if (this.groupPhoto.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        ImageView imageView = (ImageView) frameLayout.getChildAt(0);
        // Masking drops the pointer index bits, so a second pointer going down or up is seen as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch that arrives while a fling-driven translation is running only stops the
                // translation and is consumed.
                if (this.groupPhoto.translateListener != null && this.groupPhoto.translateListener.isTranslating()) {
                    this.groupPhoto.translateListener.setTranslating(false);
                    return true;
                }
                if (imageView != null) {
                    this.distancne = 0.0f;
                    this.scale = ((RenrenPhotoImageView) imageView).getScale();
                }
                this.groupPhoto.isTouching = true;
                return false;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (imageView != null && (imageView instanceof RenrenPhotoImageView)) {
                    this.distancne = 0.0f;
                    this.scale = ((RenrenPhotoImageView) imageView).getScale();
                    if (motionEvent.getPointerCount() == 2) {
                        float x2 = motionEvent.getX(0) - motionEvent.getX(1);
                        float y2 = motionEvent.getY(0) - motionEvent.getY(1);
                        float sqrt2 = (float) Math.sqrt((double) ((x2 * x2) + (y2 * y2)));
                        if (this.distancne != 0.0f) {
                            return true;
                        }
                        this.distancne = sqrt2;
                        return true;
                    }
                }
                this.groupPhoto.isTouching = true;
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE:
                if (imageView != null && motionEvent.getPointerCount() == 2 && (imageView instanceof RenrenPhotoImageView)) {
                    float x = motionEvent.getX(0) - motionEvent.getX(1);
                    float y = motionEvent.getY(0) - motionEvent.getY(1);
                    float sqrt = (float) Math.sqrt((double) ((x * x) + (y * y)));
                    if (this.distancne == 0.0f) {
                        this.distancne = sqrt;
                    } else {
                        // Ratio of the current spread to the starting spread: 200 px growing to
                        // 300 px gives 1.5, so a start scale of 1.5 zooms to 2.25. The focus
                        // getX(1) + x equals getX(0), the first finger's position.
                        float f = sqrt / this.distancne;
                        ((RenrenPhotoImageView) imageView).zoomTo(this.scale * f, motionEvent.getX(1) + x, motionEvent.getY(1) + y);
                        // Zooming past the fit scale marks the image as zoomed in, and the
                        // double-tap handler reads that flag to zoom back out.
                        if (this.scale * f > ((RenrenPhotoImageView) imageView).getFitScale()) {
                            this.groupPhoto.isSelecting = true;
                        }
                    }
                    // Consuming two-finger moves keeps them from reaching the touched view's own
                    // handling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.groupPhoto.isTouching = false;
                RenrenPhotoImageView renrenPhotoImageView = (RenrenPhotoImageView) imageView;
                float scale2 = renrenPhotoImageView.getImageWidth() * renrenPhotoImageView.getScale();
                // Snaps back only when the image was pinched smaller than both the screen width
                // and its own natural width.
                if (scale2 < this.groupPhoto.screenWidth && scale2 < renrenPhotoImageView.getImageWidth()) {
                    // The target is the fit scale capped at 1.0: a fit scale of 1.4 snaps to 1.0,
                    // and one of 0.8 snaps to 0.8.
                    float fitScale = renrenPhotoImageView.getFitScale() > 1.0f ? 1.0f : renrenPhotoImageView.getFitScale();
                    renrenPhotoImageView.zoomBackTo(fitScale, this.groupPhoto.screenWidth / 2.0f, this.groupPhoto.screenHeight / 2.0f, 200.0f);
                    this.groupPhoto.isSelecting = false;
                }
                return false;
            default:
                return false;
        }
        // Reached from ACTION_UP and from moves that are not a two-finger pinch on an image.
        this.groupPhoto.isTouching = false;
        return false;
    }
}
