package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 车队派对记录接口的返回
 */
public class CarPartyRecordBean extends BaseResponseBean {
    public CarPartyRecordDataBean data;
}
