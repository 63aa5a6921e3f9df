/*
 * Listens for the end of an image's animation and removes that image view from its UpgradeView's
 * container, so finished images do not stay in the layout.
 */
package com.meltavex.mobile.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class UpgradeView$AnimEndListener extends AnimatorListenerAdapter {
	private UpgradeView parent;
	private View view;

	public UpgradeView$AnimEndListener(UpgradeView parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		parent.container.removeView(view);
	}
}
