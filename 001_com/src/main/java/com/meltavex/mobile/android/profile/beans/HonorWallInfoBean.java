package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 荣誉墙接口的返回
 */
public class HonorWallInfoBean extends BaseResponseBean {
    public HonorWallInfoDataBean data;
}
