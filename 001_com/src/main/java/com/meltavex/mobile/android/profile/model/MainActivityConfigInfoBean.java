package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 首页弹窗配置的一项: isShow 为 1 时弹出, 点击图片打开 linkUrl
 */
public class MainActivityConfigInfoBean implements Serializable {
    public int isShow;
    public String imageUrl;
    public String linkUrl;
}
