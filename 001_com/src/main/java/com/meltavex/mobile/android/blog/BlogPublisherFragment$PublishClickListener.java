package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * Title bar publish button (normal mode).
 */
class BlogPublisherFragment$PublishClickListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$PublishClickListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.publishBlog();
    }
}
