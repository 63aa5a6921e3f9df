package com.meltavex.mobile.android.comment.bean;

/**
 * reviewerInfo
 */

public class LikeItemBean{
    /**
     * 赞的用户ID
     */
    private long id;
    /**
     * 赞的用户用户名
     */
    private String name;
    /**
     * 赞的用户头像url
     */
    private String headUrl;
    /**
     * 写的评论
     */
    private String text;
    /**
     * 写评论的时间
     */
    private long time;
    /**
     * uid
     */
    private long uid;


}
