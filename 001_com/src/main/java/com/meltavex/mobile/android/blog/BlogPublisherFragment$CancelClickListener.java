package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * Title bar cancel button (editing modes): goes through the cancel-input confirmation.
 */
class BlogPublisherFragment$CancelClickListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$CancelClickListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.confirmCancelInput();
    }
}
