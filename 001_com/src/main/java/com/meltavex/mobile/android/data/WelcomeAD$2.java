/*
 * Posted by WelcomeAD.showAD when the view is an AutoAttachRecyclingImageView; run casts it back
 * and loads the URL with null options and a WelcomeAD$2$1 listener.
 */
package com.meltavex.mobile.android.data;

import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class WelcomeAD$2 implements Runnable {

	private String imageUrl;
	private ImageView imageView;
	
	WelcomeAD$2(WelcomeAD adOwner2, ImageView imageView2, String imageUrl2) {
		this.imageView = imageView2;
		this.imageUrl = imageUrl2;

	}
	@Override
	public void run() {
		AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) imageView;
        autoAttachRecyclingImageView.loadImage(imageUrl, null, new WelcomeAD$2$1(this));
	}

}
