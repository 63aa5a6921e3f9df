package com.meltavex.mobile.android.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播中心送礼榜
 */
public class LiveCenterGiftSendUidListDataBean implements Serializable {
    public List<LiveCenterGiftSendVO> giftSendVOS;
}
