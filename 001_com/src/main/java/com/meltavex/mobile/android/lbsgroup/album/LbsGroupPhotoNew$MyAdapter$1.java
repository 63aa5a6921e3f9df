/*
 * Image-loading listener for one pager page. It shows that page's loading overlay when a load
 * starts and hides it again when the load completes or fails. Each callback first runs the base
 * listener's handling, then changes only the overlay's visibility.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class LbsGroupPhotoNew$MyAdapter$1 extends BaseImageLoadingListener {
    private LbsGroupPhotoNew.MyAdapter adapter;
    /**
     * The inflated photo_view_content view from instantiateItem. It sits above the image in the
     * page's FrameLayout and starts out hidden.
     */
    private View loadingView;

    LbsGroupPhotoNew$MyAdapter$1(LbsGroupPhotoNew.MyAdapter lbsGroupPhotoNew$MyAdapter, View view) {
        this.loadingView = view;
    }

    @Override
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        super.onLoadingComplete(str, recyclingImageView, loadOptions, drawable, z);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(str, recyclingImageView, loadOptions, failReason);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingStarted(str, recyclingImageView, loadOptions);
        this.loadingView.setVisibility(View.VISIBLE);
    }
}
