package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 视频广告
 */
public class BrandVideoData {
    /** 视频网络链接 */
    public String videoUrl;
    /** 封面网络图片链接 */
    public String coverUrl;
    /** 标题 */
    public String title;
    /** 描述 */
    public String description;
    /** 品牌名称 */
    public String brandName;
    /** 视频播放时间 */
    public String duration;
    /** 操作链接 */
    public String actionUrl;
    /** 视频id */
    public String videoId;
    public String iconUrl;
}
