/*
 * Holds one album comment entry. The constructor hands the user name, avatar URL and display text
 * to BaseCommentModel and keeps the album's title, image and thumbnail URL arrays, counts, author
 * and content in its own fields. Content is kept twice: as given in rawContent and as plain text
 * in content. Title, URLs, photo count, view and share counts, extra text and tag ids have public
 * getters. The remaining fields are read only through private getters or, for selected and
 * anonymous, directly.
 */
package com.meltavex.mobile.android.comment;

import android.text.Html;
import android.text.SpannableString;

public class AlbumCommentModel extends BaseCommentModel {
    private String[] imageUrls;

    private String[] thumbnailUrls;

    private int photoCount;

    private long[] tagIds;

    private long timestamp;

    private String author;

    private String content;
    
    private String rawContent;
    
    private long shareCount;

    private long replyCount;

    private long viewCount;

    private long likeCount;
    
    private String extra;

    private String title;

    /**
     * selected is public and mutable; the constructor seeds it from the liked argument, so it
     * starts true for an entry the user has liked.
     */
    public boolean selected;
    
    public boolean anonymous;

    public AlbumCommentModel(String name, String urlHead, int uid, Boolean msgCount, SpannableString body, int lastUploadTime, int likeId,
            String title, String[] images, String[] thumbnails, int photoCount, long timestamp, String owner, String content, String rawContent,
            long replyCount, long likeCount, long viewCount, long shareCount, String userItemExtra, long[] userItemIds, boolean liked, boolean anonymous) {
        // Of the values passed up, only name, urlHead and body end up in base-class fields;
        // msgCount, lastUploadTime and the literal zeros are accepted there but not kept.
        super(name, urlHead, 0, msgCount, body, lastUploadTime, 0);
        this.title = title;
        // The arrays are stored by reference, not copied, so changes the caller makes afterwards
        // show through getImageUrls and getThumbnailUrls.
        imageUrls = images;
        thumbnailUrls = thumbnails;
        this.photoCount = photoCount;
        this.timestamp = timestamp;
        author = owner;
        // Null and empty content both become "", so the content field is never null. Other input
        // loses its HTML markup and entities are decoded: "a &amp; <b>b</b>" becomes "a & b".
        if(content != null && (!"".equals(content))) {
            this.content = Html.fromHtml(content).toString();
        } else {
            this.content = "";
        }
        // rawContent keeps the unprocessed text, including a null, beside the plain-text content.
        this.rawContent = rawContent;
        this.replyCount = replyCount;
        this.likeCount = likeCount;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.extra = userItemExtra;
        this.tagIds = userItemIds;
        selected = liked;
        this.anonymous = anonymous;
    }

    public final String getTitle() {
        return title;
    }

    public final String[] getImageUrls() {
        return imageUrls;
    }

    public final String[] getThumbnailUrls() {
        return thumbnailUrls;
    }

    public final int getPhotoCount() {
        return photoCount;
    }

    private long getTimestamp() {
        return timestamp;
    }

    private String getAuthor() {
        return author;
    }

    private String getContent() {
        return content;
    }

    private String getRawContent() {
        return rawContent;
    }

    private long getReplyCount() {
        return replyCount;
    }

    private long getLikeCount() {
        return likeCount;
    }

    public final long getViewCount() {
        return viewCount;
    }

    public final long getShareCount() {
        return shareCount;
    }

    public final String getExtra() {
        return extra;
    }

    public final long[] getTagIds() {
        return tagIds;
    }

    private boolean isSelected() {
        return selected;
    }
}
