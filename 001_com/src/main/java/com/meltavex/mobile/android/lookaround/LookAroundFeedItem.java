/*
 * Plain data for one feed row. The adapter reads type to choose the layout and click route. It
 * reads sectionTitle for grouping and the pinned header, imageUrl for thumbnails, and webFlag with
 * webUrl for the web view.
 */
package com.meltavex.mobile.android.lookaround;

import android.text.SpannableStringBuilder;

/**
 * look around feed item
 */
public class LookAroundFeedItem {

    /**
     * Holds one of the LookAroundFeedItemType codes.
     */
    public int type;
    public int replyType;
    public long replyId;

    public int feedFlag;
    public long itemId;
    public long sourceId;
    public int sourceType;
    public String imageUrl;
    public String sourceName;
    /**
     * Shown with BufferType.SPANNABLE in the title views.
     */
    public SpannableStringBuilder title;
    public String content;
    public String url;
    public long sharedCount;
    public long ownerId;
    public long albumId;
    public long commentCount;
    public String ownerName;
    public String feedText;
    public String authorName;
    public String sourceTitle;
    public String sourceUrl;
    public String subtitle;
    public long createTime;
    public boolean isRead;
    public int audioFlag;
    public int extraFlag;
    public String extraText;
    public String summary;
    public String sectionTitle;
    public String extraTextTwo;
    public String extraTextThree;

    public String webUrl;
    public String webTitle;
    public String webSubtitle;
    public int webFlag;
    // feed video flag
    public String videoFlag;
}
