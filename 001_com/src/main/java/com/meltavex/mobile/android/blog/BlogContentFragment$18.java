/*
 * Click listener that makes the fragment's bottom bar visible through setBottomBarVisible with
 * true, whatever the bar's current state.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$18 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$18(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BlogContentFragment.setBottomBarVisible(this.fragment, true);
    }
}
