/*
 * Moves a view to each PointF the animator produces; setX and setY place it by absolute position
 * in its parent, so the view's layout margins no longer decide where it appears.
 */
package com.meltavex.mobile.android.like;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class UpgradeView$BezierListenr implements ValueAnimator.AnimatorUpdateListener {

	private UpgradeView parent;
	private View view;

	public UpgradeView$BezierListenr(UpgradeView parent, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF pointF = (PointF) animation.getAnimatedValue();
		view.setX(pointF.x);
		view.setY(pointF.y);
	}
}
