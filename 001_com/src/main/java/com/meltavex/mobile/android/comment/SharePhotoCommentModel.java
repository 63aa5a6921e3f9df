/*
 * Shared-photo entry with two constructors. The first takes album and photo data with view, like,
 * share and reply counts and times. The second builds the entry from a news feed row: it fills the
 * feed, owner and source ids, the time and relation text, the album privacy and owner name and the
 * original URL. It leaves viewCount, likeCount, shareCount, place and the timestamps at 0 or null.
 * setPhotoDetails fills the photo id, name, width, height and two more int fields afterwards;
 * until then the name and sizes are 0 or null.
 */
package com.meltavex.mobile.android.comment;

import android.text.Html;
import android.text.SpannableString;

public class SharePhotoCommentModel extends ShareCommentModel {
    
    private String albumName;
    
    private String thumbUrl;
    
    private String imageUrl;
    
    private long albumId;
    
    private long photoCount;
    
    private long viewCount;
    
    private long likeCount;
    
    private String content;
    
    private String place;
    
    private int replyCount; 
    
    private long shareCount;
    
    private String caption;
    
    private long photoId;
    
    private long createdTime;
    
    private long updatedTime;
    
    private long commentTime;
    
    public boolean anonymous;
    
    private String photoName;
    
    private int width;
    
    private int height;
    
    private int size; 
    
    private int quality;
    
    /**
     * This constructor never sets photoId or photoName; they stay 0 and null until setPhotoDetails
     * runs, so getPhotoId and getPhotoName must not be relied on before that.
     */
    public SharePhotoCommentModel(String userName, String urlHead, int count, Boolean statusCount,
            SpannableString bodyCount, int lastUploadTime, int likeId, String link, String linkTitle,
            String albumName, String thumbUrl, String imageUrl, long albumId, long photoCount,
            long viewCount, long likeCount, long commentTime, long shareCount, String caption, String content, String place,
            long createdTime, long updatedTime, int replyCount, boolean anonymous) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0, link, linkTitle);
        this.albumName = albumName;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.albumId = albumId;
        this.photoCount = photoCount;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        // caption holds the argument exactly as given, unlike content below, which is reduced to
        // plain text.
        this.caption = caption;
        // Null or empty content becomes "", so getContent never returns null. Other content has
        // its markup stripped and entities decoded: "x &lt; y" becomes "x < y".
        if(content != null && (!"".equals(content))){
           this.content = Html.fromHtml(content).toString();
        }else{
               this.content = "";
        }
        this.place = place;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.replyCount = replyCount;
        this.anonymous = anonymous;
        this.commentTime = commentTime;
    }

    private long getShareCount() {
        return shareCount;
    }

    /** Ids of the row a news feed photo share opens the comments from. */
    public long feedId;
    public long ownerId;
    public long sourceId;
    public long fromId;
    public String timeText;
    public String relationText;
    public int albumPrivacy;
    public String albumOwnerName;
    public String originalUrl;

    /**
     * Built from a news feed photo share: feedId is the row's id, ownerId the sharer, sourceId the
     * share's id, fromId the photo's owner; imageUrl is the large photo, originalUrl the original.
     */
    public SharePhotoCommentModel(long feedId, long ownerId, int count, boolean statusCount,
            String headUrl, String userName, int commentCount, String timeText, String relationText,
            String content, String thumbUrl, String title, long sourceId, long fromId, long photoOwnerId,
            long photoId, long albumId, String albumName, int albumPrivacy, String albumOwnerName,
            int photoCount, String imageUrl, String originalUrl, int replyCount, boolean anonymous) {
        // The link is null and the row's title becomes the link title; the display text passed up
        // is null, so displayText is null for feed-built entries.
        super(userName, headUrl, 0, statusCount, null, 0, 0, null, title);
        this.feedId = feedId;
        this.ownerId = ownerId;
        this.timeText = timeText;
        this.relationText = relationText;
        // One content string fills both fields: caption keeps it untouched, including null, while
        // content gets the same null-or-empty-to-"" rule and markup stripping as the first
        // constructor.
        this.caption = content;
        this.content = content != null && !"".equals(content) ? Html.fromHtml(content).toString() : "";
        this.thumbUrl = thumbUrl;
        this.sourceId = sourceId;
        // A nonzero photoOwnerId wins over fromId: photoOwnerId 0 and fromId 15 give 15, while
        // photoOwnerId 9 gives 9.
        this.fromId = photoOwnerId != 0L ? photoOwnerId : fromId;
        this.photoId = photoId;
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumPrivacy = albumPrivacy;
        this.albumOwnerName = albumOwnerName;
        // photoCount arrives as an int here and widens into the long field without loss.
        this.photoCount = photoCount;
        this.imageUrl = imageUrl;
        this.originalUrl = originalUrl;
        this.replyCount = replyCount;
        this.anonymous = anonymous;
    }

    private String getCaption() {
        return caption;
    }

    private long getCreatedTime() {
        return createdTime;
    }

    private long getUpdatedTime() {
        return updatedTime;
    }
    
    public final String getAlbumName() {
        return albumName;
    }
    
    /**
     * Each call overwrites photoId, even one the feed constructor set, along with the name, width,
     * height and the two remaining int fields, so all values must be passed together.
     */
    public final void setPhotoDetails(long photoIndex2, String caption, int width, int height, int rotation, int quality) {
        photoId = photoIndex2;
        this.photoName = caption;
        this.width = width;
        this.height = height;
        this.quality = rotation;
        this.size = quality;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }
    
    public final String getImageUrl() {
        return imageUrl;
    }

    public final long getAlbumId() {
        return albumId;
    }

    public final long getPhotoCount() {
        return photoCount;
    }

    public final long getViewCount() {
        return viewCount;
    }
    
    public final long getLikeCount(){
        return likeCount;
    }

    public final String getContent() {
        return content;
    }

    public final String getPlace() {
        return place;
    }

    public final int getReplyCount() {
        return replyCount;
    }
    
    public final long getCommentTime(){
        return commentTime;
    }

    public final long getPhotoId() {
        return photoId;
    }

    public final String getPhotoName() {
        return photoName;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getQuality() {
        return quality;
    }
    
    public final int getSize(){
        return size;
    }
}
