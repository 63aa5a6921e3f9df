package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * "Save" in the save-draft dialog: writes the draft, then finishes the host.
 */
class BlogPublisherFragment$SaveDraftPositiveListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$SaveDraftPositiveListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.saveDraft();
        this.fragment.publisherActivity.finish();
    }
}
