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

        // Sets click type 2 before delegating, so the content handler can read it.
        shareVideo.feedItem.setClickType(2);
        shareVideo.getContentClickListener().onClick(view);
    }
}
