/*
 * Handles taps on the gallery grid itself. When the camera tile is shown, position 0 either
 * returns an open_camera result (if isFromLivePre is set) or starts CameraActivity for a result.
 * Other positions are shifted to a galleryItems index and handled by kind. In video-select mode,
 * tapping the selected video clears the video selection. A video tap with no photos selected, for
 * which validateVideo returns false, selects that video alone and sends the result. A photo tap
 * goes to onItemClicked when photos are already selected, or else submits that one photo at once.
 */
package com.meltavex.mobile.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.camera.CameraActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class GalleryActivity$MyOnItemClickListener implements AdapterView.OnItemClickListener {
    private GalleryActivity activity;

    private GalleryActivity$MyOnItemClickListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    GalleryActivity$MyOnItemClickListener(GalleryActivity galleryActivity, byte b) {
        this(galleryActivity);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.showCamera) {
            if (position == 0) {
                if (this.activity.isFromLivePre) {
                    Intent intent = new Intent();
                    intent.putExtra("open_camera", true);
                    // The activity's arguments travel with the result alongside the open_camera
                    // flag.
                    intent.putExtras(this.activity.arguments);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    this.activity.finish(false);
                    return;
                }
                // Which log is sent depends on requestCode and on Methods.checkContext for the
                // activity's context.
                if (this.activity.requestCode != 10015 && Methods.checkContext(this.activity.mContext)) {
                    PublisherOpLog.log("Ca");
                } else {
                    OpLog.create("Zj").setAction("Ba").send();
                }
                Intent cameraIntent = new Intent(this.activity, CameraActivity.class);
                // These puts change the activity's own arguments bundle, so they stay for any
                // later use of it. Filter mode 2 turns show_video off, mode 1 turns it on, and
                // other modes leave it as it was.
                this.activity.arguments.putBoolean("show_thumb", false);
                if (this.activity.galleryFilterMode == 2) {
                    this.activity.arguments.putBoolean("show_video", false);
                }
                if (this.activity.galleryFilterMode == 1) {
                    this.activity.arguments.putBoolean("show_video", true);
                }
                cameraIntent.putExtras(this.activity.arguments);
                // The camera starts under the activity's requestCode, so its result comes back to
                // the activity with that code.
                this.activity.startActivityForResult(cameraIntent, this.activity.requestCode);
                AnimationManager.startAnimation(this.activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                return;
            }
            // From here on, position is an index into galleryItems.
            position--;
        }
        GalleryItem galleryItem = this.activity.galleryItems.get(position);
        // In video-select mode one video is already chosen. A photo tap, or a tap on another
        // unselected video, only shows a toast.
        if (this.activity.videoSelectMode) {
            if (!galleryItem.isVideo()) {
                Methods.showToast("照片和视频不能同时发布", false);
            } else if (!galleryItem.isSelected()) {
                Methods.showToast("一次只能发布一条视频", false);
            } else {
                String.valueOf(galleryItem.getId());
                // Tapping the selected video again leaves video mode, empties all three selection
                // lists, and refreshes the grid and the count, which is now 0.
                galleryItem.setSelected(false);
                this.activity.videoSelectMode = false;
                this.activity.selectedPaths.clear();
                this.activity.selectedIds.clear();
                this.activity.selectedVideos.clear();
                if (this.activity.imageAdapter != null) {
                    this.activity.imageAdapter.notifyDataSetChanged();
                }
                this.activity.updateSelectedCount(this.activity.selectedVideos.size());
            }
        } else if (galleryItem.isVideo()) {
            // Photos and videos are exclusive: any selected photo blocks a video tap with a toast.
            if (this.activity.selectedPhotos.size() > 0) {
                Methods.showToast("照片和视频不能同时发布", false);
            } else if (this.activity.validateVideo((VideoItem) galleryItem)) {
            } else {
                String videoId = String.valueOf(galleryItem.getId());
                // The three lists are reset so they hold only this video, then the result is sent
                // at once.
                this.activity.selectedIds.clear();
                this.activity.selectedPaths.clear();
                this.activity.selectedVideos.clear();
                this.activity.selectedIds.add(videoId);
                this.activity.selectedPaths.add(galleryItem.getPath());
                this.activity.selectedVideos.add((VideoItem) galleryItem);
                this.activity.videoSelectMode = true;
                GalleryActivity.sendVideoResult(this.activity);
            }
        } else if (this.activity.selectedPhotos.size() != 0) {
            // With photos already selected, the tap is passed to onItemClicked with the cell's
            // ViewHolder taken from the view tag.
            this.activity.onItemClicked((GalleryActivity$ViewHolder) view.getTag(), position);
        } else {
            // With nothing selected, a photo tap builds a one-element list and submits it at once.
            ArrayList photos = new ArrayList();
            GalleryItem clickedItem = this.activity.galleryItems.get(position);
            String photoId = String.valueOf(clickedItem.getId());
            PhotoInfoModel photoInfoModel = new PhotoInfoModel(photoId, clickedItem.getPath());
            photoInfoModel.albumId = clickedItem.getAlbumId();
            // read only the image bounds to get its size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(clickedItem.getPath(), options);
            // If decoding fails, BitmapFactory sets the out fields to -1, so width and height
            // become -1.
            photoInfoModel.width = options.outWidth;
            photoInfoModel.height = options.outHeight;
            photos.add(photoInfoModel);
            // isProcessing is raised before submitPhotos runs.
            this.activity.isProcessing.set(true);
            OpLog.create("Ca").setAction("Cc").send();
            this.activity.submitPhotos(photos);
            // The extra log is sent only when requestCode is 10015 and checkContext returns false.
            if (this.activity.requestCode != 10015 || Methods.checkContext(this.activity.mContext)) {
                return;
            }
            OpLog.create("Zj").setAction("Ba").send();
        }
    }
}
