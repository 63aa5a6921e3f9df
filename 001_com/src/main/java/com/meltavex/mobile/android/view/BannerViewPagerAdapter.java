/*
 * Feeds a ViewPager with banner pages that loop without end. When there are two or more items,
 * getCount reports Integer.MAX_VALUE and instantiateItem maps each page position back to an item
 * by modulo. Every page inflates a new BannerHolder, whose view is also the page key. Subclasses
 * fill the holder in two steps: bindItem and then bindItemDetails.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerViewPagerAdapter<T> extends PagerAdapter {

    private Context context;
    private ArrayList<T> items;


    public BannerViewPagerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * The number of items actually held, as opposed to the looping count from getCount.
     */
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the pager. A null or empty list clears all pages.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null && items.size() > 0 ) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that every page is stale, so after notifyDataSetChanged all pages are
        // rebuilt with the new items.
        return POSITION_NONE;
    }

    /**
     * Zero or one item returns the real size, so a single banner doesn't scroll. With two or more
     * the count is effectively endless to allow scrolling in both directions.
     */
    @Override
    public int getCount() {
        if(items == null){
            return 0;
        }
        if(items.size() <= 1){
            return items.size();
        }else {
            return Integer.MAX_VALUE;
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 items, position 7 shows item 7 % 3 = 1. With 0 items getCount is 0, so
        // the pager doesn't ask for pages.
        int realPosition = position % getRealCount();
        BannerHolder holder = new BannerHolder(context);
        try {
            container.addView(holder.container);
        }catch(Exception e){
            e.printStackTrace();
        }

        bindItem(items.get(realPosition), holder);
        bindItemDetails(items.get(realPosition), holder);
        return holder.container;
    }

    /**
     * 绑定item的时候，需要给image赋值
     * @param item item
     * @param holder BannerHolder
     */
    public abstract void bindItem(T item, BannerHolder holder);

    /**
     * 绑定item完成后，可以根据绑定的item继续完善布局的细节
     * @param item item
     * @param holder BannerHolder
     */
    public abstract void bindItemDetails(T item, BannerHolder holder);


    /**
     * Holds one inflated page: the FrameLayout added to the pager and its centre-cropped banner
     * image.
     */
    public class BannerHolder{
        public FrameLayout container;
        public AutoAttachRecyclingImageView image;



        public BannerHolder(Context context){
            container = (FrameLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_banner_pager_item, null);
            image = (AutoAttachRecyclingImageView)container.findViewById(R.id.banner_img);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

    }
}
