package com.letv.recorder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecorderInfo implements Serializable {
    public String activityId; // 活动 id
    public String activityName; // 活动名称
    public long startTime; // 开始时间，精确到分钟
    public long endTime; // 结束时间，精确到分钟
    public int needRecord; // 是否需要回放
    public String coverImgUrl; // 封面地址
    public int activityState; // 活动状态, 1-预约，2-进行中，0-已结束
    /**
     * A String here but an int in SearchActivityInfo; parse it before comparing with 1.
     */
    public String liveNum; // 流的总数, 当流>1时为多场次
    /**
     * Starts empty, not null.
     */
    public ArrayList<LivesInfo> livesInfos = new ArrayList<LivesInfo>();
    public String description; // 活动简介
    public String playerPageUrl; // 播放页地址
}
