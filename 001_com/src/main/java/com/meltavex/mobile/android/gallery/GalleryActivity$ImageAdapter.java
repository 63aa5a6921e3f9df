/*
 * Supplies the gallery grid's cells from the activity's galleryItems list. When showCamera is set,
 * a camera tile sits at position 0, so the count is one higher and every later position shifts by
 * one. getView reuses a cell's ViewHolder through the view tag and sizes the cell and its
 * thumbnail to the activity's itemLength. It then binds a camera tile, a video item or a photo
 * item. A photo's selected state is worked out on each bind from the activity's selectedPhotos
 * list, and thumbnails load through the activity's imageWorker.
 */
package com.meltavex.mobile.android.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.Methods;

public class GalleryActivity$ImageAdapter extends BaseAdapter {
    final GalleryActivity activity;
    private LayoutInflater mInflater;

    public GalleryActivity$ImageAdapter(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
        this.mInflater = (LayoutInflater) galleryActivity.getSystemService("layout_inflater");
    }

    /**
     * Returns null for the camera tile, so callers must handle position 0 before using the result.
     * Example: with showCamera set, position 5 reads galleryItems index 4.
     */
    private GalleryItem getGalleryItem(int i) {
        // position 0 is the camera tile when it is shown
        if (this.activity.showCamera) {
            if (i == 0) {
                return null;
            }
            i--;
        }
        return this.activity.galleryItems.get(i);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Example: 10 items with the camera shown give a count of 11.
        return this.activity.showCamera ? this.activity.galleryItems.size() + 1 : this.activity.galleryItems.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getGalleryItem(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Ids are the raw adapter positions, so they shift whenever the camera tile is toggled or
        // items change.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        GalleryActivity$ViewHolder viewHolder;
        // A fresh cell inflates the layout once and caches its child views in a ViewHolder kept as
        // the view tag, so recycled cells skip the lookups.
        if (view == null) {
            viewHolder = new GalleryActivity$ViewHolder(this.activity, (byte) 0);
            view = this.mInflater.inflate(R.layout.gallery_item, (ViewGroup) null);
            viewHolder.thumbView = (ImageView) view.findViewById(R.id.img);
            viewHolder.selectView = (ImageView) view.findViewById(R.id.select);
            viewHolder.checkedView = (ImageView) view.findViewById(R.id.checked);
            viewHolder.typeView = (ImageView) view.findViewById(R.id.img_camera);
            viewHolder.loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingLayout);
            view.findViewById(R.id.loading_image_progress);
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.description_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GalleryActivity$ViewHolder) view.getTag();
            // The thumbnail's id records the position it last showed; it is set further below.
            // When a recycled cell comes back for another position, the old bitmap is cleared so a
            // stale picture does not show while the new one loads.
            if (viewHolder.thumbView.getId() != position) {
                Methods.logInfo("getview   getId()=" + viewHolder.thumbView.getId() + ", position=" + position);
                viewHolder.thumbView.setImageBitmap(null);
            }
        }
        // The loading layout starts hidden on every bind.
        viewHolder.loadingLayout.setVisibility(View.GONE);
        // Layout params can be null on a cell not yet attached to the grid; in that case only the
        // thumbnail is resized.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.activity.itemLength;
            layoutParams.height = this.activity.itemLength;
            view.setLayoutParams(layoutParams);
        }
        // The cast assumes the thumbnail's parent in the layout is a FrameLayout; any other parent
        // would throw ClassCastException.
        FrameLayout.LayoutParams thumbLayoutParams = (FrameLayout.LayoutParams) viewHolder.thumbView.getLayoutParams();
        thumbLayoutParams.width = this.activity.itemLength;
        thumbLayoutParams.height = this.activity.itemLength;
        viewHolder.thumbView.setLayoutParams(thumbLayoutParams);
        // Filter mode 1 puts the video icon on the type view and mode 2 the photo icon; other
        // modes leave whatever icon the cell already had.
        if (this.activity.galleryFilterMode == 1) {
            viewHolder.typeView.setImageResource(R.drawable.list_video_icon);
        }
        if (this.activity.galleryFilterMode == 2) {
            viewHolder.typeView.setImageResource(R.drawable.list_photograph_icon);
        }
        // The camera tile shows only the type icon, with no thumbnail, check mark or select
        // listener. Returning here keeps the item bindings below from running.
        if (this.activity.showCamera && position == 0 && position == 0) {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.thumbView.setImageBitmap(null);
            viewHolder.checkedView.setVisibility(View.GONE);
            viewHolder.selectView.setOnClickListener(null);
            return view;
        }
        // Each non-camera cell gets a new listener carrying this position. Both view ids are set
        // to the position so the recycle check above and the error paths can tell whether the cell
        // still shows it.
        viewHolder.typeView.setVisibility(View.GONE);
        viewHolder.selectView.setOnClickListener(new GalleryActivity$ImageAdapter$1(this, position, viewHolder));
        viewHolder.selectView.setId(position);
        viewHolder.thumbView.setId(position);
        GalleryItem galleryItem = getGalleryItem(position);
        StringBuilder sb = new StringBuilder();
        sb.append(position);
        sb.append(" ");
        sb.append(galleryItem.isVideo());
        sb.append(" ");
        sb.append(galleryItem.getTimestamp());
        // Cleared first so a recycled cell does not keep the text of another item; it is filled
        // only when formatDuration returns non-null.
        viewHolder.descriptionText.setText("");
        if (galleryItem.isVideo()) {
            VideoItem videoItem = (VideoItem) galleryItem;
            if (this.activity.formatDuration(videoItem.getDateAdded()) != null) {
                viewHolder.descriptionText.setText(this.activity.formatDuration(videoItem.getDateAdded()));
            }
            // A video without a path gets the default image instead of a load attempt.
            if (galleryItem.getPath() == null || galleryItem.getPath().isEmpty()) {
                viewHolder.loadingLayout.setVisibility(View.GONE);
                viewHolder.thumbView.setImageResource(R.drawable.common_default_header);
            } else {
                try {
                    // Videos load with the final flag false, the same value used for selected
                    // photos below.
                    this.activity.imageWorker.loadImage(galleryItem, viewHolder.thumbView, viewHolder.loadingLayout, false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Methods.logError(e);
                    Methods.showToast(this.activity.getString(R.string.common_loading_oom_error), false);
                    this.activity.finish();
                } catch (Exception e) {
                    viewHolder.loadingLayout.setVisibility(View.GONE);
                    viewHolder.thumbView.setImageResource(R.drawable.common_default_header);
                    e.printStackTrace();
                    Methods.logError(e);
                }
            }
            // A video's selection comes from the item's own flag, while a photo's flag is
            // recomputed from selectedPhotos below.
            if (galleryItem.isSelected()) {
                viewHolder.selectView.setImageResource(R.drawable.photo_uploader_pic_selected);
                if (viewHolder.checkedView.getVisibility() == View.GONE) {
                    viewHolder.checkedView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.selectView.setImageResource(R.drawable.photo_uploader_pic_not_selecte);
                if (viewHolder.checkedView.getVisibility() == View.VISIBLE) {
                    viewHolder.checkedView.setVisibility(View.GONE);
                }
            }
            return view;
        }
        // An id of -1 triggers a lookup of the media id from the item's path.
        if (galleryItem.getId() == -1) {
            int imageId = MultiImageManager.getImageId(this.activity, galleryItem.getPath());
            // If the lookup also gives -1, the select view's id becomes -1 and the thumbnail is
            // cleared. This happens only while the cell still shows this position.
            if (imageId == -1) {
                if (viewHolder.thumbView.getId() == position) {
                    viewHolder.selectView.setId(-1);
                    viewHolder.thumbView.setImageBitmap(null);
                    Methods.logInfo("getview   item.getId() == -1, path is " + galleryItem.getPath());
                }
                return view;
            }
            // The found id is stored on the item and the grid is refreshed, so the next bind sees
            // the known id.
            galleryItem.setId(imageId);
            this.activity.imageAdapter.notifyDataSetChanged();
        }
        // Selection is matched by the id as a string against selectedPhotos, and a non-negative
        // index means selected. The item's flag is overwritten on every bind, so for photos
        // selectedPhotos decides.
        int indexInListById = ImageUtil.getIndexInListById(String.valueOf(galleryItem.getId()), this.activity.selectedPhotos);
        if (indexInListById >= 0) {
            galleryItem.setSelected(true);
        } else {
            galleryItem.setSelected(false);
        }
        if (indexInListById >= 0) {
            viewHolder.selectView.setImageResource(R.drawable.photo_uploader_pic_selected);
            if (viewHolder.checkedView.getVisibility() == View.GONE) {
                viewHolder.checkedView.setVisibility(View.VISIBLE);
            }
            // In single-photo mode the activity remembers the position holding the selection;
            // otherwise the selected entry's album id is refreshed from the item.
            if (this.activity.isSinglePhoto) {
                this.activity.lastSelectedPosition = position;
            } else if (indexInListById >= 0) {
                this.activity.selectedPhotos.get(indexInListById).albumId = galleryItem.getAlbumId();
            }
        } else {
            viewHolder.selectView.setImageResource(R.drawable.photo_uploader_pic_not_selecte);
            if (viewHolder.checkedView.getVisibility() == View.VISIBLE) {
                viewHolder.checkedView.setVisibility(View.GONE);
            }
        }
        // Selected photos load with the final flag false and unselected ones with true.
        try {
            if (indexInListById >= 0) {
                this.activity.selectedPhotos.get(indexInListById).albumId = galleryItem.getAlbumId();
                this.activity.imageWorker.loadImage(galleryItem, viewHolder.thumbView, viewHolder.loadingLayout, false);
            } else {
                this.activity.imageWorker.loadImage(galleryItem, viewHolder.thumbView, viewHolder.loadingLayout, true);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Methods.logError(e);
            Methods.showToast(this.activity.getString(R.string.common_loading_oom_error), false);
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Methods.logError(e);
            if (viewHolder.thumbView.getId() == position) {
                viewHolder.selectView.setId(-1);
                viewHolder.thumbView.setImageBitmap(null);
                Methods.logInfo("refresh view reason: return from publisher1 and exception, item.getId() == -1, path is " + galleryItem.getPath());
            }
        }
        return view;
    }
}
