package com.meltavex.ui.banner.core;

/**
 * 把轮播项的数据绑定到它的页面上
 */
public interface IBindAdapter {

    void onBind(ObvaDexBannerAdapter.ObvaDexBannerViewHolder viewHolder, ObvaDexBannerData itemData, int position);
}
