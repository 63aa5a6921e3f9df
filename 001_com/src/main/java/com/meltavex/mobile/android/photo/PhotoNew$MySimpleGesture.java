/*
 * Gesture callbacks for the photo viewer: a double tap toggles the selected image between three
 * times its current scale and its minimum scale, and a single tap shows or hides rootLayout, with
 * photoNew.isFirstLoad set true only while rootLayout is being shown.
 */
package com.meltavex.mobile.android.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;

class PhotoNew$MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
	private PhotoNew photoNew;

	private PhotoNew$MySimpleGesture(PhotoNew photoNew) {
		this.photoNew = photoNew;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	PhotoNew$MySimpleGesture(PhotoNew photoNew, byte ignored) {
		this(photoNew);
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionEvent) {
		final View selectedView = photoNew.gallery.getSelectedView();

		if (selectedView == null)
			return false;

		final View imageView = selectedView.findViewById(R.id.TapToPlayImage);

		if (imageView instanceof RenrenPhotoImageView) {

			RenrenPhotoImageView photoView = (RenrenPhotoImageView) imageView;
			// isZoomed is also written by the pinch handling in PhotoTouchListener, so either path
			// decides which way the next double tap zooms.
			if (photoNew.isZoomed == false) {

                photoView.zoomToWithDuration(3f * photoView.getScale(), motionEvent.getX(), motionEvent.getY(), 200f);
                photoNew.isZoomed = true;
			} else {

                photoView.zoomToWithDuration(1f * photoView.getMinScale(),
                        motionEvent.getX(), motionEvent.getY(), 200f);

                photoNew.isZoomed = false;
            }

			// A double tap also fades out and hides rootLayout when it is showing, and records it
			// as hidden.
			if (photoNew.isFirstLoad) {

				photoNew.rootLayout.startAnimation(AnimationUtils.loadAnimation(photoNew,
						R.anim.anim_alpha_out));
				photoNew.rootLayout.setVisibility(View.GONE);

				photoNew.isFirstLoad = false;
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

        if (photoNew.isFirstLoad) {
            photoNew.isFirstLoad = false;
            photoNew.rootLayout.setVisibility(View.GONE);
            photoNew.hideOverlay();
        } else {
            photoNew.isFirstLoad = true;
            photoNew.rootLayout.setVisibility(View.VISIBLE);
        }

		return true;
	}
}
