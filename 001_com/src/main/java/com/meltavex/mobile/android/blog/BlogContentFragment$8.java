/*
 * Click listener that forwards any click to the fragment's refresh menu handler; it keeps no other
 * state.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$8 implements View.OnClickListener
{

    private BlogContentFragment fragment;
    
    BlogContentFragment$8 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickMenuRefresh();
    }
}
