package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 插入新鲜事中的品牌广告 (brandList / phoneBrandList)
 */
public class BrandAdData {
    public String brandId;              // brandIdStr
    public String brandName;            // 品牌名
    public String iconUrl;              // 品牌图标
    public String iconSrc;              // 品牌图标
    public String description;          // 描述
    public String brandClickUrl;        // 品牌点击地址
    public String contentClickUrl;      // 内容点击地址
    public String imageUrl;             // 图片
    public String imgSrc;               // 图片
    public String phoneNumber;          // 电话
    public long hasPage;                // 是否有公共主页
    public long pageId;                 // 公共主页 id
    public String pageName;             // 公共主页名
    public long imageWidth;             // 图宽
    public long imageHeight;            // 图高
    public long width;                  // 宽
    public long height;                 // 高
    public long uid;
    public String userName;
    public String itemId;
    public String linkUrl;
    public String actionUrl;
    public String title;
    public String avatarUrl;
    public long userType;
    public long locId;
}
