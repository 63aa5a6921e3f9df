package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * Confirms dropping the edit: items is restored from the savedItems snapshot and the screen
 * returns to normal mode (1), as confirmCancelInput does for an empty edit.
 */
class BlogPublisherFragment$ConfirmCancelListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$ConfirmCancelListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        BlogPublisherFragment.copyItems(this.fragment.savedItems, this.fragment.items);
        // In title edit (4) the title goes back to the committed mTitle and is locked again.
        if (this.fragment.mode == 4) {
            this.fragment.titleEdit.setText(this.fragment.mTitle);
            this.fragment.titleEdit.setFocusableInTouchMode(false);
            this.fragment.titleEdit.setFocusable(false);
            this.fragment.titleEdit.setEnabled(false);
        }
        this.fragment.cancelInputDialog.dismiss();
        this.fragment.mode = 1;
        this.fragment.switchMode(this.fragment.mode);
        // entryMode 100 (keyboard up) hides the keyboard; otherwise the list is refreshed.
        if (this.fragment.entryMode == 100) {
            this.fragment.hideSoftInput();
        } else {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
