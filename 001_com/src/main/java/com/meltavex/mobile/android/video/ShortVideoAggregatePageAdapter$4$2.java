/*
 * Deferred completion step for a dynamic cover load, run on the application handler with the
 * loaded drawable and the view the loader reported. A GIF is applied only while the view is still
 * tagged with the requested URL. Any other non-null drawable is applied directly. A null result
 * falls back to the listener's placeholder, unless that placeholder is -1.
 */
package com.meltavex.mobile.android.video;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import pl.droidsonroids.gif.GifDrawable;

class ShortVideoAggregatePageAdapter$4$2
implements Runnable {
    private ShortVideoAggregatePageAdapter$4 loadingListener;
    private Drawable drawable;
    private RecyclingImageView view;

    ShortVideoAggregatePageAdapter$4$2(ShortVideoAggregatePageAdapter$4 shortVideoAggregatePageAdapter$4, Drawable drawable, RecyclingImageView recyclingImageView) {
        this.loadingListener = shortVideoAggregatePageAdapter$4;
        this.drawable = drawable;
        this.view = recyclingImageView;
    }

    @Override
    public void run() {
        if (this.drawable instanceof GifDrawable) {
            // only show the gif if the view still belongs to the same url
            if (this.loadingListener.url.equals(this.loadingListener.imageView.getTag())) {
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                // In the GIF library, a loop count of 0 repeats the animation without end.
                gifDrawable.setLoopCount(0);
                this.view.setImageDrawable(gifDrawable);
                this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return;
            }
        } else {
            // This path does not compare the view's tag with the URL, so a non-GIF result is shown
            // even if the row has since been rebound.
            if (this.drawable != null) {
                this.view.setImageDrawable(this.drawable);
                return;
            }
            if (this.loadingListener.placeholderRes != -1) {
                this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.view.setImageResource(this.loadingListener.placeholderRes);
            }
        }
    }
}
