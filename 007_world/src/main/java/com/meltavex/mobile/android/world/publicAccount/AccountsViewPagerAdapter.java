/*
 * Feeds the ViewPager with GridViews built in advance by the fragment. setPages copies the list
 * and notifies the pager. instantiateItem attaches the GridView at that index to the pager
 * container and returns it as the page key, and destroyItem detaches it again.
 */
package com.meltavex.mobile.android.world.publicAccount;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

class AccountsViewPagerAdapter extends PagerAdapter {
       
    
    private PublicAccountsFragment fragment;

    private List<GridView> pageViews = new ArrayList<GridView>();

    AccountsViewPagerAdapter(PublicAccountsFragment fragment) {
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView(pageViews.get(i));
        return pageViews.get(i);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the GridView itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    public final void setPages(List<GridView> pageViews) {
        this.pageViews.clear();
        this.pageViews.addAll(pageViews);
        this.notifyDataSetChanged();
    }
}
