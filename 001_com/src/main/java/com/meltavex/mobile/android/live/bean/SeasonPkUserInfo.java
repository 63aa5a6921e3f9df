package com.meltavex.mobile.android.live.bean;

/**
 * One host the recorder can invite to a season PK: parsed from the season PK user list.
 */
public class SeasonPkUserInfo {
    public String headUrl;
    public int playerId;
    public long roomId;
    public String userName;
}
