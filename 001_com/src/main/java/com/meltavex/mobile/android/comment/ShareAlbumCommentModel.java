/*
 * Shared-album entry built on ShareCommentModel, which keeps the link and link title. This class
 * adds the album's title, image and thumbnail URL arrays, counts, comment time, status and the
 * anonymous flag. Title, image URLs, like, view and share counts, comment time and status have
 * public getters; thumbnails and the reply count are read only through private getters.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareAlbumCommentModel extends ShareCommentModel {
    private String[] imageUrls;
    
    private String[] thumbUrls;
    
    private String title;
    
    private int status;
       
    private long shareCount;
    
    private long likeCount;
    
    private int replyCount;
    
    private long commentTime;
    
    private long viewCount;
    
    public boolean anonymous;
    
    public ShareAlbumCommentModel(String userName, String urlHead, int count, Boolean statusCount,
            SpannableString bodyCount, int lastUploadTime, int likeId, String link, String linkTitle,
            String title, String[] imageUrls, String[] thumbUrls, int replyCount, long likeCount, long viewCount, long shareCount,
             long commentTime, int status, boolean anonymous) {
        // link and linkTitle go to ShareCommentModel; of the other values passed up, only
        // userName, urlHead and bodyCount end up stored by BaseCommentModel.
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0, link, linkTitle);
        this.title = title;
        // Both arrays are held by reference, so later edits by the caller are visible through
        // getImageUrls and the thumbnail getter.
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
        this.replyCount = 0;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.commentTime = commentTime;
        this.status = status;
        this.anonymous = anonymous;
    }
    
    private String[] getThumbUrls(){
        return thumbUrls;
    }
    
    public final String getTitle() {
        return title;
    }

    public final String[] getImageUrls() {
        return imageUrls;
    }
    private int getReplyCount() {
        return replyCount;
    }

    public final long getLikeCount() {
        return likeCount;
    }

    public final long getViewCount() {
        return viewCount;
    }

    public final long getShareCount() {
        return shareCount;
    }
    public final long getCommentTime(){
        return commentTime;
    }
    
    public final int getStatus(){
        return status;
    }
}
