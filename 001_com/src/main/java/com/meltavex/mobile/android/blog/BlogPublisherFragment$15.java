/*
 * Click handler that starts publishing by delegating straight to the fragment's publishBlog. It
 * keeps no state of its own.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$15 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$15(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.publishBlog();
    }
}
