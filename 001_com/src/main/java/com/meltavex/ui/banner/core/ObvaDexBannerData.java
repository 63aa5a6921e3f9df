package com.meltavex.ui.banner.core;

/**
 * 轮播图的一项: 图片地址
 */
public class ObvaDexBannerData {

    private String imageUrl;

    public ObvaDexBannerData(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
