package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * Title bar done button (editing modes): keeps the edit and returns to normal mode.
 */
class BlogPublisherFragment$DoneClickListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$DoneClickListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.commitEdit(true);
    }
}
