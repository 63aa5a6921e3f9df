package com.meltavex.mobile.android.feed.beans;

/**
 * One image in the body of a feed detail, as the detail api returns it.
 */
public class FeedDetailBeanBodyImage {
    private long id;
    private int width;
    private int height;
    private String thumbnail;
    private String url;

    public long getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
