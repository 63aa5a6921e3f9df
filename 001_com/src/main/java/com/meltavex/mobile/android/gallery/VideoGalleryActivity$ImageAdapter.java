/*
 * Backs the gallery grid by reading straight from the activity's galleryItems, so the count and
 * positions always follow that list's current contents. getView sizes each cell to an itemLength
 * square and stamps the bound position into the thumbnail and play icon ids. Videos then get a
 * duration label and a thumbnail from imageWorker. Photos first resolve an id of -1 by path, then
 * sync their selected flag from selectedPhotos and load the thumbnail. An OutOfMemoryError during
 * a load shows a toast and finishes the activity; other exceptions blank the cell or show a
 * placeholder.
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

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;

public class VideoGalleryActivity$ImageAdapter extends BaseAdapter {
    final VideoGalleryActivity activity;
    private LayoutInflater mInflater;

    public VideoGalleryActivity$ImageAdapter(VideoGalleryActivity activity) {
        this.activity = activity;
        // layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    /**
     * The position goes straight to galleryItems.get, so it must be a valid index into that list
     * at call time.
     */
    private GalleryItem getGalleryItem(int position) {
        return (GalleryItem) activity.galleryItems.get(position);
    }

    @Override
    public final int getCount() {
        return activity.galleryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getGalleryItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an id does not follow an item when galleryItems changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout.LayoutParams selectLayoutParams;
        FrameLayout.LayoutParams thumbLayoutParams;
        VideoGalleryActivity$ViewHolder holder;
        if (convertView == null) {
            // A holder is built only once per inflated cell and stored as its tag, so recycled
            // cells skip the findViewById lookups.
            VideoGalleryActivity$ViewHolder holder2 = new VideoGalleryActivity$ViewHolder(this.activity, (byte) 0);
            convertView = this.mInflater.inflate(2131428783, null);
            holder2.thumbnailView = (ImageView) convertView.findViewById(2131302455);
            holder2.playIcon = (ImageView) convertView.findViewById(2131299025);
            holder2.selectedIcon = (ImageView) convertView.findViewById(2131301880);
            holder2.loadingLayout = (RelativeLayout) convertView.findViewById(2131302456);
            holder2.durationText = (TextView) convertView.findViewById(2131302457);
            convertView.setTag(holder2);
            holder = holder2;
        } else {
            VideoGalleryActivity$ViewHolder holder2 = (VideoGalleryActivity$ViewHolder) convertView.getTag();
            // The thumbnail id holds the position this view was last bound to (set further down).
            // A mismatch means the view is being reused for another item, so the old bitmap is
            // cleared and the previous picture does not show while the new one loads.
            if (holder2.thumbnailView.getId() != position) {
                StringBuilder stringBuilder = new StringBuilder("getview   getId()=");
                stringBuilder.append(holder2.thumbnailView.getId());
                stringBuilder.append(", position=");
                stringBuilder.append(position);
                Methods.logDebug(stringBuilder.toString());
                holder2.thumbnailView.setImageBitmap(null);
            }
            holder = holder2;
        }
        // 8 is View.GONE.
        holder.loadingLayout.setVisibility(8);
        // The grid's layout params can be null before the cell is attached; in that case only the
        // thumbnail is resized.
        AbsListView.LayoutParams gridLp = (AbsListView.LayoutParams) convertView.getLayoutParams();
        if (gridLp != null) {
            gridLp.width = activity.itemLength;
            gridLp.height = activity.itemLength;
            convertView.setLayoutParams(gridLp);
        }
        thumbLayoutParams = (FrameLayout.LayoutParams) holder.thumbnailView.getLayoutParams();
        thumbLayoutParams.width = activity.itemLength;
        thumbLayoutParams.height = activity.itemLength;
        holder.thumbnailView.setLayoutParams(thumbLayoutParams);
        // A new listener is set on every bind so the click carries the current position and
        // holder.
        holder.playIcon.setOnClickListener(new VideoGalleryActivity$ImageAdapter$1(this, position, holder));
        // Both ids are overwritten with the position; the recycling check above and the -1 checks
        // below compare against them.
        holder.playIcon.setId(position);
        holder.thumbnailView.setId(position);
        selectLayoutParams = (FrameLayout.LayoutParams) holder.playIcon.getLayoutParams();
        GalleryItem item = getGalleryItem(position);
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(position);
        stringBuilder2.append(" ");
        stringBuilder2.append(item.isVideo());
        stringBuilder2.append(" ");
        stringBuilder2.append(item.getTimestamp());
        // Video path. 4 is View.INVISIBLE and 17 is Gravity.CENTER.
        if (item.isVideo()) {
            holder.playIcon.setVisibility(4);
            selectLayoutParams.gravity = 17;
            holder.playIcon.setLayoutParams(selectLayoutParams);
            if (VideoGalleryActivity.getVideoDurationText(activity, ((VideoItem) item).getDateAdded()) != null) {
                holder.durationText.setText(VideoGalleryActivity.getVideoDurationText(activity, ((VideoItem) item).getDateAdded()));
            }
            // A null or empty path skips the image load and shows a fixed placeholder drawable.
            if (item.getPath() == null || item.getPath().isEmpty()) {
                holder.loadingLayout.setVisibility(8);
                holder.thumbnailView.setImageResource(2131231132);
            } else {
                try {
                    activity.imageWorker.loadImage(item, holder.thumbnailView, holder.loadingLayout, false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Methods.logException(e);
                    Methods.showToast(activity.getString(2131756751), false);
                    activity.finish();
                } catch (Exception e2) {
                    holder.loadingLayout.setVisibility(8);
                    holder.thumbnailView.setImageResource(2131231132);
                    e2.printStackTrace();
                    Methods.logException(e2);
                }
            }
            // A selected video shows the fixed selection image on playIcon with a scale animation
            // and reveals selectedIcon (0 is VISIBLE). An unselected video clears that image and
            // hides selectedIcon.
            if (item.isSelected()) {
                if (holder.playIcon.getVisibility() == 4) {
                    holder.playIcon.setImageResource(2131234658);
                    holder.playIcon.setVisibility(0);
                    activity.playScaleAnimation(holder.playIcon);
                }
                if (holder.selectedIcon.getVisibility() == 8) {
                    holder.selectedIcon.setVisibility(0);
                }
            } else {
                holder.playIcon.setImageDrawable(null);
                if (holder.selectedIcon.getVisibility() == 0) {
                    holder.selectedIcon.setVisibility(8);
                }
            }
        } else {
            // Photo path: the play icon is always visible and centred.
            holder.playIcon.setVisibility(0);
            selectLayoutParams.gravity = 17;
            holder.playIcon.setLayoutParams(selectLayoutParams);
            int id;
            // An id of -1 is looked up by path. If it is still -1, the cell stays blank with
            // playIcon's id set to -1, and no selection sync or load happens. A found id is stored
            // on the item and the grid is told to rebind.
            if (item.getId() == -1) {
                id = MultiImageManager.queryImageId(activity, item.getPath());
                if (id == -1) {
                    if (holder.thumbnailView.getId() == position) {
                        holder.playIcon.setId(-1);
                        holder.thumbnailView.setImageBitmap(null);
                        StringBuilder stringBuilder3 = new StringBuilder("getview   item.getId() == -1, path is ");
                        stringBuilder3.append(item.getPath());
                        Methods.logDebug(stringBuilder3.toString());
                    }
                    return convertView;
                } else {
                    item.setId(id);
                    activity.adapter.notifyDataSetChanged();
                }
            }
            int i = 0;
            // id is reused here as the item's index in selectedPhotos, matched by the id as a
            // string. The item's selected flag is rewritten from that list on every bind, so
            // selectedPhotos decides what a photo shows.
            id = ImageUtil.getIndexInListById(String.valueOf(item.getId()), activity.selectedPhotos);
            if (id >= 0) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            if (id >= 0) {
                holder.playIcon.setImageResource(2131234658);
                if (holder.selectedIcon.getVisibility() == 8) {
                    holder.selectedIcon.setVisibility(0);
                }
                // Single-photo mode only records lastPhotoIndex; otherwise the selected entry
                // takes this item's albumId.
                if (activity.singlePhotoMode) {
                    activity.lastPhotoIndex = position;
                } else {
                    if (id >= 0) {
                        i = 1;
                    }
                    if (i != 0) {
                        ((PhotoInfoModel) activity.selectedPhotos.get(id)).albumId = item.getAlbumId();
                    }
                }
            } else {
                holder.playIcon.setImageDrawable(null);
                if (holder.selectedIcon.getVisibility() == 0) {
                    holder.selectedIcon.setVisibility(8);
                }
            }
            // Selected photos call loadImage with a final argument of false, and all other photos
            // with true. The selected entry's albumId is written again just before loading.
            try {
                int i2 = 0;
                if (id >= 0) {
                    i2 = 1;
                }
                if (i2 != 0) {
                    ((PhotoInfoModel) activity.selectedPhotos.get(id)).albumId = item.getAlbumId();
                    activity.imageWorker.loadImage(item, holder.thumbnailView, holder.loadingLayout, false);
                    return convertView;
                }
                activity.imageWorker.loadImage(item, holder.thumbnailView, holder.loadingLayout, true);
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
                Methods.logException(e3);
                Methods.showToast(activity.getString(2131756751), false);
                activity.finish();
            } catch (Exception e22) {
                e22.printStackTrace();
                Methods.logException(e22);
                if (holder.thumbnailView.getId() == position) {
                    holder.playIcon.setId(-1);
                    holder.thumbnailView.setImageBitmap(null);
                    StringBuilder stringBuilder4 = new StringBuilder("refresh view reason: return from publisher1 and exception, item.getId() == -1, path is ");
                    stringBuilder4.append(item.getPath());
                    Methods.logDebug(stringBuilder4.toString());
                }
            }
        }
        return convertView;
    }
}
