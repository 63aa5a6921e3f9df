package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * Title bar close button (normal mode): asks whether to save the draft before leaving.
 */
class BlogPublisherFragment$BackClickListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$BackClickListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.showSaveDraftDialog("是否需要保存草稿？");
    }
}
