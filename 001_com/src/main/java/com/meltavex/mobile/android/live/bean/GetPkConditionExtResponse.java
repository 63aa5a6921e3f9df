package com.meltavex.mobile.android.live.bean;

/**
 * 连线 PK 的实时状态: 双方(One/Two)的主播、房间、星光、比分、段位、连胜, 以及倒计时与 PK 状态。
 */
public class GetPkConditionExtResponse {
    public int countDown;
    public int PkState;
    public int PkType;
    public String word;

    public int uidOne;
    public int roomIdOne;
    public String nickNameOne;
    public String headUrlOne;
    public int starOne;
    public int scoreOne;
    public int levelOne;
    public int winContinueOne;
    public boolean isVJOne;

    public int uidTwo;
    public int roomIdTwo;
    public String nickNameTwo;
    public String headUrlTwo;
    public int starTwo;
    public int scoreTwo;
    public int levelTwo;
    public int winContinueTwo;
    public boolean isVJTwo;
}
