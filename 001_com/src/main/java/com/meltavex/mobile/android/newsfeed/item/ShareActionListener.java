/*
 * Shares a shared-video feed item through the parent's shareToActivityWithBar, unless the user
 * must first bind a phone.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.service.VarComponent;

class ShareActionListener implements OnClickListener {
    private NewsfeedUserShareVideo shareVideo;
    private boolean flag;

    /**
     * sendToFriend is the send-to-friend flag from createShareListener, passed unchanged to shareToActivityWithBar().
     */
    ShareActionListener(NewsfeedUserShareVideo shareVideo, boolean sendToFriend) {
        this.shareVideo = shareVideo;
        this.flag = sendToFriend;
    }

    @Override
    public void onClick(View view) {
        // When a phone binding is required, the click ends here and nothing is shared.
        if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
            return;
        }
        // getShareType() is read at click time, so the type follows the item's current state; the
        // flag fixed at construction is passed last.
        shareVideo.shareToActivityWithBar(VarComponent.getCurrentActivity(), shareVideo.getShareType(),
                shareVideo.feedItem.getSourceId(),
                shareVideo.feedItem.getActorId(),
                shareVideo.feedItem.getUrlByShare(), shareVideo.feedItem.getTitle(), "分享", flag);
    }
}
