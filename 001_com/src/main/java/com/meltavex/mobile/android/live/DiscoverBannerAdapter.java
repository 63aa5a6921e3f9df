/*
 * Binds banner data for the discover page to banner pager pages, loading each image
 * center-cropped. When exactly one real banner exists, a tap on it removes the owner's roll
 * runnable from the owner's handler and then opens the banner's jumpUrl in a web view.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.discover.DiscoverBannerData;
import com.meltavex.mobile.android.view.BannerViewPagerAdapter;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

/**
 * 【发现】banner适配器
 */
public class DiscoverBannerAdapter extends BannerViewPagerAdapter {

    private Context bannerContext;
    private Handler handler;
    private Runnable rollRunnable;

    public DiscoverBannerAdapter(Context context, Handler mRollBannerHandler, Runnable mRollBannerRunnable) {
        super(context);
        bannerContext = context;
        handler = mRollBannerHandler;
        rollRunnable = mRollBannerRunnable;
    }

    /**
     * Items are cast to DiscoverBannerData, so the list given to the pager must hold only that
     * type.
     */
    @Override
    public void bindItem(Object o, BannerHolder holder) {
        DiscoverBannerData bannerData = (DiscoverBannerData)o;
        holder.image.loadImage(bannerData.imageUrl);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void bindItemDetails(Object item, BannerHolder holder) {
        // A click listener is attached here only when getRealCount() is 1. With more banners, this
        // method attaches none.
        if (getRealCount() == 1) {
            holder.image.setOnClickListener(view -> onBannerClicked(item, view));
        }
    }

    private void onBannerClicked(Object item, View view) {
        // 停止自动轮播后再跳转
        handler.removeCallbacks(rollRunnable);

        DiscoverBannerData bannerData = (DiscoverBannerData) item;
        BaseWebViewFragment.show(bannerContext, null, bannerData.jumpUrl);
    }

}
