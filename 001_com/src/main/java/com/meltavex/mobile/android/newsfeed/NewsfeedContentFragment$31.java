/*
 * Load listener for the floating festival image. When loading succeeds, it makes sure a GIF
 * drawable is visible and playing and then shows the view. When loading fails, it hides the view
 * that failed. Cancellation only defers to the base class, and progress updates are asked for but
 * ignored.
 */
package com.meltavex.mobile.android.newsfeed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import pl.droidsonroids.gif.GifDrawable;

class NewsfeedContentFragment$31 extends BaseImageLoadingListener {
    private NewsfeedContentFragment fragment;
    /**
     * This is the view shown on success. On failure, the view passed to the callback is hidden
     * instead.
     */
    private AutoAttachRecyclingImageView imageView;

    NewsfeedContentFragment$31(NewsfeedContentFragment newsfeedContentFragment, AutoAttachRecyclingImageView autoAttachRecyclingImageView) {
        this.imageView = autoAttachRecyclingImageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromDisk) {
        super.onLoadingComplete(imageUri, recyclingImageView, loadOptions, drawable, fromDisk);
        // A hidden drawable gets setVisible(true, true), where the restart flag asks the animation
        // to begin again. A visible drawable that is stopped is resumed with start(), and a
        // running one is left as it is.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (!gifDrawable.isVisible()) {
                gifDrawable.setVisible(true, true);
            } else if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(imageUri, recyclingImageView, loadOptions, failReason);
        // GONE also takes the view out of layout, so a failed picture leaves no empty space.
        recyclingImageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingCancelled(imageUri, recyclingImageView, loadOptions);
    }

    @Override
    public void onLoadingProgress(int progress, int total) {
    }

    @Override
    public boolean onNeedProgress() {
        return true;
    }
}
