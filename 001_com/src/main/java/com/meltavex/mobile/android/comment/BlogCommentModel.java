/*
 * Blog comment entry. The constructor passes name, avatar URL and display text to BaseCommentModel
 * and stores the blog's id, title, summary, full content, comment and like counts and category.
 * Only getContent is public, but title, summary, counts and category can also be read through
 * their public fields.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class BlogCommentModel extends BaseCommentModel {
    private long blogId;
    
    private String content;

    public int category;
    

    public String title;

    public String summary;

    public long commentCount;

    public long likeCount;

    /**
     * The TYPE constants are public, non-final statics, so any code can reassign them; category is
     * stored as given and is not checked against them.
     */
    public static int TYPE_FIRST = 1;

    public static int TYPE_SECOND = 2;

    public static int TYPE_THIRD = 3;

    public static int TYPE_FOURTH = 4;

    private static int counter = 0;

    public BlogCommentModel(String userName, String urlHead, int count, Boolean statusCount, SpannableString bodyCount, int lastUploadTime,
            int likeId, String title, String summary, long blogId, String content, long commentCount, long likeCount, int category) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0);
        this.title = title;
        this.summary = summary;
        this.blogId = blogId;
        this.content = content;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.category = category;
    }

    
    private String getTitle() {
        return title;
    }

    private String getSummary() {
        return summary;
    }


    private long getBlogId() {
        return blogId;
    }


    private long getCommentCount() {
        return commentCount;
    }


    private long getLikeCount() {
        return likeCount;
    }


    private int getCategory() {
        return category;
    }
    
    public final String getContent() {
        return content;
    }
}
