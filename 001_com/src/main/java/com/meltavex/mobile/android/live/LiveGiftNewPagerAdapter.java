/*
 * Shows one outer page per gift category, where each page is its own inner ViewPager driven by a
 * LiveGiftMallPagerAdapter. setCategories rebuilds the categories, pagers and pageAdapters lists
 * together, so one index refers to the same category in all three, and the position-based helpers
 * forward to the inner pager or adapter at that index. Inner page changes are mirrored onto an
 * optional RadioGroup.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.live.model.GiftCategory;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftNewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GiftCategory> categories;
    /**
     * 每个分类下的礼物pager
     */
    private List<ViewPager> pagers;
    /**
     * 每个分类下的礼物pageAdapter
     */
    private List<LiveGiftMallPagerAdapter> pageAdapters;

    private LiveGiftMallFragment.ILiveGiftCliked clickListener;

    private LiveGiftMallFragment.IOpenChristMasDg christmasListener;

    /**
     * Read only when a page is selected, so it may be set before or after setCategories.
     */
    private RadioGroup radioGroup;

    private long roomId, playerId;

    public LiveGiftNewPagerAdapter(Context context, LiveGiftMallFragment.ILiveGiftCliked listener, LiveGiftMallFragment.IOpenChristMasDg cl, long roomId,
                                   long playerId) {
        categories = new ArrayList<>();
        pagers = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        this.context = context;
        clickListener = listener;
        christmasListener = cl;
        this.roomId = roomId;
        this.playerId = playerId;

    }

    /**
     * 获取到指定位置的总页数
     */
    public int getPageCountAt(int position) {
        // Valid only after setCategories and for a position below getCount(); otherwise the list
        // lookup throws.
        return pageAdapters.get(position).getCount();
    }

    public int getCurrentItemAt(int position) {
        return pagers.get(position).getCurrentItem();
    }

    public void setCurrentItemToLast(int position) {
        // The last page is count minus one; an inner pager with 3 pages moves to page 2.
        pagers.get(position).setCurrentItem(pageAdapters.get(position).getCount() - 1);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pagers.get(position));
    }

    public void setCategories(List<GiftCategory> categories) {
        // A null or empty list is ignored and the previous categories stay.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        this.categories.clear();
        this.categories.addAll(categories);
        pagers.clear();
        pageAdapters.clear();
        for (GiftCategory category : categories) {
            ViewPager pager = new ViewPager(context);
            pagers.add(pager);
            LiveGiftMallPagerAdapter pageAdapter = new LiveGiftMallPagerAdapter(context, clickListener,
                    christmasListener, roomId, playerId);
            pageAdapters.add(pageAdapter);
            // Called before setAdapter on a fresh adapter whose page count is 0, so only the grow
            // or same-count branch runs and the pager argument is not touched.
            pageAdapter.setGifts(category.giftList, pager);
            pager.setAdapter(pageAdapter);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (radioGroup != null) {
                        // Passes the inner page index as the view id to check, so the radio
                        // buttons' ids must equal the page indices.
                        radioGroup.check(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    @Override
    public int getCount() {
        // Every category gets a pager and is counted, so the outer pager shows one page per
        // category.
        return categories.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each category's pager is created once in setCategories and reused every time its page is
        // instantiated.
        ViewPager pager = pagers.get(position);
        container.addView(pager);
        return pager;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
