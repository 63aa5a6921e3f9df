package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 我的座驾碎片接口的返回
 */
public class MyMountPatchListBean extends BaseResponseBean {
    public MyMountPatchListDataBean data;
}
