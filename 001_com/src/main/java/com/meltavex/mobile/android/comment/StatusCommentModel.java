/*
 * Status comment entry. The constructor passes name, avatar URL and display text to
 * BaseCommentModel and stores the author, title, place, content, image and link URLs, timestamp,
 * five counters, status and category. Every field is public and mutable, so other classes read and
 * write the fields directly; the getters are private and reachable only inside this class.
 */
package com.meltavex.mobile.android.comment;

import android.text.Html;
import android.text.SpannableString;

public class StatusCommentModel extends BaseCommentModel {
    public String author;

    public String title;

    public String location;

    public String content;

    public String imageUrl;

    public String linkUrl;

    public long timestamp;

    public long viewCount;

    public long shareCount;

    public long commentCount;

    public long replyCount;

    public int status;

    public int category;

    public long likeCount;

    /**
     * The STATE constants are public, non-final statics; status is stored as passed and is not
     * checked against them.
     */
    public static int STATE_ONE = 1;

    public static int STATE_TWO = 2;

    public static int STATE_FOUR = 4;

    public static int STATE_FIVE = 5;

    private static int counter = 0;

    public StatusCommentModel(String name, String urlHead, int count, Boolean statusCount, SpannableString bodyCount, int lastUploadTime,
            int likeId, String owner, String title, String location, String content, String imageUrl, String linkUrl, long timestamp,
            long likeCount, long viewCount, long shareCount, long commentCount, long replyCount, int status, int category) {
        super(name, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0);
        this.title = title;
        author = owner;
        this.location = location;
        // Null or empty content becomes "", so content starts non-null, though as a public field
        // it can later be set to null. Other content loses its tags and has entities decoded, as
        // "&lt;3" becomes "<3".
        if(content != null && (!"".equals(content))){
          this.content = Html.fromHtml(content).toString();
        }else{
               this.content = "";
        }
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.timestamp = timestamp;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.commentCount = commentCount;
        this.replyCount = replyCount;
        this.status = status;
        this.category = category;
    }

    private String getLocation() {
        return location;
    }

    private String getContent() {
        return content;
    }

    private String getImageUrl() {
        return imageUrl;
    }

    private String getLinkUrl() {
        return linkUrl;
    }

    private long getCommentCount() {
        return commentCount;
    }

    private long getReplyCount() {
        return replyCount;
    }

    private long getShareCount() {
        return shareCount;
    }

    private int getStatus() {
        return status;
    }

    private long getViewCount() {
        return viewCount;
    }

    private long getTimestamp() {
        return timestamp;
    }
}
