/*
 * Leave-without-saving choice of the save-draft dialog: it dismisses the dialog and finishes the
 * activity without calling saveDraft.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$9 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$9(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View v) {
        this.fragment.saveDraftDialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
