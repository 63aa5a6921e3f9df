/*
 * Splits a gift list into pages of pageSize gifts and shows each page as a GridView inside a
 * ViewPager. setGifts copies the list, works out the new page count, and grows or shrinks the
 * pageViews and adapters lists, which are kept index-aligned with one LiveMallGiftAdapter per
 * grid. Each grid carries a tag (new, shown or recycled): instantiateItem uses it to fill a fresh
 * grid once, and getItemPosition uses it to keep shown pages in place. Grid clicks go through
 * onGiftItemClick, which starts a hot-refresh download, opens a dialog, calls the Christmas
 * listener, or reports the gift and a screen point to the click listener.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimationUtil;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.GiftFileDownloadService;
import com.meltavex.mobile.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物商城的 pagerAdapter 更新数据时 调用 notifyDataSetChanged 时才更新
 */
public class LiveGiftMallPagerAdapter extends PagerAdapter {
    // 回收标志
    private static final int TAG_RECYCLED = 0;
    // 被显示标志
    private static final int TAG_SHOWN = 1;
    // 刚创建
    private static final int TAG_NEW = 2;

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int MAX_GRID_ITEMS = 16;
    /**
     * Static, so every instance shares it; a new value takes effect at the next setGifts or
     * instantiateItem of any adapter.
     */
    public static int pageSize = DEFAULT_PAGE_SIZE;
    public static final int DEFAULT_NUM_COLUMNS = 5;
    public static final int MAX_COLUMNS = 8;

    /**
     * Read only in createGridPage, so a change applies only to grids created after it.
     */
    public static int numColumns = DEFAULT_NUM_COLUMNS;

    // 总的页面数
    private int pageCount = 0;
    /**
     * Cast to Activity when a treasure-box or red-envelope dialog opens, so it must be an Activity
     * for those gift types.
     */
    private Context context;
    // 当前view的列表
    private List<GridView> pageViews;
    private List<LiveMallGiftAdapter> adapters;
    // 当前的礼物列表
    private List<LiveGift> gifts;

    private LiveGiftMallFragment.ILiveGiftCliked clickListener;

    private LiveGiftMallFragment.IOpenChristMasDg christmasListener;

    private long roomId, playerId;

    public LiveGiftMallPagerAdapter(Context context, LiveGiftMallFragment.ILiveGiftCliked listener, LiveGiftMallFragment.IOpenChristMasDg cl, long roomId, long playerId) {
        pageViews = new ArrayList<GridView>();
        adapters = new ArrayList<LiveMallGiftAdapter>();
        gifts = new ArrayList<LiveGift>();
        clickListener = listener;
        christmasListener = cl;
        this.context = context;
        this.roomId = roomId;
        this.playerId = playerId;
    }

    /**
     * Registers the grid's adapter in adapters itself, so the caller must add the grid to
     * pageViews to keep both lists at the same index. The TAG_NEW tag makes the first
     * instantiateItem fill it with its slice.
     */
    private GridView createGridPage() {
        GridView gridView = (GridView) View.inflate(context, R.layout.live_mall_giftmanager_gridlayout, null);
        gridView.setNumColumns(numColumns);
        final LiveMallGiftAdapter liveGiftAdapter = new LiveMallGiftAdapter(context);
        gridView.setAdapter(liveGiftAdapter);
        gridView.setOnItemClickListener(
                (AdapterView<?> parent, View view, int position, long id) -> {
                    onGiftItemClick(liveGiftAdapter, parent, view, position, id);
                });
        adapters.add(liveGiftAdapter);
        gridView.setTag(TAG_NEW);
        return gridView;
    }

    private void onGiftItemClick(final LiveMallGiftAdapter liveGiftAdapter, AdapterView<?> parent, View view, int position, long id) {
        LiveGift giftItem = liveGiftAdapter.getGift(position);
        if (giftItem == null) {
            return;
        }
        //点击之后，如果是热更新礼物，触发下载
        if(giftItem.downloadStatus== 0 && giftItem.hotRefresh ==1){
            Log.d("ApngAnimDownloadEngineer",giftItem.apngSection);
            ArrayList<String> apngUrls = ApngAnimationUtil.parseUrlList(giftItem.apngSection);
            // When URLs are found, the download starts and downloadStatus becomes 1, so the check
            // below ignores later clicks on this gift. When there are none, the cell is redrawn
            // and the click falls through to normal handling.
            if (apngUrls.size() > 0) {
                GiftFileDownloadService.startDownloadSingle(context,apngUrls);
                giftItem.downloadStatus = 1;
                liveGiftAdapter.notifyDataSetChanged();
                return;
            }else {
                liveGiftAdapter.notifyDataSetChanged();
            }
        }
        //如果正在更新
        if(giftItem.downloadStatus== 1 && giftItem.hotRefresh ==1){
            // A hot-refresh gift that is still downloading ignores the click.
            return;
        }

        // Holds the right edge and top of the name view in window coordinates; a name view at
        // (100, 400) that is 60 wide gives {160, 400}.
        int[] loc = new int[2];
        View nameView=view.findViewById(R.id.live_product_item_productname);
        nameView.getLocationInWindow(loc);
        loc[0] += nameView.getWidth();
        // The three special types apply only when actUrl is non-empty; otherwise the gift goes to
        // the generic click listener.
        if (giftItem.giftType == giftItem.TREASURE_BOX_TYPE && !TextUtils.isEmpty(giftItem.actUrl)) {
            OpLog.create("Bl").setAction("Ob").submit();
            if (LiveVideoUtils.isPortrait(context)) {
                LiveRoomTreasureBoxDialog dialog = new LiveRoomTreasureBoxDialog((Activity) context, giftItem.actUrl, roomId, playerId);
                dialog.show();
            } else {
                Methods.showToast("横屏模式下暂不支持开宝箱哟~", true);
            }
        } else if (giftItem.giftType == giftItem.CHRISTMAS_WISH_TYPE && !TextUtils.isEmpty(giftItem.actUrl)) {
            if (LiveVideoUtils.isPortrait(context)) {
                if (christmasListener != null) {
                    christmasListener.onOpenTreasureBox(giftItem.actUrl, roomId, playerId);
                }
            } else {
                Methods.showToast("横屏模式下暂不支持开宝箱哟~", true);
            }
        } else if (giftItem.giftType == giftItem.RED_ENVELOPE_TYPE && !TextUtils.isEmpty(giftItem.actUrl)) {
            if (LiveVideoUtils.isPortrait(context)) {
                // Unlike the treasure-box dialog, this one gets 0 as the player id and an extra
                // false argument.
                LiveRoomTreasureBoxDialog dialog = new LiveRoomTreasureBoxDialog((Activity) context, giftItem.actUrl, roomId, 0L, false);
                dialog.show();
            } else {
                Methods.showToast("横屏模式下暂不支持发红包哟~", true);
            }
        } else {
            if (giftItem.giftType == giftItem.NEW_SUPER_LUCKY_GIFT_TYPE) {
                TextUtils.isEmpty(giftItem.actUrl);
            }
            if (clickListener != null) {
                clickListener.onGiftClicked(giftItem, loc);
            }
        }
    }

    /**
     * 对应页面刷新内容
     * end 代表最后的位置
     */
    private void refreshAdapters(int end) {
        // Page i gets gifts i*pageSize up to the smaller of (i+1)*pageSize and the list size; with
        // 23 gifts and pageSize 10, page 2 gets indices 20 to 23. end must not exceed
        // adapters.size().
        for (int i = 0; i < end; i++) {
            adapters.get(i).setGifts(gifts.subList(i * pageSize, Math.min((i + 1) * pageSize, gifts.size())));
        }
    }


    /**
     * 释放adapter中对应的接收器
     */
    public void releaseAdapters() {
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        for (int i = 0; i < adapters.size(); i++) {
            if (adapters.get(i) != null) {
                adapters.get(i).releaseReceivers();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The guard skips positions whose grid has already been removed from pageViews. Marking
        // the grid recycled makes getItemPosition return POSITION_NONE for it.
        if (position < pageViews.size()) {
            pageViews.get(position).setTag(TAG_RECYCLED);
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * 更新数据
     *
     * @param gifts 最新礼物列表
     */
    public void setGifts(List<LiveGift> gifts, ViewPager viewPager) {
        // A null list counts as empty, so every existing page is dropped through the shrink
        // branch.
        if (gifts == null) {
            gifts = new ArrayList<LiveGift>();
        }
        if (this.gifts == null) {
            this.gifts = new ArrayList<LiveGift>();
        }
        this.gifts.clear();
        this.gifts.addAll(gifts);
        int newPageCount = 0;
        // Rounds up: 23 gifts with pageSize 10 give 3 pages, 20 give 2, and 0 give 0.
        if (gifts.size() % pageSize == 0) {
            newPageCount = gifts.size() / pageSize;
        } else {
            newPageCount = gifts.size() / pageSize + 1;
        }
        Methods.logInfo("giftListResponse", " " + newPageCount + "  " + pageCount + "  " + pageViews.size());
        // New grids are tagged new and get their slice on their first instantiateItem, so only the
        // pages that already existed are re-sliced here.
        if (newPageCount > pageCount) {
            for (int i = pageCount; i < newPageCount; i++) {
                pageViews.add(createGridPage());
            }
            refreshAdapters(pageCount);
            pageCount = newPageCount;
            notifyDataSetChanged();
        } else if (newPageCount < pageCount) {
            // Detaching the adapter makes the ViewPager destroy its items while pageViews still
            // holds every page; the adapter is reattached once the extra pages are trimmed.
            viewPager.setAdapter(null);
            // 从后面移除，避免destroyItem出错
            for (int i = pageCount - 1; i >= newPageCount && i < pageViews.size(); i--) {
                // Removes from the end so lower indices stay valid, and releases each dropped
                // adapter's receivers.
                pageViews.remove(i);
                if (adapters.get(i) != null) {
                    adapters.get(i).releaseReceivers();
                }
                adapters.remove(i);
            }
            pageCount = newPageCount;
            viewPager.setAdapter(this);
            refreshAdapters(pageCount);
            notifyDataSetChanged();
        } else {
            // With an unchanged page count, only the slices are refreshed and the pager is not
            // notified.
            refreshAdapters(pageCount);
        }
    }

    /**
     * 刷新展示
     */
    public void notifyAllAdapters() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        GridView gridView = (GridView) object;
        int index = pageViews.indexOf(gridView);
        // Only a shown grid keeps its index; a new or recycled one returns POSITION_NONE, so the
        // ViewPager instantiates it again.
        if (index != -1 && (int) gridView.getTag() == TAG_SHOWN) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = pageViews.get(position);
        // Only a new grid is filled here; after that, refreshAdapters keeps its slice current.
        if ((int) gridView.getTag() == TAG_NEW) {
            LiveMallGiftAdapter adapter = adapters.get(position);
            adapter.setGifts(gifts.subList(position * pageSize, Math.min((position + 1) * pageSize, gifts.size())));
        }
        gridView.setTag(TAG_SHOWN);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
