package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * "Don't save" in the save-draft dialog: finishes the host without writing a draft.
 */
class BlogPublisherFragment$SaveDraftNegativeListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$SaveDraftNegativeListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.publisherActivity.finish();
    }
}
