/*
 * Turns a click in a two-option list into the activity's result. The result packs photoList with
 * the activity's uploadFrom, requestCode and content, plus a set_all_session_background flag
 * chosen by the clicked position. The activity then finishes with RESULT_OK (-1). setPhotoList
 * must run before any click, or photo_info_list is sent as null.
 */
package com.meltavex.mobile.android.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;

import java.util.ArrayList;

class VideoGalleryActivity$SelectBackgroundItemListener implements AdapterView.OnItemClickListener {
    public ArrayList<PhotoInfoModel> photoList;
    private VideoGalleryActivity activity;

    private VideoGalleryActivity$SelectBackgroundItemListener(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    VideoGalleryActivity$SelectBackgroundItemListener(VideoGalleryActivity activity, byte b) {
        this(activity);
    }

    public final void setPhotoList(ArrayList<PhotoInfoModel> selectedPhotos) {
        this.photoList = selectedPhotos;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("upload_from", activity.uploadFrom);
        intent.putExtra("photo_info_list", this.photoList);
        intent.putExtra("request_code", activity.requestCode);
        intent.putExtra("text", activity.content);
        // htf is always 0 from this path.
        intent.putExtra("htf", 0);
        // Position 0 sends false and position 1 sends true; any other position leaves the extra
        // out.
        switch (position) {
            case 0:
                intent.putExtra("set_all_session_background", false);
                break;
            case 1:
                intent.putExtra("set_all_session_background", true);
                break;
            default:
                break;
        }
        // publishing is cleared here, while the direct single-photo publish sets it.
        activity.publishing.set(false);
        activity.setResult(-1, intent);
        // The exit animation is applied before finish so it covers the close.
        AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
        activity.finish();
    }
}
