/*
 * Animation listener attached to each displayed ApngDrawable; when the animation ends, it posts
 * ApngAnimManager$2$1 to the application handler, so removing the view and advancing the queue run
 * on that handler's thread, not inside the drawable's callback.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ApngAnimManager$2 implements ApngDrawable$AnimationListener {
	final AutoAttachRecyclingImageView imageView;
	final ApngAnimManager manager;

	ApngAnimManager$2(ApngAnimManager apngAnimManager, AutoAttachRecyclingImageView autoAttachRecyclingImageView) {
		this.manager = apngAnimManager;
		this.imageView = autoAttachRecyclingImageView;
	}

	@Override
	public final void onAnimationEnd() {
		RenrenApplication.getApplicationHandler().post(new ApngAnimManager$2$1(this));
	}
}
