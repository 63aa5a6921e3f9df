/*
 * Photo comment entry. The constructor passes name, avatar URL and display text to
 * BaseCommentModel and stores the photo, large and thumbnail URL arrays, album and photo names and
 * ids, place, creation time, and view, reply, like and share totals. The per-photo details (index,
 * caption, width, height, rotation and quality) are not set by the constructor. They stay 0 or
 * null until setPhotoDetails is called, so callers that read them must call it first. Most private
 * fields have a public final getter.
 */
package com.meltavex.mobile.android.comment;

import android.text.Html;
import android.text.SpannableString;

public class PhotoCommentModel extends BaseCommentModel {
    private String[] photoUrls;

    private String[] thumbUrls;

    private String albumName;

    private long albumId;

    private String photoName;

    private String content;

    private String place;

    private long createdTime;

    private long viewTotal;

    private long replyTotal;
    
    private long likeTotal;

    private long shareTotal;

    private long photoIndex;

    private String caption;

    private int width;

    private int height;

    private int rotation;

    private int quality;
    
    private String[] largeUrls;
    
    private String extraInfo;
    
    public boolean anonymous;

    /**
     * The like total comes from the likeCount argument, the third one, which the base class never
     * receives; count, likeId and the zeros passed to super are not kept.
     */
    public PhotoCommentModel(String userName, String urlHead, long likeCount, int count, Boolean statusCount, SpannableString bodyCount,
            int lastUploadTime, int likeId, String[] photos, String[] largeUrls, String[] thumbs, long shareCount, String caption, String albumName, long albumId, String photoName, String content, String place,
            long createdTime, long views, long replyCount, boolean anonymous) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0);
        photoUrls = photos;
        thumbUrls = thumbs;
        this.albumName = albumName;
        this.albumId = albumId;
        this.photoName = photoName;
        // Null or empty content is stored as "", so getContent never returns null. Other content
        // has markup stripped and entities decoded, so "a &gt; b" yields "a > b".
        if(content != null && (!"".equals(content))){
            this.content = Html.fromHtml(content).toString();
         }else{
                this.content = "";
         }
        this.place = place;
        this.createdTime = createdTime;
        viewTotal = views;
        replyTotal = replyCount;
        this.likeTotal = likeCount;
        shareTotal = shareCount;
        this.largeUrls = largeUrls;
        this.anonymous = anonymous;
    }

    /**
     * Can be called more than once; each call overwrites all six detail fields, so any value not
     * being changed must be passed again.
     */
    public final void setPhotoDetails(long photoIndex2, String caption, int width, int height, int rotation, int quality) {
        photoIndex = photoIndex2;
        this.caption = caption;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.quality = quality;
    }

    public final String[] getPhotoUrls() {
        return photoUrls;
    }
    
    public final String[] getLargeUrls() {
        return largeUrls;
    }

    public final String[] getThumbUrls() {
        return thumbUrls;
    }

    public final String getAlbumName() {
        return albumName;
    }

    public final long getAlbumId() {
        return albumId;
    }

    public final String getPhotoName() {
        return photoName;
    }

    public final String getContent() {
        return content;
    }

    public final String getPlace() {
        return place;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final long getViewTotal() {
        return viewTotal;
    }

    public final long getReplyTotal() {
        return replyTotal;
    }
    
    public final long getLikeTotal(){
        return likeTotal;
    }

    public final long getShareTotal() {
        return shareTotal;
    }

    public final long getPhotoIndex() {
        return photoIndex;
    }

    public final String getCaption() {
        return caption;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getRotation() {
        return rotation;
    }

    public final int getQuality() {
        return quality;
    }
}
