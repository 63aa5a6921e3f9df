/*
 * Handles a tap in the filter list and returns true only when it starts a processing thread. Taps
 * are refused while mProcessing is set. Otherwise the filter index is stored. A positive position
 * runs the filter's effect on UploadPhotoEffect$ProcessImageThread, which reports to
 * mEffectHandler. Position 0 or below either turns off an active mask or opens the crop or
 * watermask screen for mImageUri.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.android.ui.effect.CropImageActivity;
import com.meltavex.mobile.android.ui.effect.UploadPhotoFilter;
import com.meltavex.mobile.android.ui.effect.UploadPhotoFilterList$OnFilterItemSelectListener;
import com.meltavex.mobile.android.ui.effect.WatermaskActivity;

class UploadPhotoEffect$3 implements UploadPhotoFilterList$OnFilterItemSelectListener {
    private UploadPhotoEffect mEffect;

    UploadPhotoEffect$3(final UploadPhotoEffect mEffect) {
        this.mEffect = mEffect;
    }

    @Override
    public final boolean onFilterItemSelect(final UploadPhotoFilter uploadPhotoFilter, final int n) {
        boolean b;
        if (this.mEffect.mProcessing) {
            b = false;
        } else {
            this.mEffect.mSelectedEffect = uploadPhotoFilter.index;
            // mProcessing is set before the thread starts, so any tap that arrives while it stays
            // set returns false at the top.
            if (n > 0) {
                this.mEffect.mProcessing = true;
                this.mEffect.mProgressBar.setVisibility(0);
                new UploadPhotoEffect$ProcessImageThread(this.mEffect, this.mEffect.mEffectHandler, uploadPhotoFilter.effect).start();
                b = true;
            } else if (this.mEffect.mFilterView.isMaskSelected()) {
                this.mEffect.mMaskView.setImageBitmap(null);
                this.mEffect.mMaskView.setVisibility(8);
                this.mEffect.mMaskBitmap.recycle();
                UploadPhotoEffect.access$1300(this.mEffect, null);
                this.mEffect.mFilterView.setMaskSelected(false);
                UploadPhotoEffect.access$2000(this.mEffect, false);
                b = false;
            } else {
                // the watermask screen only takes images between 3:4 and 4:3, others are cropped first
                if (this.mEffect.mBitmap.getHeight() * 3 > this.mEffect.mBitmap.getWidth() * 4 || this.mEffect.mBitmap.getHeight() * 4 < this.mEffect.mBitmap.getWidth() * 3) {
                    CropImageActivity.start(this.mEffect, this.mEffect.mImageUri);
                } else if (this.mEffect.mUploadFrom != 5) {
                    WatermaskActivity.start(this.mEffect, this.mEffect.mImageUri.getPath(), this.mEffect.mPhotoIdList, this.mEffect.mPhotoList, this.mEffect.mFilterNames, this.mEffect.mExifList, this.mEffect.mLatList, this.mEffect.mLonList, this.mEffect.mLonLatSourceList, this.mEffect.mWatermaskList, this.mEffect.mContent, this.mEffect.mBitmap.getWidth(), this.mEffect.mBitmap.getHeight());
                }
                b = false;
            }
        }
        return b;
    }
}
