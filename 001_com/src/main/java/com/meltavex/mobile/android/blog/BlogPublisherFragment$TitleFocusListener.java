package com.meltavex.mobile.android.blog;

import android.view.View;

/**
 * When the title field gains focus in title edit mode (4) with the keyboard down (101), the
 * keyboard is brought up.
 */
class BlogPublisherFragment$TitleFocusListener implements View.OnFocusChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$TitleFocusListener(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && this.fragment.mode == 4 && this.fragment.entryMode == 101) {
            this.fragment.toggleKeyboard();
        }
    }
}
