/*
 * Pages a list of secret gifts for a ViewPager: initPages splits the list into slices of eight and
 * builds one four-column GridView per slice up front, each with its own grid adapter and click
 * listener. instantiateItem and destroyItem only attach and detach these cached grids, so pages
 * keep their state. scheduleItemClick posts a delayed programmatic click that clickItem retries
 * while the target cell has not been laid out yet. A click, by touch or by code, reports the gift
 * plus its left and upper neighbour cells to the listener.
 */
package com.meltavex.mobile.android.gift.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gift.listener.OnSecretGiftSelectedListener;
import com.meltavex.mobile.android.gift.model.SecretGift;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SecreGiftPagerAdapter extends PagerAdapter {
    /**
     * Computed once when the class loads, from 105dp converted to pixels.
     */
    public static final int ITEM_HEIGHT;
    /**
     * Eight cells in four columns gives two rows per page.
     */
    public static final int PAGE_SIZE = 8;
    private static final int COLUMN_COUNT = 4;
    private List<GridView> pageViews;
    private int pageCount;
    /**
     * Shared by all scheduled clicks; it counts the retries of the click now pending.
     */
    int clickRetries = 0;

    static {
        ITEM_HEIGHT = Methods.dpToPx(105);
    }

    public SecreGiftPagerAdapter(Context context, List<SecretGift> list, final OnSecretGiftSelectedListener onSecretGiftSelectedListener) {
        initPages(context, list, PAGE_SIZE, COLUMN_COUNT, ITEM_HEIGHT, onSecretGiftSelectedListener);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The grid is only detached; it stays in pageViews and is attached again later.
        viewGroup.removeView(this.pageViews.get(i));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.pageCount;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        GridView gridView = this.pageViews.get(i);
        // A view can have only one parent, and addView throws if the grid is still attached to a
        // pager.
        if (gridView.getParent() instanceof ViewPager) {
            ((ViewPager) gridView.getParent()).removeView(gridView);
        }
        viewGroup.addView(gridView);
        return gridView;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        // The page object returned by instantiateItem is the grid itself.
        return view == obj;
    }

    private void clickItem(final int i) {
        // A flat gift index maps to a page and a cell, e.g. index 10 gives page 1, cell 2.
        int pageIndex = i / PAGE_SIZE;
        int cellIndex = i % PAGE_SIZE;
        GridView gridView = this.pageViews.get(pageIndex);
        // getChildAt counts from the first visible child, so the first visible position is
        // subtracted from the cell index.
        View childAt = gridView.getChildAt(cellIndex - gridView.getFirstVisiblePosition());
        // The grid may not have laid out its children yet; retry later in that case
        if (childAt != null && this.clickRetries <= 6) {
            this.clickRetries = 0;
            // This runs the onItemClick listener set in initPages, the same path a touch takes.
            gridView.performItemClick(childAt, cellIndex, 0L);
        } else if (this.clickRetries < 6) {
            // Up to six retries, each 300ms after the last; after that the counter is reset and
            // the click is dropped.
            this.clickRetries++;
            scheduleItemClick(i);
        } else {
            this.clickRetries = 0;
        }
    }

    public void scheduleItemClick(final int i) {
        List<GridView> list = this.pageViews;
        // With no pages there is nothing to click.
        if (list == null || list.size() == 0) {
            return;
        }
        // The index is checked against the first page's item count, so with 12 gifts only indexes
        // 0 to 7 get through.
        if (i > this.pageViews.get(0).getAdapter().getCount() - 1) {
            return;
        }
        // The Handler is bound to the looper of the calling thread, so that thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SecreGiftPagerAdapter.this.clickItem(i);
            }
        }, 300L);
    }

    private void initPages(Context context, final List<SecretGift> list, int pageSize, int columnCount, int itemHeight, final OnSecretGiftSelectedListener onSecretGiftSelectedListener) {
        this.pageViews = new ArrayList<>();
        int size = list.size();
        // Rounds up: 16 gifts give 2 pages, 17 give 3, and an empty list gives 0.
        if (list.size() % pageSize == 0) {
            this.pageCount = list.size() / pageSize;
        } else {
            this.pageCount = (list.size() / pageSize) + 1;
        }
        for (int pageIndex = 0; pageIndex < this.pageCount; pageIndex++) {
            final GridView gridView = (GridView) View.inflate(context, R.layout.fragment_secret_gift_vp_grid_layout, null);
            gridView.setNumColumns(columnCount);
            // Each page shares a range of the caller's list instead of holding a copy, e.g. page 2
            // of 17 gifts covers only index 16.
            final List<SecretGift> subList = list.subList(pageIndex * pageSize, Math.min((pageIndex + 1) * pageSize, size));
            final SecterGiftGridAdapter secterGiftGridAdapter = new SecterGiftGridAdapter(context, subList, itemHeight);
            gridView.setAdapter(secterGiftGridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
                    OnSecretGiftSelectedListener onSecretGiftSelectedListener2 = onSecretGiftSelectedListener;
                    if (onSecretGiftSelectedListener2 != null) {
                        // The left neighbour is null in the first column and the one above is null
                        // in the first row; for position 5 these are the cells at 4 and 1, counted
                        // among the visible children.
                        onSecretGiftSelectedListener2.onGiftSelected(subList.get(position), view, position % SecreGiftPagerAdapter.COLUMN_COUNT == 0 ? null : gridView.getChildAt(position - 1), position < SecreGiftPagerAdapter.COLUMN_COUNT ? null : gridView.getChildAt(position - 4), position);
                    }
                }
            });
            this.pageViews.add(gridView);
        }
    }
}
