package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;

/**
 * 直播中心魅力信息
 */
public class LiveCenterCharmInfoDataBean implements Serializable {
    public LiveCenterCharmLevelVO userCharmLevelVO;
}
