/*
 * Cancel choice of the discard-input dialog: it only dismisses cancelInputDialog and leaves mode,
 * items and title unchanged.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$13 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$13(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        this.fragment.cancelInputDialog.dismiss();
    }
}
