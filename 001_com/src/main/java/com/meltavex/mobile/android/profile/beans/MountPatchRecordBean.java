package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 碎片记录接口的返回
 */
public class MountPatchRecordBean extends BaseResponseBean {
    public MountPatchRecordDataBean data;
}
