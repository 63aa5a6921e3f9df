/*
 * Lays a gift list out as a fixed set of GridView pages for a ViewPager, all built up front by
 * initPages from the list given to a constructor. The page count and each page's slice are worked
 * out once, so later changes to the list do not change pageCount. Each grid gets a LiveGiftAdapter
 * over its slice, with a layout mode chosen by the constructor. Clicks report the gift and the
 * right edge of its cell to the click listener.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.model.LiveGift;

import java.util.ArrayList;
import java.util.List;

/**
 * 放到viewpager中显示的礼物
 */
public class LiveGiftPagerAdapter extends PagerAdapter {

    /**
     * 定义礼物图片的宽度
     */
    public static final int GIFT_ITEM_WIDTH = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.live_gift_mall_gift_wihe);

    /**
     * 礼物图片之间的间隔
     */
    public static final int GIFT_H_SPACING = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.live_gift_menu_grid_h_spacing);

    /**
     * UGC礼物图片之间的间隔
     */
    public static final int UGC_GIFT_H_SPACING = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.ugc_gift_menu_grid_h_spacing);

    /**
     * 默认每页展示8个
     */
    public static final int DEFAULT_ITEMS_PER_PAGE = 8;

    /**
     * The page size used by the three-argument constructor.
     */
    private static final int ITEMS_PER_PAGE = DEFAULT_ITEMS_PER_PAGE;


    /**
     * 一行展示N个礼物
     */
    private static final int ITEMS_PER_LINE = 4;

    /**
     * 默认列数，也就对应了每行多少个
     */
    public static final int DEFAULT_NUM_COLUMNS=ITEMS_PER_LINE;

    // 总的页面数
    private int pageCount;

    private Context context;

    // 当前view的列表
    private List<GridView> pageViews;

    // 当前的礼物列表
    private List<LiveGift> gifts;

    /**
     * Set by casting the context, so the context must be a FragmentActivity or construction
     * throws.
     */
    private FragmentActivity activity;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * 传给 LiveGiftAdapter 的布局模式
     */
    private int layoutMode = 0;

    public LiveGiftPagerAdapter(Context context, List<LiveGift> gifts, LiveGiftMallFragment.ILiveGiftCliked liveGiftCliked) {
        // Set before initPages because initPages passes layoutMode to every LiveGiftAdapter it
        // creates; this constructor puts 8 gifts on each page, 4 to a row.
        layoutMode = 2;
        initPages(context, gifts, ITEMS_PER_PAGE, ITEMS_PER_LINE, GIFT_ITEM_WIDTH, GIFT_H_SPACING, liveGiftCliked);
    }

    private void initPages(Context context, List<LiveGift> gifts, int itemsPerPage, int itemsPerLine, int giftItemWidth, int giftSpace, LiveGiftMallFragment.ILiveGiftCliked liveGiftCliked) {
        this.context = context;
        this.activity = (FragmentActivity) context;
        this.gifts = gifts;
        pageViews = new ArrayList<GridView>();
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Rounds up: 13 gifts with 8 per page give 2 pages, the second holding 5. An itemsPerPage
        // of 0 would divide by zero.
        if (gifts.size() % itemsPerPage == 0) {
            pageCount = gifts.size() / itemsPerPage;
        } else {
            pageCount = gifts.size() / itemsPerPage + 1;
        }
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) View.inflate(context, R.layout.live_giftmanager_gridlayout, null);
            gridView.setNumColumns(itemsPerLine);
            gridView.setHorizontalSpacing(giftSpace);
            // A subList view backed by the caller's list; page 1 of 13 gifts at 8 per page covers
            // indices 8 to 13.
            final List<LiveGift> pageGifts =
                    gifts.subList(i * itemsPerPage, Math.min((i + 1) * itemsPerPage, gifts.size()));
            gridView.setAdapter(new LiveGiftAdapter(context, pageGifts, giftItemWidth,layoutMode));
            gridView.setOnItemClickListener(
                    (AdapterView<?> parent, View view, int position, long id) -> {
                        // The grid position is the index within this page's slice.
                        LiveGift giftItem = pageGifts.get(position);
                        int[] loc = new int[2];
                        // Uses the whole cell's right edge and top, unlike the mall adapter, which
                        // measures the name view.
                        view.getLocationInWindow(loc);
                        loc[0] += view.getWidth();
                        if (liveGiftCliked != null) {
                            liveGiftCliked.onGiftClicked(giftItem, loc);
                        }
                    });
            pageViews.add(gridView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView=pageViews.get(position);
        // A view can have only one parent, so a grid still attached to a ViewPager is detached
        // first; otherwise addView would throw.
        if(gridView.getParent() instanceof ViewPager){
            ((ViewPager)(gridView.getParent())).removeView(gridView);
        }
        container.addView(gridView);
        return gridView;
    }

    /**
     * 礼物放到viewpager中，giftItemWidth 与 giftSpace 未被使用
     *
     * @param itemsPerPage 一页中展示几个礼物
     * @param itemsPerLine 一行展示几个礼物
     */
    public LiveGiftPagerAdapter(Context context, List<LiveGift> gifts, int itemsPerPage, int itemsPerLine, int giftItemWidth, int giftSpace, LiveGiftMallFragment.ILiveGiftCliked liveGiftCliked) {
        // Mode 1 here and mode 2 in the other constructor are the only values passed to
        // LiveGiftAdapter in this class.
        layoutMode = 1;
        initPages(context, gifts, itemsPerPage, itemsPerLine, GIFT_ITEM_WIDTH, 0, liveGiftCliked);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
