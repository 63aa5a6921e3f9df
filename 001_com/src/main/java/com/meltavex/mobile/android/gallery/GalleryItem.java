/*
 * Plain model of one gallery entry, photo or video, holding its path, album id, media id,
 * timestamp, file size and selected flag. The adapter and the click listener read and change the
 * selected flag and id directly on the shared instances in the activity's galleryItems list.
 */
package com.meltavex.mobile.android.gallery;

public class GalleryItem {
    private String albumId;
    private long fileSize;
    private int height;
    private String path;
    /**
     * Starts unselected; for photos the adapter recomputes it from the selected list on each bind.
     */
    private boolean selected = false;
    private boolean isVideo;
    private long timestamp;
    /**
     * Defaults to 0; the adapter treats -1 as an id still to be looked up from the path.
     */
    private int id;
    private int width;

    private long getFileSize() {
        return this.fileSize;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getPath() {
        return this.path;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getAlbumId() {
        return this.albumId;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public final void setWidth2(int i) {
    }

    public final void setHeight2(int i) {
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
