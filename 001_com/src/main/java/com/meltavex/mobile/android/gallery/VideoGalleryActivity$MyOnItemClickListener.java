/*
 * Handles taps on grid cells and keeps photos and videos from being chosen together. While a video
 * is selected, tapping another video moves the selection to it, and tapping the selected one
 * clears all video selection state. With no video selected, a video tap selects it unless photos
 * are chosen. A photo tap with nothing chosen publishes that single photo at once; otherwise the
 * tap goes to handleItemClick.
 */
package com.meltavex.mobile.android.gallery;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class VideoGalleryActivity$MyOnItemClickListener implements AdapterView.OnItemClickListener {
    private VideoGalleryActivity activity;

    private VideoGalleryActivity$MyOnItemClickListener(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    VideoGalleryActivity$MyOnItemClickListener(VideoGalleryActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        GalleryItem item = (GalleryItem) activity.galleryItems.get(position);
        if (activity.videoSelected) {
            int i;
            if (item.isVideo()) {
                if (!item.isSelected()) {
                    i = 0;
                    // selectedVideoIds must hold at least one id whenever videoSelected is set,
                    // since get(0) is read on each pass. Only the first item whose id matches is
                    // unselected before the new video is selected.
                    while (i < activity.galleryItems.size()) {
                        if (String.valueOf(((GalleryItem) activity.galleryItems.get(i)).getId()).equals(activity.selectedVideoIds.get(0))) {
                            ((GalleryItem) activity.galleryItems.get(i)).setSelected(false);
                            break;
                        }
                        i++;
                    }
                    VideoGalleryActivity.selectVideo(activity, item, position);
                    return;
                }
                // Deselecting clears the selected position, paths, ids and video list, then
                // refreshes the grid. It also reports a count of 0 and pauses playback.
                item.setSelected(false);
                VideoGalleryActivity.updateVideoSelection(activity, false);
                VideoGalleryActivity.updateSelectedPosition(activity, -1);
                activity.selectedVideoPaths.clear();
                activity.selectedVideoIds.clear();
                activity.selectedVideos.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.updateSelectedCount(activity.selectedVideos.size());
                activity.videoView.pause();
                return;
            }
            Methods.showToast("\u7167\u7247\u548c\u89c6\u9891\u4e0d\u80fd\u540c\u65f6\u53d1\u5e03", false);
        } else if (item.isVideo()) {
            if (activity.selectedPhotos.size() > 0) {
                Methods.showToast("\u7167\u7247\u548c\u89c6\u9891\u4e0d\u80fd\u540c\u65f6\u53d1\u5e03", false);
                return;
            }
            VideoGalleryActivity.selectVideo(activity, item, position);
        } else if (activity.selectedPhotos.size() == 0) {
            // Single-photo publish: the model takes the id as a string, the path and the albumId.
            ArrayList<PhotoInfoModel> photoInfoModels = new ArrayList<>();
            PhotoInfoModel pm = new PhotoInfoModel(String.valueOf(item.getId()), item.getPath());
            pm.albumId = item.getAlbumId();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image dimensions without allocating a bitmap; a
            // file that cannot be decoded leaves them at -1.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getPath(), opts);
            pm.imageWidth = opts.outWidth;
            pm.imageHeight = opts.outHeight;
            photoInfoModels.add(pm);
            // publishing is set before finishWithPhotos runs.
            activity.publishing.set(true);
            OpLog.create("Ca").setTarget("Cc").submit();
            activity.finishWithPhotos(photoInfoModels);
            if (activity.requestCode == 10015 && !Methods.isContextReady(activity.mContext)) {
                OpLog.create("Zj").setTarget("Ba").submit();
            }
        } else {
            // The clicked view's tag must be the ViewHolder that getView stores.
            VideoGalleryActivity.handleItemClick(activity, (VideoGalleryActivity$ViewHolder) v.getTag(), position);
        }
    }
}
