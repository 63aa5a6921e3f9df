package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

class ActionClickListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;

    ActionClickListener(NewsfeedUserShareVideo shareVideo) {
        this.shareVideo = shareVideo;
    }

    @Override
    public void onClick(View view) {

        // Sets action source 2 before delegating, so the shared handler can read it.
        shareVideo.feedItem.setActionSource(2);
        shareVideo.getActionClickListener().onClick(view);
    }
}
