/*
 * Switches the editor into title-editing mode 4. Any edit open in modes 2 to 4 is committed
 * without the true flag, then the popup is closed.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import android.widget.ListView;

class BlogPublisherFragment$2 implements View.OnClickListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$2(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onClick(View v) {
        if (this.fragment.mode == 2 || this.fragment.mode == 3 || this.fragment.mode == 4) {
            this.fragment.commitEdit(false);
        }
        this.fragment.dismissPopupWindow();
        this.fragment.mode = 4;
        this.fragment.switchMode(this.fragment.mode);
        // With TRANSCRIPT_MODE_NORMAL, the list scrolls to new rows only when its last row is
        // already visible.
        this.fragment.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // In keyboard state 101 the keyboard is toggled and focus is left alone. Otherwise the
        // title field is made focusable and focused.
        if (this.fragment.entryMode == 101) {
            this.fragment.toggleKeyboard();
            return;
        }
        this.fragment.titleEdit.setFocusable(true);
        this.fragment.titleEdit.setFocusableInTouchMode(true);
        this.fragment.titleEdit.requestFocus();
    }
}
