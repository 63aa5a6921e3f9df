package com.meltavex.mobile.android.lbsgroup.create;

import android.net.Uri;

import com.meltavex.mobile.android.publisher.photo.PhotoManager;

    /**
     * Receives the cropped head photo, a temp file that is uploaded and then deleted by $15$1.
     */
    class LbsGroupCreateFragment$14 implements PhotoManager.CropListener {
        private LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$14(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCropped(Uri photoUri) {
            if (photoUri != null && photoUri.getPath() != null) {
                this.fragment.uploadHeadPhoto(photoUri.getPath());
            }
        }
    }
