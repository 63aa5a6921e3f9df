/*
 * Pages a list of stamps eight at a time for a ViewPager. The constructor inflates every page up
 * front as a GridView backed by a MiniStampGroupPageAdapter, which also handles item clicks.
 * instantiateItem and destroyItem only attach and detach those stored views, so pages are never
 * reinflated while paging.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import androidx.fragment.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;
import java.util.List;

public class MiniStampGroupContainerAdapter extends PagerAdapter {

    /**
     * 分页数
     */
    private int pageCount;

    /**
     * Holds one grid per page, indexed by page position. It is filled once and reused for the
     * adapter's lifetime.
     */
    private List<GridView> pageViews;

    private FragmentActivity activity;
    private StampCategoryInfo categoryInfo;
    private List<Stamp> stamps;
    private ViewGroup.LayoutParams layoutParams;

    public MiniStampGroupContainerAdapter(FragmentActivity activity, StampCategoryInfo categoryInfo, List<Stamp> stamps) {
        this.activity = activity;
        this.categoryInfo = categoryInfo;
        this.stamps = stamps;
        // Divides by eight and rounds up. 17 stamps give 2 + 1 = 3 pages, 16 give 2, and an empty
        // list gives 0 pages.
        int tempPageCount = this.stamps.size() % 8 == 0 ? this.stamps.size() / 8 : this.stamps.size() / 8 + 1;
        this.pageCount = tempPageCount;
        pageViews = new ArrayList<>();
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int index = 0; index < pageCount; index += 1) {
            // page views
            GridView page = (GridView) View.inflate(this.activity, R.layout.item_mini_stamp_group_container, null);
            // get only 8 stamps each page
            int from = index * 8;
            int to = Math.min(from + 8, this.stamps.size());
            // A view onto the given list, not a copy. Page 2 of 17 stamps covers indexes 16 to 17,
            // so it holds one stamp.
            List<Stamp> pageStamps = this.stamps.subList(from, to);
            MiniStampGroupPageAdapter pageAdapter = new MiniStampGroupPageAdapter(this.activity, this.categoryInfo, pageStamps);
            // set grid view properties and listeners
            page.setAdapter(pageAdapter);
            page.setOnItemClickListener(pageAdapter);
            pageViews.add(page);
        }
    }

    /**
     * Only removes the view from the pager. It stays in pageViews for reuse.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int count, Object object) {
        viewGroup.removeView(pageViews.get(count));
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Detaches the page from any earlier ViewPager first, because a view can have only one parent
     * and addView would throw otherwise. This happens when a recreated fragment view reuses this
     * adapter.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int count) {
        View view = pageViews.get(count);
        if (view.getParent() instanceof ViewPager) {
            ViewPager vg = (ViewPager) view.getParent();
            vg.removeView(view);
        }
        viewGroup.addView(view);
        return view;
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
