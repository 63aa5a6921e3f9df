/*
 * Click handler with the same effect as BlogPublisherFragment$16: it calls commitEdit(true) on the
 * fragment and ignores the view.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$17 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$17(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.commitEdit(true);
    }
}
