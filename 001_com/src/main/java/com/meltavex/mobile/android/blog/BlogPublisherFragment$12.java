/*
 * Confirms discarding unsaved input. It restores items via copyItems from savedItems, and in title
 * mode 4 it also resets the title text and locks the field. It then closes the dialog and returns
 * to mode 1, and it either hides the keyboard (entryMode 100) or refreshes the list adapter.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$12 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$12(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        BlogPublisherFragment.copyItems(this.fragment.savedItems, this.fragment.items);
        if (this.fragment.mode == 4) {
            this.fragment.titleEdit.setText(this.fragment.mTitle);
            this.fragment.titleEdit.setFocusableInTouchMode(false);
            this.fragment.titleEdit.setFocusable(false);
            this.fragment.titleEdit.setEnabled(false);
        }
        this.fragment.cancelInputDialog.dismiss();
        this.fragment.mode = 1;
        this.fragment.switchMode(this.fragment.mode);
        if (100 == this.fragment.entryMode) {
            this.fragment.hideSoftInput();
        } else {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
