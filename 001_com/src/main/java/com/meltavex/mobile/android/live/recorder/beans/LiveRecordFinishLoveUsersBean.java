package com.meltavex.mobile.android.live.recorder.beans;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 结束直播页: 本场亲密观众列表与可选的感谢语(由 Gson 从接口应答解析)。
 * thanksMsg 是感谢语数组的 JSON 文本, 解析后放在 thanksMsgList。
 */
@Keep
public class LiveRecordFinishLoveUsersBean {

    public String thanksMsg;
    public List<ThanksMsgBean> thanksMsgList;
    public List<LiveEndCloseUserListBean> liveEndCloseUserList;

    @Keep
    public static class ThanksMsgBean {
        public int tid;
        public String thanksMsg;
    }

    @Keep
    public static class LiveEndCloseUserListBean {
        public int userId;
        public String userName;
        public String headUrl;
        /** 是否勾选(给他发感谢), 默认全选 */
        public boolean isCheck = true;
    }
}
