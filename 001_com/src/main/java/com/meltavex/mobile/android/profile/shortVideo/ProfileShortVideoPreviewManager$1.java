/*
 * Records the horizontal touch-down position from the list's touch-call hook into manager.startX.
 * The release handler later subtracts it to measure how far the user swiped.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import com.meltavex.mobile.android.friends.at.view.HListView$OnTouchCallListener;

class ProfileShortVideoPreviewManager$1 implements HListView$OnTouchCallListener {
    private ProfileShortVideoPreviewManager manager;

    ProfileShortVideoPreviewManager$1(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchStart(float xPosition) {
        manager.startX = xPosition;
    }
}
