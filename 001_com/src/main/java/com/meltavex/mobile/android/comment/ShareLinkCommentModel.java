/*
 * Shared-link entry with two constructors. The first takes the description, images, thumbnail,
 * view and share counts, source, status and anonymous flag directly. The second builds the entry
 * from a news feed row: it wraps the summary as display text, takes the thumbnail from the first
 * image, and leaves viewCount, shareCount and source at 0 or null. The feed fields stay 0 or null
 * after the first constructor. Each private field has a public final getter.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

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
        super(userName, urlHead, likeCount, statusCount, bodyCount, lastUploadTime, 0, link, linkTitle);
        this.description = description;
        this.imageUrls = imageUrls;
        this.thumbUrl = thumbUrl;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
        this.source = source;
        this.status = status;
        this.anonymous = anonymous;
    }

    /** Ids of the row a news feed link share opens the comments from. */
    private long feedId;
    private long ownerId;
    private long sourceId;
    private long fromId;
    private String timeText;

    /**
     * Built from a news feed link share: feedId is the row's id, ownerId the sharer, sourceId the
     * share's id, fromId the owner of the original, url the shared link.
     */
    public ShareLinkCommentModel(long feedId, long ownerId, int likeCount, boolean statusCount,
            String headUrl, String userName, int commentCount, String timeText, String summary,
            String title, String[] imageUrls, String description, long sourceId, long fromId,
            String url, int status, boolean anonymous) {
        // A null summary stays null instead of being wrapped; any other summary becomes a
        // SpannableString with no spans, which BaseCommentModel stores as displayText. url and
        // title become the shared link and its title.
        super(userName, headUrl, likeCount, statusCount,
                summary == null ? null : new SpannableString(summary), commentCount, 0, url, title);
        this.feedId = feedId;
        this.ownerId = ownerId;
        this.timeText = timeText;
        this.description = description;
        // imageUrls is kept by reference, so the thumbnail reflects the first element as it was at
        // construction, while getImageUrls shows later changes to the array.
        this.imageUrls = imageUrls;
        // The thumbnail is the first image URL, or null when the array is null or empty: {"a.jpg",
        // "b.jpg"} gives "a.jpg", and {} gives null.
        this.thumbUrl = imageUrls != null && imageUrls.length > 0 ? imageUrls[0] : null;
        this.sourceId = sourceId;
        this.fromId = fromId;
        this.status = status;
        this.anonymous = anonymous;
    }

    public final long getFeedId() {
        return feedId;
    }

    public final long getOwnerId() {
        return ownerId;
    }

    public final long getSourceId() {
        return sourceId;
    }

    public final long getFromId() {
        return fromId;
    }

    public final String getTimeText() {
        return timeText;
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
