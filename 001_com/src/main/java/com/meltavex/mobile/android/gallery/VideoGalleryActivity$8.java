/*
 * Copies album results from AlbumLoadTask into the activity and then calls refreshMediaList. Every
 * returned album id goes into both albumIds and selectedIds, so each loaded album starts out
 * selected.
 */
package com.meltavex.mobile.android.gallery;

import java.util.ArrayList;

class VideoGalleryActivity$8 implements AlbumLoadTask.LoadAlbumListener {
    private VideoGalleryActivity activity;

    VideoGalleryActivity$8(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumsLoaded(ArrayList<AlbumItem> albumItems, ArrayList<String> albumIds) {
        // A null or empty result leaves the album fields as they were, but the media refresh below
        // still runs.
        if (albumItems != null && albumItems.size() > 0) {
            activity.albumItems = new ArrayList<>();
            activity.albumItems.addAll(albumItems);
            activity.albumIds.addAll(albumIds);
            activity.selectedIds.addAll(albumIds);
        }
        VideoGalleryActivity.refreshMediaList(activity);
    }
}
