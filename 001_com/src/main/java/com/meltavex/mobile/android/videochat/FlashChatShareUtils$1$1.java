/*
 * Runnable that launches the share screen once the share-URL request has succeeded. Run from the
 * application handler, it logs the share target and builds a Bundle from the logged-in user's
 * global fields and the returned URL. It then opens WXEntryActivity with that Bundle and tells the
 * share listener, if one is set, that sharing has launched.
 */
package com.meltavex.mobile.android.videochat;

import android.os.Bundle;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

class FlashChatShareUtils$1$1 implements java.lang.Runnable
{
    private FlashChatShareUtils$1 callback;
    private String url;
    
    FlashChatShareUtils$1$1(final FlashChatShareUtils$1 callback, final String url) {
        this.callback = callback;
        this.url = url;
    }
    
    public void run() {
        // An empty URL skips everything, including onShareLaunched; FlashChatShareUtils$1 only
        // posts this runnable with a non-null, non-empty URL, so this check is a second guard.
        if (!this.url.equals("")) {
            OpLog.of("Ge").action("Cb").target(this.callback.shareTo).commit();
            // Uses the same Bundle keys as FlashChatShareUtils.shareFlashChat, with share_to taken
            // from the callback and share_url from the reply.
            final Bundle arguments = new Bundle();
            arguments.putString("title", Variables.user_name + "\u5206\u4eab\u4e86\u4e00\u6bb5\u95ea\u804a");
            arguments.putLong("onwerid", Variables.user_id);
            arguments.putString("share_to", this.callback.shareTo);
            arguments.putString("img_url", Variables.head_url);
            arguments.putString("type", "flash_chat");
            arguments.putInt("share_type", 8);
            arguments.putString("share_url", this.url);
            arguments.putString("description", "\u8d85\u6709\u8da3\u7684\u89c6\u9891\u804a\u5929\uff0c\u5feb\u52a0\u5165\u6211\u4e00\u8d77\u73a9~");
            WXEntryActivity.show(this.callback.shareUtils.mActivity, arguments);
            if (this.callback.shareUtils.shareListener != null) {
                this.callback.shareUtils.shareListener.onShareLaunched();
            }
        }
    }
}
