/*
 * Runnable that the cover-loading listener posts when a load fails. It puts the default
 * short-video cover back on the image view, so the cell shows the default cover and not whatever
 * image was there before.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$1 implements Runnable {
    private ProfileShortVideoLikeFragment$ProfileVideoAdapter$2 parent;
    private RecyclingImageView imageView;

    ProfileShortVideoLikeFragment$ProfileVideoAdapter$2$1(ProfileShortVideoLikeFragment$ProfileVideoAdapter$2 parent, RecyclingImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageResource(R.drawable.shortvideo_default_cover);
    }
}
