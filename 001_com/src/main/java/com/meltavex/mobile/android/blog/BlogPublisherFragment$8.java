/*
 * Save-and-leave choice of the save-draft dialog: it dismisses the dialog, then calls saveDraft,
 * and only after that finishes the activity.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$8 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$8(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View v) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.saveDraft();
        this.fragment.getActivity().finish();
    }
}
