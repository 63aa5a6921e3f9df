/*
 * Gesture listener behind the viewer's gestureDetector, which the touch listener consults before
 * its own pinch code; a true result here ends handling of that event. Single taps toggle the
 * bottom bar, and double taps switch between the fit scale and a 3x zoom. Scrolls pan an image
 * larger than the screen until an edge is reached, and vertical flings hand off to the
 * TranslateStateListener. The scroll, fling and zoom handlers act on child 0 of the adapter's
 * primary page, and the zoom toggle shares the viewer's isSelecting flag with the pinch code.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.photo.RenrenPhotoImageView;
import com.meltavex.mobile.android.photo.TranslateStateListener;

public class LbsGroupPhotoNew$MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
    private Activity activity;
    /**
     * May be null; vertical pans are then always allowed and flings start no translation.
     */
    private TranslateStateListener translateListener;
    private LbsGroupPhotoNew groupPhoto;

    public LbsGroupPhotoNew$MySimpleGesture(LbsGroupPhotoNew lbsGroupPhotoNew, Activity activity, TranslateStateListener translateStateListener) {
        this.groupPhoto = lbsGroupPhotoNew;
        this.translateListener = translateStateListener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.groupPhoto.bottomLayout.getVisibility() == 0) {
            LbsGroupPhotoNew.hideBottomLayout(this.groupPhoto);
        } else {
            LbsGroupPhotoNew.showBottomLayout(this.groupPhoto);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        FrameLayout frameLayout = (FrameLayout) this.groupPhoto.adapter.getPrimaryView();
        if (frameLayout == null) {
            return true;
        }
        View childAt = frameLayout.getChildAt(0);
        if (childAt == null || !(childAt instanceof RenrenPhotoImageView)) {
            return false;
        }
        RenrenPhotoImageView renrenPhotoImageView = (RenrenPhotoImageView) childAt;
        float[] fArr = new float[9];
        // Matrix values 2 and 5 are the image's X and Y translation, that is, its left and top
        // edges within the view.
        renrenPhotoImageView.getImageMatrix().getValues(fArr);
        // Displayed width and height are the natural size times the current scale, so 1000 px at
        // scale 1.5 becomes 1500 px.
        float scale = renrenPhotoImageView.getScale() * renrenPhotoImageView.getImageWidth();
        float scale2 = renrenPhotoImageView.getScale() * renrenPhotoImageView.getImageHeight();
        // Only an image bigger than the screen in either direction is handled here; otherwise the
        // code at the end of the method applies.
        if (((int) scale) > this.groupPhoto.screenWidth || ((int) scale2) > this.groupPhoto.screenHeight) {
            float left = fArr[2];
            float top = fArr[5];
            float bottom = top + scale2;
            float right = scale + left;
            Rect rect = new Rect();
            renrenPhotoImageView.getGlobalVisibleRect(rect);
            // A mostly vertical scroll pans vertically, or reports a blocked translation when the
            // listener refuses; the event is consumed either way.
            if (Math.abs(f2) >= Math.abs(f)) {
                if (this.translateListener == null) {
                    renrenPhotoImageView.panBy(0.0f, -f2);
                } else if (this.translateListener.canTranslate()) {
                    renrenPhotoImageView.panBy(0.0f, -f2);
                } else {
                    this.translateListener.onTranslateBlocked();
                }
                return true;
            } else if (f > 0.0f) {
                // Right edge already inside the screen: left -400 with width 1480 on a 1080 px
                // screen gives right 1080, so the event is left unconsumed for the touch
                // listener's later handling.
                if (right <= this.groupPhoto.screenWidth) {
                    renrenPhotoImageView.center(true, false);
                    return super.onScroll(motionEvent, motionEvent2, f, f2);
                } else if (rect.left > 0) {
                    return super.onScroll(motionEvent, motionEvent2, f, f2);
                } else {
                    if (scale2 < this.groupPhoto.screenHeight) {
                        renrenPhotoImageView.panBy(-f, 0);
                    } else {
                        // For an image taller than the screen, the vertical part is dropped if it
                        // would pull the bottom edge up past the screen bottom or the top edge
                        // down past 0.
                        if (f2 > 0.0f && bottom <= this.groupPhoto.screenHeight) {
                            renrenPhotoImageView.panBy(-f, 0);
                        } else if (f2 < 0.0f && top >= 0.0f) {
                            renrenPhotoImageView.panBy(-f, 0);
                        } else {
                            renrenPhotoImageView.panBy(-f, -f2);
                        }
                    }
                    return true;
                }
            } else if (f >= 0.0f) {
                return false;
            } else {
                // Mirror of the left-moving case: the scroll is passed on when the left edge is
                // already at or right of 0, or when the visible area ends before the screen's
                // right edge.
                if (left >= 0.0f) {
                    return super.onScroll(motionEvent, motionEvent2, f, f2);
                }
                if (rect.right < this.groupPhoto.screenWidth) {
                    return super.onScroll(motionEvent, motionEvent2, f, f2);
                }
                if (scale2 < this.groupPhoto.screenHeight) {
                    renrenPhotoImageView.panBy(-f, 0);
                } else {
                    if (f2 > 0.0f && bottom <= this.groupPhoto.screenHeight) {
                        renrenPhotoImageView.panBy(-f, 0);
                    } else if (f2 < 0.0f && top >= 0.0f) {
                        renrenPhotoImageView.panBy(-f, 0);
                    } else {
                        renrenPhotoImageView.panBy(-f, -f2);
                    }
                }
                return true;
            }
        }
        // For an image that fits the screen, horizontal scrolls are left unconsumed and vertical
        // ones pan the image.
        if (Math.abs(f2) < Math.abs(f)) {
            return false;
        }
        renrenPhotoImageView.panBy(0.0f, -f2);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        FrameLayout frameLayout = (FrameLayout) this.groupPhoto.adapter.getPrimaryView();
        if (frameLayout == null) {
            return false;
        }
        View childAt = frameLayout.getChildAt(0);
        if (childAt instanceof RenrenPhotoImageView) {
            RenrenPhotoImageView renrenPhotoImageView = (RenrenPhotoImageView) childAt;
            float targetScale;
            // When zoomed in, the image animates back to the fit scale at the tap point; otherwise
            // the current scale triples, for example from 0.5 to 1.5. The flag flips in both
            // cases.
            if (this.groupPhoto.isSelecting) {
                targetScale = renrenPhotoImageView.getFitScale() * 1.0f;
                renrenPhotoImageView.animateZoomTo(targetScale, motionEvent.getX(), motionEvent.getY(), 200.0f);
                this.groupPhoto.isSelecting = false;
            } else {
                targetScale = renrenPhotoImageView.getScale() * 3.0f;
                renrenPhotoImageView.animateZoomTo(targetScale, motionEvent.getX(), motionEvent.getY(), 200.0f);
                this.groupPhoto.isSelecting = true;
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        FrameLayout frameLayout = (FrameLayout) this.groupPhoto.adapter.getPrimaryView();
        if (frameLayout == null) {
            return true;
        }
        View childAt = frameLayout.getChildAt(0);
        if (childAt == null || !(childAt instanceof RenrenPhotoImageView)) {
            return false;
        }
        RenrenPhotoImageView renrenPhotoImageView = (RenrenPhotoImageView) childAt;
        if (renrenPhotoImageView == null) {
            return false;
        }
        // Only a mostly vertical fling with a listener present starts a translation; the touch
        // listener's next ACTION_DOWN checks isTranslating and stops it.
        if (Math.abs(f) <= Math.abs(f2) && this.translateListener != null) {
            new StringBuilder("Math.abs(velocityX)=").append(Math.abs(f)).append(",Math.abs(velocityY)=").append(Math.abs(f2));
            this.translateListener.onTranslateStart();
            this.translateListener.setTranslating(true);
            renrenPhotoImageView.startFling(0.0f, f2, 1000.0f, this.translateListener);
        }
        return false;
    }
}
