package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 管理员列表接口的返回
 */
public class ManagerListBean extends BaseResponseBean {
    public ManagerListDataBean data;
}
