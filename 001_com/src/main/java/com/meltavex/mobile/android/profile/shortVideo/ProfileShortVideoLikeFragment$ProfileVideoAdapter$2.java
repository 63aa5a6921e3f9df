/*
 * Listens to one cover image load started by the adapter. When loading starts it puts the default
 * cover on the view at once. When loading completes or fails it posts a runnable to the
 * application handler: $2$2 sets the loaded drawable, and $2$1 restores the default cover. Only
 * onLoadingStarted touches the view directly; the other two callbacks do their view work through
 * the handler.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ProfileShortVideoLikeFragment$ProfileVideoAdapter$2 extends BaseImageLoadingListener {
    private ProfileShortVideoLikeFragment$ProfileVideoAdapter adapter;

    ProfileShortVideoLikeFragment$ProfileVideoAdapter$2(ProfileShortVideoLikeFragment$ProfileVideoAdapter adapter) {
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isDefaultImage) {
        RenrenApplication.getApplicationHandler().post(
                new ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$2(this, drawable, view));

    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        // The base class's failure handling runs first, then the default cover is posted.
        super.onLoadingFailed(imageUri, view, options, failReason);
        RenrenApplication.getApplicationHandler().post(
                new ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$1(this, view));
    }

    @Override
    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        super.onLoadingStarted(imageUri, view, options);
        // The view shows the default cover until the load finishes, so a recycled cell does not
        // show another video's image in the meantime.
        view.setImageResource(R.drawable.shortvideo_default_cover);
    }
}
