/*
 * UI-thread step after a successful share. It adds one to the fragment's reply count, rebuilds the
 * publisher mode from the reply and forward counts, and applies it.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$33$1 implements Runnable
{
    private BlogContentFragment$33 listener;

    BlogContentFragment$33$1(BlogContentFragment$33 listener)
    {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.fragment.replyCount++;
        listener.fragment.publisherMode = listener.fragment.createPublisherMode(listener.fragment.replyCount, listener.fragment.forwardCount);
        listener.fragment.applyPublisherMode(listener.fragment.publisherMode);
    }
}
