/*
 * Applies a loaded cover on the application handler. A GIF is either frozen on its first frame or
 * played looping and center-cropped. Any other drawable is set as is, and a null result falls back
 * to the placeholder unless its id is -1.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import pl.droidsonroids.gif.GifDrawable;

class ProfileShortVideoPreviewManager$6$2 implements Runnable {
    private ProfileShortVideoPreviewManager$6 listener;
    private Drawable drawable;
    private RecyclingImageView imageView;

    ProfileShortVideoPreviewManager$6$2(ProfileShortVideoPreviewManager$6 listener, Drawable drawable, RecyclingImageView imageView) {
        this.listener = listener;
        this.drawable = drawable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            // The GIF is frozen when the profile disables GIF autoplay or Methods.canAutoPlayGif
            // rejects the current context.
            if (listener.manager.mModel.gifAutoPlayDisabled || !Methods.canAutoPlayGif(listener.manager.mContext)) {
                // seekToFrameAndGet(0) returns frame 0 as a bitmap, so the view shows a still
                // image instead of the animation.
                imageView.setImageBitmap(gifDrawable.seekToFrameAndGet(0));
            } else {
                // In this GIF library a loop count of 0 means the animation repeats without end.
                gifDrawable.setLoopCount(0);
                imageView.setImageDrawable(gifDrawable);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            if (listener.placeholderResId != -1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(listener.placeholderResId);
            }
        }
    }
}
