/*
 * Runnable that the cover-loading listener posts when a load completes. It puts the loaded
 * drawable on the image view.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import pl.droidsonroids.gif.GifDrawable;

class ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$2 implements Runnable {
    private ProfileShortVideoLikeFragment$ProfileVideoAdapter$2 parent;
    private RecyclingImageView imageView;
    private Drawable drawable;

    ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$2(ProfileShortVideoLikeFragment$ProfileVideoAdapter$2 parent, Drawable drawable, RecyclingImageView imageView) {
        this.drawable = drawable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A GIF gets loop count 0, which the GIF library treats as looping without end, and
        // center-crop scaling. A null drawable leaves the view unchanged, so it keeps the default
        // cover set when loading started.
        if(drawable instanceof GifDrawable){
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.setLoopCount(0);
            imageView.setImageDrawable(gifDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else if (drawable != null){
            imageView.setImageDrawable(drawable);
        }
    }
}
