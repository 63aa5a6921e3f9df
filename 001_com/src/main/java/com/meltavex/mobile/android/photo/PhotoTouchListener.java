/*
 * Drives pinch zoom on the selected gallery image and marks the viewer busy while fingers are
 * down. Each event goes first to photoNew.gestureDetector, and only events it leaves unconsumed
 * reach the pinch logic; ACTION_DOWN and extra pointers set photoNew.isBusy, which holds back
 * SelectionDelayRunnable, and lifting fingers clears it and may snap an undersized image back.
 * startDistance and startScale carry the pinch baseline between events.
 */
package com.meltavex.mobile.android.photo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

class PhotoTouchListener implements View.OnTouchListener {

    private PhotoNew photoNew;

    PhotoTouchListener(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    /**
     * Finger spacing at the start of the pinch; 0 means not yet measured.
     */
    private float startDistance;

    /**
     * Image scale when the current pinch began, multiplied by the spacing ratio on each move.
     */
    private float startScale;

    private RenrenPhotoImageView currentImage;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        View selectedView = photoNew.gallery.getSelectedView();

        if (selectedView == null)
            return true;

        // When the detector consumes the event, for example a double tap, pinch handling is
        // skipped for it.
        if (photoNew.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }

        ImageView imageView = (ImageView) selectedView.findViewById(R.id.TapToPlayImage);

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                if (imageView != null) {
                    startDistance = 0.0f;

                    startScale = ((RenrenPhotoImageView) imageView).getScale();
                }
                this.photoNew.prepareGesture(this.photoNew.getSelectedIndex());

                // Returning false lets the view's own onTouchEvent also handle the down event.
                PhotoNew.enabledFlag = true;
                photoNew.isBusy = true;
                return false;

            case MotionEvent.ACTION_POINTER_DOWN:

                if (imageView != null
                        && imageView instanceof RenrenPhotoImageView
                        && this.photoNew.adapter.getData() != null) {

                    startDistance = 0.0f;

                    startScale = ((RenrenPhotoImageView) imageView).getScale();

                    // Only a two-finger touch records the baseline and returns; otherwise isBusy
                    // is set and the case falls through into ACTION_MOVE.
                    if (motionEvent.getPointerCount() == 2) {
                        float x = (motionEvent.getX(0) - motionEvent.getX(1));
                        float y = (motionEvent.getY(0) - motionEvent.getY(1));

                        float value = (float) Math.sqrt(x * x + y * y);
                        if (startDistance == 0.0f) {
                            startDistance = value;
                        }
                        return true;
                    }
                }
                photoNew.isBusy = true;

            case MotionEvent.ACTION_MOVE:

                if (imageView != null
                        && motionEvent.getPointerCount() == 2
                        && imageView instanceof RenrenPhotoImageView
                        && this.photoNew.adapter.getData() != null) {

                    float x = (motionEvent.getX(0) - motionEvent.getX(1));
                    float y = (motionEvent.getY(0) - motionEvent.getY(1));

                    float value = (float) Math.sqrt(x * x + y * y);
                    if (startDistance == 0.0f) {
                        startDistance = value;

                    } else {
                        // Scale follows the spacing ratio: starting at scale 1.5 with fingers 200
                        // px apart, a spacing of 300 px gives 1.5 × 1.5 = 2.25; the focus point
                        // getX(1) + x equals the first pointer's position.
                        float temp = value / startDistance;

                        ((RenrenPhotoImageView) imageView).zoomTo(
                                startScale * temp, motionEvent.getX(1) + x,
                                motionEvent.getY(1) + y);

                        // isZoomed is set only when zooming above the minimum scale; shrinking
                        // does not clear it here.
                        if ((startScale * temp) > ((RenrenPhotoImageView) imageView)
                                .getMinScale()) {
                            this.photoNew.isZoomed = true;
                        } 

                    }

                    return true;
                }
                return false;

            // Lifting the last finger falls through to the snap-back check.
            case MotionEvent.ACTION_UP : 
                    this.photoNew.isBusy = false;

            case MotionEvent.ACTION_POINTER_UP:

                this.photoNew.isBusy = false;

                if (imageView == null)
                    return false;

                // bak is the displayed width, and the snap-back needs it below both the screen
                // width and the base width: base width 480 at scale 0.6 gives 288, under a 720 px
                // screen, so the image scales back to its minimum scale or 1, whichever is
                // smaller, centred on the screen.
                float bak = ((RenrenPhotoImageView) imageView).getBaseWidth() * ((RenrenPhotoImageView) imageView).getScale();
                if (bak < PhotoNew.screenWidth
                        && bak < ((RenrenPhotoImageView) imageView).getBaseWidth()) {

                    float temp = ((RenrenPhotoImageView) imageView).getMinScale() > 1 ? 1
                            : ((RenrenPhotoImageView) imageView).getMinScale();

                    ((RenrenPhotoImageView) imageView)
                            .scaleBackWithDuration(temp, PhotoNew.screenWidth / 2f,
                                    PhotoNew.screenHeight / 2f, 200f);

                    this.photoNew.isZoomed = false;
                } 

        }
        return false;
    }

}
