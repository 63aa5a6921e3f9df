/*
 * Stores each keyboard state reported by InputPublisherLayout in fragment.entryMode, where the
 * click listeners branch on values 100 and 101. State 100 also dismisses the popup window.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherLayout;

class BlogPublisherFragment$3 implements InputPublisherLayout.KeyboardChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$3(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public final void onKeyboardStateChanged(int i) {
        this.fragment.entryMode = i;
        switch (i) {
            case 100:
                this.fragment.dismissPopupWindow();
            default:
        }
    }
}
