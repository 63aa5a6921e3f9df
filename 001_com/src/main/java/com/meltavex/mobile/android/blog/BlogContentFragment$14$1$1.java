/*
 * Posted to the UI thread after a comment succeeds, to close the publisher's progress indicator
 * through the static InputPublisherFragment.dismissProgress.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;

class BlogContentFragment$14$1$1 implements Runnable {
    private BlogContentFragment$14$1 callback;

    BlogContentFragment$14$1$1(BlogContentFragment$14$1 callback) {
    }

    @Override
    public void run() {
        InputPublisherFragment.dismissProgress();
    }
}
