package com.meltavex.mobile.android.blog;

import android.view.View;
import android.widget.ListView;

/**
 * Title header tap: commits any other edit in progress, then switches to title edit mode (4).
 */
class BlogPublisherFragment$HeaderActionListener implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$HeaderActionListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View view) {
        if (this.fragment.mode == 2 || this.fragment.mode == 3) {
            this.fragment.commitEdit(false);
        }
        this.fragment.dismissPopupWindow();
        this.fragment.mode = 4;
        this.fragment.switchMode(this.fragment.mode);
        this.fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // With the keyboard down (101) it is brought up for the title field.
        if (this.fragment.entryMode == 101) {
            this.fragment.toggleKeyboard();
        }
    }
}
