package com.letv.recorder.bean;

import java.io.Serializable;

public class LivesInfo implements Serializable {

    /**
     * Fixed version id; older serialized copies still load after field changes.
     */
    private static final long serialVersionUID = 1L;
    public String liveId; // 直播 id
    public String streamId; // 流的唯一标识，推流的时候使用
    public int status; // 直播状态 1-预约，2-进行中，0-已结束
    public int machine; // 在线人数
    public String pushUrl; // 推流地址
}
