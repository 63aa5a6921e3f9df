package com.meltavex.mobile.android.live.bean;

/**
 * 连线 PK 赛季信息(livevideo.getLinePkSeasonInfo 的 LinePkInfoList 项)。
 */
public class LinePkSeasonInfo {
    /** 当前赛季 */
    public int seasonNow;
    /** 赛季是否已开始, 1 为开始 */
    public int seasonNowIsStart;
    public int seasonNowSort;
    public int seasonNowDay;
    public int seasonNowIsSingleScreen;
    /** 赛季类型 */
    public int seasonNowType;
    public String seasonNowConfigInfo;
    /** 赛季段位外框图 */
    public String seasonNowIconOuter;
}
