package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 座驾分类接口的返回
 */
public class MountCategoryBean extends BaseResponseBean {
    public MountCategoryDataBean data;

    public MountCategoryDataBean getData() {
        return data;
    }
}
