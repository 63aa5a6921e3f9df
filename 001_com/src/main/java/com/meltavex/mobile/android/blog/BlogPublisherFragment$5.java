/*
 * Focus listener that closes the fragment's popup window whenever the watched view gains or loses
 * focus. The flag is ignored.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogPublisherFragment$5 implements View.OnFocusChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$5(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.dismissPopupWindow();
    }
}
