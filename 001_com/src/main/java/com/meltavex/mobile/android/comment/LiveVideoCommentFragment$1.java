/*
 * Handles the share message posted to the fragment's share handler. When pendingAction matches its
 * literal, it raises and redraws the share count, then stops with a toast unless privacy is 99.
 * Otherwise, and for privacy 99, it reads the text from msg.obj and the scope from msg.arg2. It
 * publishes them with sharePublishWithMisc, and the reply goes to a LiveVideoCommentFragment$1$1
 * listener.
 */
package com.meltavex.mobile.android.comment;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class LiveVideoCommentFragment$1 extends Handler {
    final LiveVideoCommentFragment outer;

    LiveVideoCommentFragment$1(LiveVideoCommentFragment fragment) {
        outer = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        Methods.log("handleMessage privacy = " + outer.privacy);
        if ("分享".equals(outer.pendingAction)) {
            // The count is raised locally before any reply. For privacy other than 99 no request
            // is sent at all.
            outer.setShareCount(outer.getShareCount() + 1);
            outer.refreshShareCount();
            if (outer.privacy != 99) {
                Methods.showToast(R.string.rr_xiang_share_browse_success, false);
                return;
            }
        }
        InputPublisherFragment.beginShare();
        // The sender must put a String in obj and the share scope in arg2.
        String content = (String) msg.obj;
        int shareScope = msg.arg2;
        InputPublisherFragment.endShare();
        LiveVideoCommentFragment$1$1 onResponseListener = new LiveVideoCommentFragment$1$1(this);
        // from is 0 only when pendingAction equals the third_share_sina string, else 1.
        // pendingAction must be non-null here, or equals throws NullPointerException.
        int from = !outer.pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.third_share_sina)) ? 1 : 0;
        ServiceProvider.sharePublishWithMisc(outer.getFeedId(), outer.getSourceId(), outer.getUid(), 158, from, content, null, 0, 0, null, false, "", shareScope, onResponseListener, outer.buildShareExtra());
    }
}
