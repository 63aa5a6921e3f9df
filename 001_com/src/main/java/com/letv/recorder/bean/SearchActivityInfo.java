package com.letv.recorder.bean;

import java.io.Serializable;

/**
 * description: 匹配活动的信息
 */
public class SearchActivityInfo implements Serializable {
    public String activityId; // 活动 id
    public String activityName; // 活动名称
    /**
     * Times are strings here but long in RecorderInfo; convert when copying between them.
     */
    public String startTime; // 开始时间, 精确到分钟
    public String endTime; // 结束时间, 精确到分钟
    public String createTime; // 活动创建时间
    public int needRecord; // 是否需要回放, 1-需要, 0-不需要
    public int needTimeShift; // 是否支持时移回看, 1-支持, 0-不支持
    public String coverImgUrl; // 封面地址
    public String description; // 活动简介
    public int neededPushAuth; // 是否需要推流鉴权
    public int needIpWhiteList; // 是否需要IP白名单
    public String pushIpWhiteList; // 推流IP的白名单 多个的话用逗号隔开, 范围5-20
    public int pushUrlValidTime; // 推流鉴权时间, 单位为秒
    /**
     * Same codes as RecorderInfo.activityState and LivesInfo.status.
     */
    public int activityStatus; // 活动状态0，已结束，1-预约，2-进行中
    public int liveNum; // 直销直播流的总数
    public int userCount; // 用户总数
}
