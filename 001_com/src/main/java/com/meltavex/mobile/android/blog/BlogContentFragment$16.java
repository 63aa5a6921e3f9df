/*
 * Receives a share message carrying the share text in obj and a forward count in arg2. It either
 * shares the blog as a link or publishes it through ServiceProvider.sharePublish, with a listener
 * that reports the result. After publishing, a positive what value also builds a bundle describing
 * the blog and opens WXEntryActivity with it; the value of what selects share_type and share_to.
 */
package com.meltavex.mobile.android.blog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

class BlogContentFragment$16 extends Handler {
    final BlogContentFragment fragment;

    BlogContentFragment$16(BlogContentFragment this$0) {
        this.fragment = this$0;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        String shareContent = (String) msg.obj;
        int forwardCount = msg.arg2;
        BlogContentFragment$16$1 onResponseListener = new BlogContentFragment$16$1(this);
        // share_type stays 0 only when clickedAction equals "分享"; every other action sends 1.
        int share_type = 0;
        if (!this.fragment.clickedAction.equals("分享")) {
            share_type = 1;
        }
        // Feed or owner views stop here: the link share replaces sharePublish and no bundle is
        // built, whatever msg.what holds.
        if (this.fragment.isFromFeedOrOwner()) {
            this.fragment.shareLink(shareContent);
            InputPublisherFragment.finishPublish();
            return;
        }
        ServiceProvider.sharePublish(BlogContentFragment.getPublisher(this.fragment).getInputText().toString(), this.fragment.blogId, this.fragment.uid, 1, share_type, shareContent, null, 0L, 0L, forwardCount, null, false, onResponseListener, this.fragment.buildSourceJson());
        if (msg.what > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.fragment.title);
            bundle.putString("description", this.fragment.content);
            bundle.putLong("source_id", this.fragment.getBlogId());
            bundle.putLong("onwerid", this.fragment.getUid());
            bundle.putString("type", "blog");
            // A what of 1 maps to share_type 6. Values 2 and 4 through 8 map to share_type 8 plus
            // their own share_to key. A what of 3 or above 8 leaves both keys unset, but the
            // activity still opens.
            if (msg.what == 1) {
                bundle.putInt("share_type", 6);
            } else if (msg.what == 2) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wb_web");
            } else if (msg.what == 4) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_wb");
            } else if (msg.what == 5) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq");
            } else if (msg.what == 6) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_qq");
            } else if (msg.what == 7) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "qq_wb");
            } else if (msg.what == 8) {
                bundle.putInt("share_type", 8);
                bundle.putString("share_to", "wx_wb_qq");
            }
            bundle.putString("img_url", this.fragment.imgUrl);
            bundle.putString("from", "fxfb");
            WXEntryActivity.show(VarComponent.getCurrentActivity(), bundle);
        }
    }
}
