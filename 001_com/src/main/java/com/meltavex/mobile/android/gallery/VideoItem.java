/*
 * GalleryItem subtype that holds a video's dateAdded, width, height and size. The adapter casts
 * every item whose isVideo() is true to this type, so such items must be VideoItems. The adapter
 * also passes getDateAdded to getVideoDurationText to build the duration label.
 */
package com.meltavex.mobile.android.gallery;

public class VideoItem extends GalleryItem {
    private long dateAdded;
    private int height;
    private long size;
    private int width;

    public final long getDateAdded() {
        return this.dateAdded;
    }

    public final void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final int getHeight() {
        return this.height;
    }

    public final long getSize() {
        return this.size;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
