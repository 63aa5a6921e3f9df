/*
 * Click listener that calls popFragment on the fragment's activity, whichever view was clicked.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$21 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$21(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.getActivity().popFragment();
    }
}
