/*
 * Runnable that shows the photo activity's root layout and plays the top_layer_show animation on
 * it.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;

class PhotoNew$1$1 implements Runnable {

	private PhotoNew$1 outer;

	PhotoNew$1$1(PhotoNew$1 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Nothing happens once the activity is finishing, so a closing screen is not made visible
		// or animated again.
		if (!outer.photoActivity.isFinishing()) {
			outer.photoActivity.rootLayout.setVisibility(View.VISIBLE);
			outer.photoActivity.rootLayout.startAnimation(AnimationUtils.loadAnimation(
					outer.photoActivity, R.anim.top_layer_show));
		}
	}
}
