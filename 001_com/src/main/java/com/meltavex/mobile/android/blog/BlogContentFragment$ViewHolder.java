/*
 * Wraps a view so that its top margin can be read and set as an int property. Setting it writes
 * the view's MarginLayoutParams and requests a new layout.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.base.annotations.ProguardKeep;

class BlogContentFragment$ViewHolder 
{
    private View view;
    private int marginTop;

    public BlogContentFragment$ViewHolder (View view)
    {
        this.view = view;
    }

    @ProguardKeep
    public int getMarginTop() {
        return this.marginTop;
    }

    @ProguardKeep
    public void setMarginTop(int i) {
        this.marginTop = i;
        ((ViewGroup.MarginLayoutParams)this.view.getLayoutParams()).topMargin = this.marginTop;
        this.view.requestLayout();
    }
}
