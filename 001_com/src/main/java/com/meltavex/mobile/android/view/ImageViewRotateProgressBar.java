/*
 * Spins its image continuously as a progress indicator, starting when attached or made visible and
 * stopping when detached, hidden or gone. autoRotate is never set to false here, so every attach,
 * detach and visibility change goes through startRotation or stopRotation.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ImageViewRotateProgressBar extends ImageView {

	private boolean autoRotate = true;
	private Animation rotateAnimation = null;
	
	public ImageViewRotateProgressBar(Context context) {
		this(context, null);
	}
	
	public ImageViewRotateProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewRotateProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// One full turn per second around the view's centre at constant speed, repeating without
		// end.
		rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}
	
	void startRotation() {
		// A view that is not visible does not start; setVisibility or onVisibilityChanged starts
		// it later.
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		// Starts only when not already running, so repeated callbacks do not restart a turn
		// midway.
		if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
			startAnimation(rotateAnimation);
		}
	}

	void stopRotation() {
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (autoRotate) {
			startRotation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoRotate) {
			stopRotation();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		if (autoRotate) {
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				stopRotation();
			} else {
				startRotation();
			}
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		// An unchanged value is ignored, so it neither restarts nor cancels the animation.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (autoRotate) {
				if (visibility == View.GONE || visibility == View.INVISIBLE) {
					stopRotation();
				} else {
					startRotation();
				}
			}
		}
	}
}
