package com.meltavex.mobile.android.profile.model;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 开播前检查接口的返回
 */
public class LiveCenterCheckBean extends BaseResponseBean {
    public LiveCenterCheckDataBean data;
}
