/*
 * Image loader response that WelcomeAD.showAD uses for views that are not
 * AutoAttachRecyclingImageView. When the loader delivers a bitmap, it posts WelcomeAD$3$1 to the
 * application handler so the view is updated there. A null bitmap or a failure leaves the view
 * untouched.
 */
package com.meltavex.mobile.android.data;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.TagResponse;

class WelcomeAD$3 extends ImageLoader.TagResponse {
    final ImageView imageView;
    private WelcomeAD adOwner;
    
    WelcomeAD$3(WelcomeAD adOwner,String imageUrl, ImageView imageView) {
    	super(imageUrl);
        this.imageView = imageView;
        this.adOwner = adOwner;
    }

    private void showBitmap(final Bitmap bitmap) {
        // Null bitmaps return before anything is posted.
        if (bitmap == null) {
            return;
        }
		Runnable runnable = new WelcomeAD$3$1(this, bitmap);
        RenrenApplication.getApplicationHandler().post(runnable);
    }

    @Override
    protected final void onImageLoaded(final Bitmap bitmap, Object tag) {
        if (bitmap != null) {
            Runnable runnable = new WelcomeAD$3$1(this, bitmap);
            RenrenApplication.getApplicationHandler().post(runnable);
        }
    }

    @Override
    public void failed() {

    }
}
