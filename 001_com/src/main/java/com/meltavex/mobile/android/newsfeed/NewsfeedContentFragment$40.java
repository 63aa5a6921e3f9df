/*
 * Soft-input listener for the mini publisher. When the keyboard opens, it posts
 * NewsfeedContentFragment$40$1 on the list with a 100 ms delay to scroll the list. When the
 * keyboard closes, it does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.miniPublisher.miniPublisherTopView$OnSoftInputOpenListener;

class NewsfeedContentFragment$40 implements miniPublisherTopView$OnSoftInputOpenListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$40(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public final void onSoftInputOpened() {
        this.fragment.listView.postDelayed(new NewsfeedContentFragment$40$1(this), 100);
    }

    @Override
    public final void onSoftInputClosed() {
    }
}
