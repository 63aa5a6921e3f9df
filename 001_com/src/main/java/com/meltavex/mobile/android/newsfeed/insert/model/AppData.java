package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 插入新鲜事中推荐的应用 (appDataList / advert app list)
 */
public class AppData {
    public String appId;                // appIdStr
    public String id;                   // id
    public String image;                // 图标
    public String bigImage;             // 大图
    public String imgSrc;               // 图片
    public String thumbUrl;             // 缩略图
    public String description;          // 描述
    public String title;                // 标题
    public String androidUrl;           // 详情地址
    public String h5Url;                // h5 地址
    public String downloadUrl;          // 下载地址
    public long downloadCount;          // 下载次数
    public String packageName;          // 包名
    public boolean installed;           // 是否已安装
    public String appName;
    public String clickUrl;
    public String iconUrl;
    public String launchPackageName;
    public String upLinkUrl;
}
