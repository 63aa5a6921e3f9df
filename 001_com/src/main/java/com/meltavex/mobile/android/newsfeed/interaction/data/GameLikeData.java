package com.meltavex.mobile.android.newsfeed.interaction.data;

/**
 * One entry of like data; it has only private fields and no accessors.
 */
public class GameLikeData {
    private String headUrl;
    private String name;
    private long uid;
    private long likeUid;
    private int likeCount;
    private long likeTime;
    private int score;
}
