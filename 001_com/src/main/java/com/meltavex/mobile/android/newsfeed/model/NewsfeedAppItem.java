package com.meltavex.mobile.android.newsfeed.model;

/**
 * 新鲜事里的应用信息
 */
public class NewsfeedAppItem {
    public long appId;
    public String appName;
    public long playerCount;
    public String appUrl;
    public String subtitle;
    public String image;
    public String description;
    public String actionName;
    public String title;
    public String actionLink;
    public String message;
    public String url;
    public String originNewUrl;
    public long recCount;
    public String packageName;
    public String schemeUrl;
    public String appSize = "";
    public boolean isFlag;
    public boolean isInternal;
}
