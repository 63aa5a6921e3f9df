/*
 * List adapter for the album popup that shows one more row than there are albums. Row 0 is the
 * combined entry, whose count is the sum of all album counts. Other rows show albumItems at
 * position minus 1, except that in filter mode 1 with a non-zero sourceCount, row 1 shows the
 * video entry with sourceCount. Each row gets a new click listener bound to its position and
 * album.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.Iterator;

class GalleryActivity$AlbumAdapter extends BaseAdapter {
    /**
     * Package-visible so the row click listeners can read the activity.
     */
    final GalleryActivity activity;

    private GalleryActivity$AlbumAdapter(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    /**
     * The byte argument is not used; it only selects this constructor.
     */
    GalleryActivity$AlbumAdapter(GalleryActivity galleryActivity, byte b) {
        this(galleryActivity);
    }

    public int getCount() {
        if (this.activity.albumItems == null) {
            return 0;
        }
        // Plus one for the combined row; null albums give an empty list.
        return this.activity.albumItems.size() + 1;
    }

    public Object getItem(int position) {
        return this.activity.albumItems == null ? null : this.activity.albumItems.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        AlbumItem albumItem = null;
        GalleryActivity$AlbumHolder holder;
        if (this.activity.albumItems == null) {
            return null;
        }
        // Row views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            view = View.inflate(this.activity, R.layout.gallery_album_item, null);
            GalleryActivity$AlbumHolder newHolder = new GalleryActivity$AlbumHolder((byte) 0);
            newHolder.titleText = (TextView) view.findViewById(R.id.album_title_text);
            newHolder.countText = (TextView) view.findViewById(R.id.album_count_text);
            newHolder.itemView = view.findViewById(R.id.item_bottom_line);
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (GalleryActivity$AlbumHolder) view.getTag();
        }
        if (position == 0) {
            if (this.activity.galleryFilterMode == 1) {
                holder.titleText.setText("全部");
            } else if (this.activity.galleryFilterMode == 2) {
                holder.titleText.setText("全部图片");
            }
            // e.g. albums of 12, 30 and 8 items show 50.
            int total = 0;
            for (Iterator iterator = this.activity.albumItems.iterator(); iterator.hasNext(); ) {
                total += ((AlbumItem) iterator.next()).count;
            }
            holder.countText.setText(total + "");
        } else if (this.activity.galleryFilterMode != 1 || this.activity.sourceCount == 0) {
            albumItem = this.activity.albumItems.get(position - 1);
            holder.titleText.setText(albumItem.albumName);
            holder.countText.setText(albumItem.count + "");
        } else if (position == 1) {
            holder.titleText.setText("video");
            holder.countText.setText(this.activity.sourceCount + "");
        } else {
            albumItem = this.activity.albumItems.get(position - 1);
            holder.titleText.setText(albumItem.albumName);
            holder.countText.setText(albumItem.count + "");
        }
        // The bottom line is hidden only on the last row.
        if (position == getCount() - 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // albumItem is still null here for row 0 and the video row.
        view.setOnClickListener(new GalleryActivity$AlbumAdapter$1(this, position, albumItem));
        return view;
    }
}
