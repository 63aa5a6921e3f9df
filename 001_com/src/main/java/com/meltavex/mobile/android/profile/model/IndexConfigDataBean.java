package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 首页配置: configChoose 为 0 时开启
 */
public class IndexConfigDataBean implements Serializable {
    public int configChoose;
}
