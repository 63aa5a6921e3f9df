/*
 * Click handler that opens the fragment's save-draft dialog with a fixed prompt string asking
 * whether to save.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$14 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$14(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.showSaveDraftDialog("是否需要保存草稿？");
    }
}
