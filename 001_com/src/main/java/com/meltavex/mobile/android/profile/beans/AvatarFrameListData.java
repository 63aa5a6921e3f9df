package com.meltavex.mobile.android.profile.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 头像框列表接口的 data
 */
public class AvatarFrameListData implements Serializable {
    public List<HeadFrameGoods> userHeadFrameList;
}
