/*
 * Runs once the user confirms a share from the short-video comment screen. The message carries the
 * share text in obj, the platform in arg2 and the target combination in what. It raises the shown
 * share count when the pending action is 分享, then posts the share through
 * ServiceProvider.sharePublish, with ShareResponseListener reporting the reply. Last, it builds a
 * bundle that describes the video and the chosen targets and opens WXEntryActivity with it.
 */
package com.meltavex.mobile.android.comment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

class ShareHandler extends Handler {

    final ShortVideoCommentFragment fragment;

    ShareHandler(ShortVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // The count is raised locally before the publish request is sent.
        if ("分享".equals(fragment.pendingAction)) {
            // 分享数加一

            int data = fragment.getShareCount() + 1;
            fragment.setShareCount(data);
            fragment.refreshShareCount();
        }
        InputPublisherFragment.beginShare();
        String content = (String) msg.obj;
        int sharePlateform = msg.arg2;
        InputPublisherFragment.endShare();
        // The listener holds this handler so it can read pendingAction for its success toast.
        ShareResponseListener listener = new ShareResponseListener(this);
        boolean isDefault = true;
        // isDefault ends up 1 unless pendingAction equals the newsfeed_share_text string.
        if (!fragment.pendingAction.equals(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_share_text))) {
            isDefault = true;
        } else {
            isDefault = false;
        }
        ServiceProvider.sharePublish(fragment.getShareSource(),  //shareSource
                fragment.getSourceId(), //sourceId
                fragment.getUid(),  //uid
                100001,
                isDefault ? 1 : 0,
                content,
                fragment.coverUrl,
                0,
                0,
                sharePlateform,
                null,
                false,
                listener, fragment.buildShareExtra());

        // Uses the same keys as the fragment's getShareBundle, including onwerid as spelled there.
        Bundle wxBundle = new Bundle();
        wxBundle.putLong("source_id", fragment.getSourceId());
        wxBundle.putLong("onwerid", fragment.getUid());
        wxBundle.putString("img_url",
                fragment.coverUrl);
        wxBundle.putString("title",
                fragment.title);
        wxBundle.putString("type", "stv");

        // msg.what picks the targets. With 1, share_type is 6 and no share_to is set. With 2 and 4
        // to 8, share_type is 8 and a share_to code is added. Any other value, such as 3, leaves
        // both keys unset, and the activity is still opened.
        if (msg.what == 1) {
            wxBundle.putInt("share_type", 6);
        } else if (msg.what == 2) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to", "wb_web");
        } else if (msg.what == 4) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to", "wx_wb");
        } else if (msg.what == 5) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to", "qq");
        } else if (msg.what == 6) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to", "wx_qq");
        } else if (msg.what == 7) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to", "qq_wb");
        } else if (msg.what == 8) {
            wxBundle.putInt("share_type", 8);
            wxBundle.putString("share_to",
                    "wx_wb_qq");
        }

        wxBundle.putString("from",
                "fxfb");
        WXEntryActivity.show(VarComponent.getTopActivity(),
                wxBundle);
    }

}
