/*
 * Image-loading listener that loadCover creates for each cover request. It keeps the manager, the
 * placeholder resource id and the target view. Completion posts a runnable that applies the
 * drawable to the view the loader reports. Failure first lets the base listener run, then posts a
 * runnable that shows the placeholder on the stored imageView. Start only defers to the base
 * listener. Both posted runnables read these fields back through their reference to this listener.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ProfileShortVideoPreviewManager$6 extends BaseImageLoadingListener {
    final ProfileShortVideoPreviewManager manager;
    /**
     * A value of -1 tells both posted runnables to leave the image untouched instead of setting a
     * placeholder. The adapter's calls to loadCover pass 0.
     */
    final int placeholderResId;
    final AutoAttachRecyclingImageView imageView;

    ProfileShortVideoPreviewManager$6(ProfileShortVideoPreviewManager manager, int placeholderResId, AutoAttachRecyclingImageView imageView) {
        this.manager = manager;
        this.placeholderResId = placeholderResId;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isCache) {
        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoPreviewManager$6$2(this, drawable ,view));
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options, failReason);
        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoPreviewManager$6$1(this));
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        super.onLoadingStarted(imageUri, view, options);
    }
}
