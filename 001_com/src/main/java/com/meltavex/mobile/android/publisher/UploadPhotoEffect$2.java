/*
 * Click listener that either leaves the effect screen or sends the user back to the gallery. With
 * request code -100 or 100, or when opened from a send intent, it sets result 0 (RESULT_CANCELED)
 * and calls access$2600. Otherwise mUploadFrom decides the outcome. Source 5 deletes the image
 * file, shows a toast and calls access$2600, and source 4 finishes with a transition. Every other
 * source except 0 reopens GalleryActivity with all the per-photo lists and drops any selected
 * mask.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;

class UploadPhotoEffect$2 implements View.OnClickListener {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$2(final UploadPhotoEffect mEffect) {
        this.mEffect = mEffect;
    }

    @Override
    public void onClick(final View view) {
        if (this.mEffect.mRequestCode != -100 && this.mEffect.mRequestCode != 100 && !this.mEffect.mFromSendIntent) {
            final String string = "photoUploadFrom" + this.mEffect.mUploadFrom;
            // Source 0 passes this test but matches neither inner branch, so the click does
            // nothing.
            if (this.mEffect.mUploadFrom == 0 || this.mEffect.mUploadFrom == 5 || this.mEffect.mUploadFrom == 4) {
                if (this.mEffect.mUploadFrom == 5) {
                    if (this.mEffect.mImageUri != null) {
                        FileUtils.deleteFile(this.mEffect.mImageUri.getPath());
                    }
                    Methods.showToast(Variables.context.getResources().getString(2131100619), false);
                    UploadPhotoEffect.access$2600(this.mEffect);
                } else if (this.mEffect.mUploadFrom == 4) {
                    this.mEffect.finish();
                    this.mEffect.overridePendingTransition(2130968610, 2130968600);
                }
            } else {
                final Intent intent = new Intent(this.mEffect, GalleryActivity.class);
                // Sources 10 and 1 tell the gallery to allow only one photo.
                if (this.mEffect.mUploadFrom == 10 || this.mEffect.mUploadFrom == 1) {
                    intent.putExtra("is_single_photo", true);
                }
                intent.putExtra("photo_id_list", this.mEffect.mPhotoIdList);
                intent.putExtra("photo_list", this.mEffect.mPhotoList);
                intent.putExtra("filter_list", this.mEffect.mFilterNames);
                intent.putExtra("upload_from", this.mEffect.mUploadFrom);
                intent.putExtra("exif_list", this.mEffect.mExifList);
                intent.putExtra("lat_list", this.mEffect.mLatList);
                intent.putExtra("lon_list", this.mEffect.mLonList);
                intent.putExtra("lon_lat_source_list", this.mEffect.mLonLatSourceList);
                intent.putExtra("watermask_info_list", this.mEffect.mWatermaskList);
                // The upload source is used as the request code, so the gallery result comes back
                // carrying that same code.
                this.mEffect.startActivityForResult(intent, this.mEffect.mUploadFrom);
                this.mEffect.overridePendingTransition(2130968601, 2130968611);
                // The selected mask is cleared before the gallery returns. The view is emptied and
                // hidden (8 is View.GONE), the bitmap is recycled, access$1300 is called with
                // null, and the list's mask flag is reset.
                if (this.mEffect.mFilterView.isMaskSelected()) {
                    this.mEffect.mMaskView.setImageBitmap(null);
                    this.mEffect.mMaskView.setVisibility(8);
                    if (this.mEffect.mMaskBitmap != null) {
                        this.mEffect.mMaskBitmap.recycle();
                    }
                    UploadPhotoEffect.access$1300(this.mEffect, null);
                    this.mEffect.mFilterView.setMaskSelected(false);
                }
            }
        } else {
            this.mEffect.setResult(0);
            UploadPhotoEffect.access$2600(this.mEffect);
        }
    }
}
