/*
 * Pager adapter that serves the page fragments held in the owning FocusAndFansFragment's list, so
 * the page count and order always follow that list.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment$NewsFeedFragmentListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

class FocusAndFansFragment$1 extends RRFragmentAdapter {
    private FocusAndFansFragment owner;

    FocusAndFansFragment$1(FocusAndFansFragment fragment, BaseActivity activity, NewsfeedContentFragment$NewsFeedFragmentListener listener, View view) {
        super(activity, null, null);
        this.owner = fragment;
    }

    @Override
    public int getCount() {
        return this.owner.mFragmentList.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        // Clears titleBarEnable on the page each time it is fetched, before the pager receives it.
        this.owner.mFragmentList.get(position).titleBarEnable = false;
        return this.owner.mFragmentList.get(position);
    }
}
