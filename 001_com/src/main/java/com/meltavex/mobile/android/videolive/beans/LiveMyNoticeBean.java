package com.meltavex.mobile.android.videolive.beans;

import androidx.annotation.Keep;

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;

import java.util.List;

/**
 * 我发布的直播预告列表接口的返回
 */
@Keep
public class LiveMyNoticeBean extends BaseResponseBean {
    public List<LiveMyNoticeDataBean> data;

    public List<LiveMyNoticeDataBean> getData() {
        return data;
    }
}
