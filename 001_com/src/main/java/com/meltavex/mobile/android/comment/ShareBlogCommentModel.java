/*
 * Shared-blog entry with two ways in. The first constructor takes explicit counts, level and
 * category along with the link. The second builds the entry from a news feed row: it sets the
 * feed, owner, source and source-owner ids and the time text, and leaves viewCount, likeCount and
 * level at 0. Both hand link data to ShareCommentModel. Title, summary, counts, category and the
 * feed fields are public and mutable.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareBlogCommentModel extends ShareCommentModel {
    public String title;

    public String summary;

    public long commentCount;

    public long likeCount;

    public long viewCount;
    
    public int category;
    
    private int level;
    
    public static int TYPE_FIRST = 1;

    public static int TYPE_SECOND = 2;

    public static int TYPE_THIRD = 3;

    public static int TYPE_FOURTH = 4;

    private static int counter = 0;

    private static int type = 1;
    
    /**
     * position is set by neither constructor, so it stays 0 until a caller assigns it.
     */
    public int position;

    private static int lastId = 0;
    
    public ShareBlogCommentModel(String userName, String urlHead, int count, Boolean statusCount,
            SpannableString bodyCount, int lastUploadTime, int likeId, String link, String linkTitle,
            long commentCount, String title, String summary, long likeCount, long viewCount, int level , int category) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0, link, linkTitle);
        this.title = title;
        this.summary = summary;
        this.level = level;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.category = category;
    }

    /** Ids of the row a news feed blog share opens the comments from. */
    public long feedId;
    public long ownerId;
    public long fromId;
    public long sourceId;
    public String fromName;
    public String timeText;

    /**
     * Built from a news feed blog share: feedId is the row's id, ownerId the sharer, fromId and
     * fromName the blog's owner, sourceId the share's id; type is one of TYPE_FIRST..TYPE_FOURTH.
     */
    public ShareBlogCommentModel(long feedId, long ownerId, int count, boolean statusCount,
            String headUrl, String userName, int commentCount, String timeText, String fromName,
            long fromId, String title, String summary, long blogOwnerId, long sourceId,
            String ownerName, int type) {
        // The row's title doubles as the link title, while the link itself and the display text
        // are null; statusCount reaches the base class, which does not keep it.
        super(userName, headUrl, 0, statusCount, null, 0, 0, null, title);
        this.feedId = feedId;
        this.ownerId = ownerId;
        this.commentCount = commentCount;
        this.timeText = timeText;
        this.fromName = fromName;
        // A nonzero blogOwnerId takes precedence: with blogOwnerId 0 and fromId 42, fromId becomes
        // 42; with blogOwnerId 7 it becomes 7 whatever fromId is.
        this.fromId = blogOwnerId != 0L ? blogOwnerId : fromId;
        this.title = title;
        this.summary = summary;
        this.sourceId = sourceId;
        // type lands in category, the same field the first constructor fills, so entries from both
        // paths can be compared against the TYPE constants.
        this.category = type;
    }

    private String getTitle() {
        return title;
    }

    private String getSummary() {
        return summary;
    }


    private int getLevel() {
        return level;
    }

    private long getLikeCount() {
        return likeCount;
    }


    private long getCommentCount() {
        return commentCount;
    }

}
