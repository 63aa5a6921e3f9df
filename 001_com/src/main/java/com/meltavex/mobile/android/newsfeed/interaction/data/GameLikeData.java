package com.meltavex.mobile.android.newsfeed.interaction.data;

/**
 * One entry of the game like list: the user, the score and the like counters.
 */
public class GameLikeData {
    public String headUrl;
    public String name;
    public long uid;
    public long userId;
    public long likeUid;
    public int likeCount;
    public long likeTime;
    public int score;
    /** 明星标识 (star_icon_flag), 1 为显示 */
    public int starIconFlag;
    /** 红人标识 (red_host_flag), 1 为显示 */
    public int redHostFlag;
}
