/*
 * Runs on the application handler after a cover load fails. It switches the stored image view to
 * the placeholder, centered and never scaled up, unless the placeholder id is -1.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.widget.ImageView;

class ProfileShortVideoPreviewManager$6$1 implements Runnable {
    private ProfileShortVideoPreviewManager$6 listener;

    ProfileShortVideoPreviewManager$6$1(ProfileShortVideoPreviewManager$6 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.placeholderResId != -1) {
            listener.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            listener.imageView.setImageResource(listener.placeholderResId);
        }
    }
}
