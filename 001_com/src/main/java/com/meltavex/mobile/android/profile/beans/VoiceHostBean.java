package com.meltavex.mobile.android.profile.beans;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import java.io.Serializable;

/**
 * 主持人资料接口的返回
 */
public class VoiceHostBean extends BaseResponseBean {
    public VoiceHostDataBean data;
}
