/*
 * Click listener that forwards any click to the fragment's return-to-top menu handler; it keeps no
 * other state.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$7 implements View.OnClickListener
{

    BlogContentFragment fragment;
    
    BlogContentFragment$7 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickMenuReturnTop();
    }
}
