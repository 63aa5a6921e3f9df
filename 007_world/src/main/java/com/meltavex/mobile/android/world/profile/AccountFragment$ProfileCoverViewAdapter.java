/*
 * Pager adapter over a list of views. Each page is the view itself, added to the container on
 * instantiate and removed on destroy, so isViewFromObject is an identity check.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.profile.BaseProfileFragmentV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共帐号的adapter
 */
class AccountFragment$ProfileCoverViewAdapter extends BaseProfileFragmentV2.CoverPagerAdapter {
    private AccountFragment fragment;
    public List<View> views = new ArrayList<View>();

    AccountFragment$ProfileCoverViewAdapter(AccountFragment fragment) {
        super(fragment);
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final int getCount() {
        return views.size();
    }

    /**
     * Copies the given views into the adapter's own list; the caller must then call
     * notifyDataSetChanged, as AccountFragment does.
     */
    public final void setViews(List<View> views) {
        this.views.clear();
        this.views.addAll(views);
    }
}
