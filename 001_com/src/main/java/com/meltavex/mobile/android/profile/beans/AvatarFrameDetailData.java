package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;

/**
 * 头像框详情接口的 data
 */
public class AvatarFrameDetailData implements Serializable {
    public HeadFrameGoods userHeadFrame;
}
