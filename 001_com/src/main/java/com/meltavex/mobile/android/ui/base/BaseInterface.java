/*
 * Contract for pages that reach the host's shared views: the list group, the flipper and its four
 * flip directions, the title view, and the list and flipper fragments, plus setters for the title
 * text and the header click listener.
 */
package com.meltavex.mobile.android.ui.base;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

public interface BaseInterface {
    public abstract void setHeaderClickListener(final View.OnClickListener clickListener);

    public abstract BaseListViewGroup getListViewGroup();

    public abstract FlipperLayout getFlipper();

    public abstract void flipBack();

    public abstract void flipLeft();

    public abstract void flipRight();

    public abstract void flipDown();

    public abstract TextView getTitleView();

    public abstract Fragment getListFragment();

    public abstract Fragment getFlipperFragment();

    public abstract void setTitle(final String title);
}
