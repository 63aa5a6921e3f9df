/*
 * Click listener that forwards a click to the fragment's feed-share menu handler, whichever view
 * was clicked.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$4 implements View.OnClickListener
{

    private BlogContentFragment fragment;
    
    BlogContentFragment$4 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickMenuFeedShare();
    }
}
