package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * "Keep writing" in the cancel-input dialog: closes the dialog and leaves the edit as it is.
 */
class BlogPublisherFragment$KeepEditingListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$KeepEditingListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.cancelInputDialog.dismiss();
    }
}
