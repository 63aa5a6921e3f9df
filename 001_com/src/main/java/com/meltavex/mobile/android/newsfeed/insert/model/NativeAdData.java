/*
 * Plain holder for one native ad as read by NativeAd: text, image and link fields, app flags,
 * package and app name, and image width and height. NativeAd uses width and height as an aspect
 * ratio, so width must be non-zero.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

public class NativeAdData {

    /** 是否为应用 */
    public boolean isApp = false;
    /** 是否已安装 */
    public boolean installed = false;

    /** 图片链接 */
    public String imageUrl;

    /** 广告标题 */
    public String title;

    /** 广告描述 */
    public String description;

    /** 广告Id */
    public String id;

    /** 跳转的链接 */
    public String linkUrl;

    /** 背景链接 */
    public String coverUrl;

    private String deepLink;

    private String iconUrl;

    private String trackingId;

    private String reportKey;

    /** 包名 */
    public String packageName;

    public String brandName;

    /** App名称 */
    public String appName;

    /** 图片 宽 */
    public long width;

    /** 图片高 */
    public long height;

}
