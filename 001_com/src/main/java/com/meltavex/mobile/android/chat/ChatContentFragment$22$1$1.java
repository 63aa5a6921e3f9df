/*
 * Clears the finished APNG from the image view and hides the fragment's overlay, then calls
 * release on the drawable, in that order.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$22$1$1 implements Runnable {
    private ChatContentFragment$22$1 holder;
    ChatContentFragment$22$1$1(ChatContentFragment$22$1 this$2) {
        this.holder = this$2;
    }

    @Override
    public void run() {
        this.holder.holder.imageView.setImageDrawable(null);
        this.holder.holder.fragment.apngOverlay.setVisibility(View.GONE);
        this.holder.drawable.release();
    }
}
