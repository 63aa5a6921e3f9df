/*
 * Hides the notice bar view and its extra view when the fragment's noticeBar is set.
 * ChatContentFragment$8 posts it to the UI thread when the intent carries no notification action.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$8$7 implements Runnable {
    private ChatContentFragment$8 outer;

    ChatContentFragment$8$7(ChatContentFragment$8 o) {
        this.outer = o;
    }

    @Override
    public void run() {
        if (this.outer.outer.noticeBar != null) {
            // GONE, so both views also stop taking layout space.
            this.outer.outer.noticeBarView.setVisibility(View.GONE);
            this.outer.outer.noticeBarExtraView.setVisibility(View.GONE);
        }
    }
}
