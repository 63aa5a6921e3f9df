/*
 * Passes the mini publisher's go-to-comment event to the fragment, which opens its comment page;
 * the listener holds only the fragment reference.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class BlogContentFragment$32
implements MiniPublisherMode.onGotoCommentListener
{
    private BlogContentFragment fragment;

    BlogContentFragment$32 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onGotoComment() {
        this.fragment.openCommentPage();
    }
}
