package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

/**
 * Comment model for a shared link. It holds a description, images, one thumbnail URL, a source and
 * counts.
 */
public class ShareLinkCommentModel extends ShareCommentModel {
    private String[] imageUrls;
    
    private String thumbUrl;
    
    private String description;
    
    private String source;
    
    private long viewCount;
    
    private long shareCount;
    public boolean anonymous;

    private int status;
    
    public ShareLinkCommentModel(String userName, String urlHead, int likeCount, Boolean statusCount,
            SpannableString bodyCount, int lastUploadTime, int likeId, String link, String linkTitle,
            String description, String[] imageUrls, String thumbUrl,
            long viewCount, long shareCount, String source, int status, boolean anonymous) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0, link, linkTitle);
        this.description = description;
        // The image array is stored by reference, and getImageUrls returns that same array or
        // null.
        this.imageUrls = imageUrls;
        this.thumbUrl = thumbUrl;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.source = source;
        this.status = 0;
        this.anonymous = anonymous;
    }

    public final String getDescription() {
        return description;
    }

    public final String[] getImageUrls() {
        return imageUrls;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final long getViewCount() {
        return viewCount;
    }

    public final long getShareCount() {
        return shareCount;
    }

    public final String getSource() {
        return source;
    }

    public final int getStatus(){
        return status;
    }
}
