/*
 * Ends the gallery with a result when an entry of a two-choice list is tapped. The result carries
 * the photos given through setSelectedPhotos, plus the activity's upload source, request code and
 * text. It also carries a set_all_session_background flag: false for position 0 and true for
 * position 1. isProcessing is cleared before the result is set, and the activity closes with the
 * back animation.
 */
package com.meltavex.mobile.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;

import java.util.ArrayList;

class GalleryActivity$SelectBackgroundItemListener implements AdapterView.OnItemClickListener {
    /**
     * Must be set through setSelectedPhotos before a tap, or photo_info_list in the result is
     * null.
     */
    public ArrayList<PhotoInfoModel> selectedPhotos;
    private GalleryActivity activity;

    private GalleryActivity$SelectBackgroundItemListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    GalleryActivity$SelectBackgroundItemListener(GalleryActivity galleryActivity, byte b) {
        this(galleryActivity);
    }

    public final void setSelectedPhotos(ArrayList<PhotoInfoModel> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("upload_from", this.activity.uploadFrom);
        intent.putExtra("photo_info_list", this.selectedPhotos);
        intent.putExtra("request_code", this.activity.requestCode);
        intent.putExtra("text", this.activity.content);
        intent.putExtra("htf", 0);
        // Any position other than 0 or 1 adds no set_all_session_background extra.
        switch (position) {
            case 0:
                intent.putExtra("set_all_session_background", false);
                break;
            case 1:
                intent.putExtra("set_all_session_background", true);
                break;
        }
        this.activity.isProcessing.set(false);
        this.activity.setResult(Activity.RESULT_OK, intent);
        AnimationManager.startAnimation(this.activity, true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
        this.activity.finish();
    }
}
