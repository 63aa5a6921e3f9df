/*
 * Click listener that forwards a click to the fragment's favorites menu handler, whichever view
 * was clicked.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$5 implements View.OnClickListener
{

    private BlogContentFragment fragment;
    
    BlogContentFragment$5 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickMenuFavorites();
    }
}
