package com.meltavex.mobile.android.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 会缓存子视图以便复用的 {@link PagerAdapter}，用法与 BaseAdapter 相似，
 * 通过 {@link #getView(int, View, ViewGroup)} 提供每一页的视图。
 */

public abstract class RecyclingPagerAdapter extends PagerAdapter {


    private static final String TAG = "RecyclingPagerAdapter";

    /**
     * 不参与回收的视图类型
     */
    static final int IGNORE_ITEM_VIEW_TYPE = -1;

    /**
     * 回收 {@link #getView(int, View, ViewGroup)} 产生的视图
     */
    private RecycleBin recycleBin;

    /**
     * @return 视图类型的数量，{@link #getItemViewType(int)} 的返回值应小于此值。
     */
    public int getViewTypeCount() {
        return 1;
    }

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }


    public void setRecycleBin(final RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());

    }

    /**
     * 从给定项的适配器数据集返回显示视图
     * 位置。
     *
     * @param position 页面中视图的位置。
     * @param convertView 可以用作这里的浏览视图的回收视图
     * {@link RecycleBin}行为。
     * @param container {@link ViewGroup}显示视图的容器。
     * @return 此页面的检视状态。
     */
    public abstract View getView(final int position, View convertView, final ViewGroup container);

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            this.recycleBin.addScrapView(view, position, viewType);
        }
    }


    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final int viewType = getItemViewType(position);
        final View scrapView = viewType != IGNORE_ITEM_VIEW_TYPE ? this.recycleBin.getScrapView(position, viewType) : null;
        final View view = getView(position, scrapView, container);
        container.addView(view);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {

        this.recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }


    /**
     * 使用给定的 {@link RecycleBin} 创建适配器，并按
     * {@link #getViewTypeCount()} 设置其视图类型数量。
     *
     * @param recycleBin {@link RecycleBin}取代默认值
     * @see #RecyclingPagerAdapter()
     */


    RecyclingPagerAdapter(final RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    /**
     * 由 {@link RecycleBin} 回收视图时调用，决定通过
     * {@link #getView(int, View, ViewGroup)} 得到的视图属于哪一类缓存。
     *
     * @param position 回收视图所在的数据集中的位置。
     * @return 返回0到{@link #getViewTypeCount()}-1，
     * 或 {@link RecyclingPagerAdapter#IGNORE_ITEM_VIEW_TYPE IGNORE_ITEM_VIEW_TYPE}来指示无法回收
     * @see #setRecycleBin(RecycleBin)
     */
    public int getItemViewType(final int position) {
        return 0;
    }
}
