package com.obvadex.renren.android.lib.net.configs;

/**
 * 投诉(举报)服务接口
 */
public class NetWorkUrlConstantsForComplain {
    /** 举报选项列表 */
    public static final String getReportList = NetWorkUrlConfig.COMPLAIN + "getReasonList";
    /** 提交举报 */
    public static final String report = NetWorkUrlConfig.COMPLAIN + "add";
}
