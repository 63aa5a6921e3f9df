/*
 * Binds banner entries to the pages of an image pager: each page shows the entry's picUrl
 * center-cropped, and a page opens the entry's jumpUrl in a web view on click only when there is
 * exactly one real banner.
 */
package com.meltavex.mobile.android.live.tag;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.view.BannerViewPagerAdapter;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class LiveBannerAdapter extends BannerViewPagerAdapter {

    private Activity activity;
    private BaseActivity baseActivity;

    /**
     * The context must be a BaseActivity, because it is cast to both Activity and BaseActivity
     * here.
     */
    public LiveBannerAdapter(Context context) {
        super(context);
        activity = (Activity) context;
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void bindItem(Object data, BannerHolder holder) {
        LiveTagBannerData item = (LiveTagBannerData) data;
        holder.image.loadImage(item.picUrl);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void bindItemDetails(final Object data, BannerHolder holder) {
        // With several banners no click listener is set here; taps are then handled by the
        // single-touch listener set in LiveTagAggregateAdaper.bindBannerHolder.
        if(getRealCount() == 1) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveTagBannerData item = (LiveTagBannerData) data;
                    BaseWebViewFragment.show(baseActivity, null, item.jumpUrl);
                }
            });
        }
    }
}
