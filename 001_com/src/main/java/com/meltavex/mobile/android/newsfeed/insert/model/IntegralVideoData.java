package com.meltavex.mobile.android.newsfeed.insert.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 激励视频广告: 推广应用的信息
 */
public class IntegralVideoData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public long downloadCount;
    public float rating;
    /** 应用截图 */
    public ArrayList<String> imageUrls = new ArrayList<String>();
}
