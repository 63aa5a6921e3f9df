/*
 * Image loading callback that WelcomeAD$2 hands to AutoAttachRecyclingImageView.loadImage. A
 * failed load is ignored and leaves the view as it was, and every other callback comes from
 * BaseImageLoadingListener.
 */
package com.meltavex.mobile.android.data;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class WelcomeAD$2$1 extends BaseImageLoadingListener {


	private WelcomeAD$2 parentTask;
	
	WelcomeAD$2$1(WelcomeAD$2 parentTask) {
		this.parentTask = parentTask;
	}
    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
    }
}
