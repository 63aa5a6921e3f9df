/*
 * Click handler that commits the edit in progress through commitEdit(true).
 * BlogPublisherFragment$17 makes the same call.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$16 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$16(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.commitEdit(true);
    }
}
