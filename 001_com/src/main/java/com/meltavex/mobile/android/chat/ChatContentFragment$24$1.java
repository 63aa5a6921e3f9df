/*
 * Runnable that calls ChatContentFragment.showApngAnimation with the image view, placeholder view
 * and file path held by its enclosing ChatContentFragment$24.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$24$1 implements Runnable {
    private ChatContentFragment$24 holder;
    ChatContentFragment$24$1(ChatContentFragment$24 this$1) {
        this.holder = this$1;
    }

    @Override
    public void run() {
        ChatContentFragment.showApngAnimation(this.holder.fragment, this.holder.imageView, this.holder.placeholderView, this.holder.filePath);
    }
}
