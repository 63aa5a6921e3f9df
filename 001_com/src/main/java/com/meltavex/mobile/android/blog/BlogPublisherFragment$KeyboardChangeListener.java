package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherLayout;

/**
 * Records the keyboard state (100 up, 101 down) in entryMode, which the edit flows read.
 */
class BlogPublisherFragment$KeyboardChangeListener implements InputPublisherLayout.KeyboardChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$KeyboardChangeListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        this.fragment.entryMode = state;
    }
}
