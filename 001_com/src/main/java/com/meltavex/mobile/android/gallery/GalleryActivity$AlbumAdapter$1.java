/*
 * Click listener for one album popup row that switches the gallery filter. Row 0 is the combined
 * entry, row 1 is the video entry in filter mode 1 when sourceCount is non-zero, and every other
 * row is one album. A change runs filterByAlbum, stores the id list in selectedAlbumIds and under
 * selected_album_id, sets the title and saves the album name. Afterwards the title arrow is reset,
 * or removed together with the title's click listener outside modes 1 and 2.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.util.ArrayList;

class GalleryActivity$AlbumAdapter$1 implements View.OnClickListener {
    private GalleryActivity$AlbumAdapter adapter;
    /**
     * Null for row 0 and the video row, where getView passes no album.
     */
    private AlbumItem item;
    private int position;

    GalleryActivity$AlbumAdapter$1(GalleryActivity$AlbumAdapter albumAdapter, int position, AlbumItem albumItem) {
        this.adapter = albumAdapter;
        this.position = position;
        this.item = albumItem;
    }

    public void onClick(View view) {
        ArrayList albumIds = new ArrayList();
        String albumName;
        if (this.position == 0) {
            // The combined filter is applied only when at most one id is selected; e.g. one album
            // chosen switches to all default ids.
            if (this.adapter.activity.selectedAlbumIds == null || this.adapter.activity.selectedAlbumIds.size() <= 1) {
                albumIds.addAll(this.adapter.activity.defaultAlbumIds);
                GalleryActivity.filterByAlbum(this.adapter.activity, albumIds, this.adapter.activity.galleryFilterMode);
                this.adapter.activity.selectedAlbumIds = albumIds;
                Methods.saveStringList(this.adapter.activity, "selected_album_id", albumIds, true);
                // Title and saved name depend on the filter mode; other modes set neither.
                if (this.adapter.activity.galleryFilterMode == 1) {
                    this.adapter.activity.setTitle("全部");
                    albumName = "全部";
                    SharedPrefHelper.putString("selected_album_name", albumName);
                } else if (this.adapter.activity.galleryFilterMode == 2) {
                    this.adapter.activity.setTitle("全部图片");
                    albumName = "全部图片";
                    SharedPrefHelper.putString("selected_album_name", albumName);
                }
            } else {
                // With several ids already selected, only the saved name is rewritten; no filter
                // or title change happens.
                albumName = "全部图片";
                SharedPrefHelper.putString("selected_album_name", albumName);
            }
        } else if (this.adapter.activity.galleryFilterMode == 1 && this.adapter.activity.sourceCount != 0 && this.position == 1) {
            // The video entry is applied only when it is not already the sole selection.
            if (this.adapter.activity.selectedAlbumIds == null || this.adapter.activity.selectedAlbumIds.size() != 1 || !this.adapter.activity.selectedAlbumIds.get(0).equals("-1")) {
                // "-1" is the id the video entry stores in the saved list.
                albumIds.add("-1");
                // The video entry always filters with mode 3, whatever galleryFilterMode is.
                GalleryActivity.filterByAlbum(this.adapter.activity, albumIds, 3);
                this.adapter.activity.selectedAlbumIds = albumIds;
                Methods.saveStringList(this.adapter.activity, "selected_album_id", albumIds, true);
                this.adapter.activity.setTitle("video");
                albumName = "video";
                SharedPrefHelper.putString("selected_album_name", albumName);
            }
        } else if (this.item == null || this.adapter.activity.selectedAlbumIds == null || this.adapter.activity.selectedAlbumIds.size() != 1 || this.item.albumId != this.adapter.activity.selectedAlbumIds.get(0)) {
            // The album is applied only when it is not already the sole selection.
            albumIds.add(this.item.albumId);
            // A single album filters with the current mode.
            GalleryActivity.filterByAlbum(this.adapter.activity, albumIds, this.adapter.activity.galleryFilterMode);
            this.adapter.activity.selectedAlbumIds = albumIds;
            Methods.saveStringList(this.adapter.activity, "selected_album_id", albumIds, true);
            this.adapter.activity.setTitle(this.item.albumName);
            albumName = this.item.albumName;
            SharedPrefHelper.putString("selected_album_name", albumName);
        }
        // The result is not used here.
        GalleryActivity.isAlbumSelectorEnabled(this.adapter.activity);
        // Modes 1 and 2 keep the selector and reset its arrow; any other mode removes the arrow
        // and the title listener, so the popup can no longer be opened from the title.
        if (this.adapter.activity.galleryFilterMode == 1 || this.adapter.activity.galleryFilterMode == 2) {
            this.adapter.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.activity.getResources().getDrawable(R.drawable.common_ninephoto_select_dropdownlist_nor), null);
        } else {
            this.adapter.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.adapter.activity.titleView.setOnClickListener(null);
        }
    }
}
