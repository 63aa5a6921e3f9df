package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 开播前检查: 是否绑定手机、是否实名
 */
public class LiveCenterCheckDataBean implements Serializable {
    public boolean bindMobile;
    public boolean realnameVerify;
}
