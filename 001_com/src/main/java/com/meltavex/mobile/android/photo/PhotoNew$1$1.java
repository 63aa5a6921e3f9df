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
		// Skip showing the overlay if the screen began closing during the 500 ms delay.
		if (!outer.outer.isClosing) {
			outer.outer.overlayLayout.setVisibility(View.VISIBLE);
			outer.outer.overlayLayout.startAnimation(AnimationUtils.loadAnimation(
					outer.outer, R.anim.top_layer_show));
		}
	}
}
