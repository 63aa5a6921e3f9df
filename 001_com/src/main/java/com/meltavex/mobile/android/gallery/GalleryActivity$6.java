/*
 * Album load listener: a non-empty result becomes a fresh albumItems list and its ids are added to
 * defaultAlbumIds. A null or empty item list changes nothing.
 */
package com.meltavex.mobile.android.gallery;

import java.util.ArrayList;

class GalleryActivity$6 implements AlbumLoadTask.LoadAlbumListener {
    private GalleryActivity activity;

    GalleryActivity$6(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onAlbumsLoaded(ArrayList<AlbumItem> items, ArrayList<String> ids) {
        if (items != null && items.size() > 0) {
            this.activity.albumItems = new ArrayList<>();
            this.activity.albumItems.addAll(items);
            this.activity.defaultAlbumIds.addAll(ids);
        }
    }
}
