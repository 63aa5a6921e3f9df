/*
 * UI-thread step after the reply count is fetched. It rebuilds the publisher mode from the
 * fragment's current reply and forward counts and applies it, without changing either count.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$34$1 implements Runnable
{
    private BlogContentFragment$34 listener;

    BlogContentFragment$34$1 (BlogContentFragment$34 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.publisherMode = listener.fragment.createPublisherMode(listener.fragment.replyCount, listener.fragment.forwardCount);
        listener.fragment.applyPublisherMode(listener.fragment.publisherMode);
    }
}
