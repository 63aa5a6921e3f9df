package com.meltavex.mobile.android.live.bean;

/**
 * 连线 PK 的结果: 双方(One/Two)的主播、星光、比分、段位、连胜, 胜方房间与惩罚倒计时。
 */
public class GetPkResultExtResponse {
    public int countDown;
    public int punishCountDown;
    public int winRoomId;
    public String word;

    public int uidOne;
    public String nickNameOne;
    public String headUrlOne;
    public int starOne;
    public int scoreOne;
    public int levelOne;
    public int winContinueOne;

    public int uidTwo;
    public String nickNameTwo;
    public String headUrlTwo;
    public int starTwo;
    public int scoreTwo;
    public int levelTwo;
    public int winContinueTwo;
}
