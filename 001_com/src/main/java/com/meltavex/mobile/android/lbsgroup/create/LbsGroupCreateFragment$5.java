/*
 * Turns the upload state messages from LbsGroupCreateFragment$4 into changes on the create screen.
 * On success it shows the uploaded main image and files all four URLs under the group type
 * selected at handling time, private or public, so that switching type later can restore them.
 * Each state also shows or dismisses the progress bar, but only when the fragment reports that it
 * is initialised.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.os.Handler;
import android.os.Message;

    class LbsGroupCreateFragment$5 extends Handler {
        private LbsGroupCreateFragment fragment;

        // 10001: head upload succeeded, 10002: uploading, 10003: upload failed
        @Override
        public void dispatchMessage(Message message) {
            // Any other message value matches no case and does nothing.
            switch(message.what) {
                case 10001:
                    String mainImageUrl;
                    // With no head image view, the URLs are neither shown nor stored, but the
                    // progress bar is still dismissed below.
                    if (this.fragment.mGroupHeadImg != null) {
                        mainImageUrl = (String)this.fragment.mUploadedHeadImages.get("img_main");
                        LbsGroupCreateFragment.showHeadImage(this.fragment, this.fragment.mGroupHeadImg, mainImageUrl);
                        // The copy goes to the map of the type selected now. For example, if the
                        // user switched to public while the upload was running, the image is filed
                        // under public.
                        if (this.fragment.mIsPrivateGroup) {
                            this.fragment.mPrivateGroupHeadImages.put("img_tiny", this.fragment.mUploadedHeadImages.get("img_tiny"));
                            this.fragment.mPrivateGroupHeadImages.put("img_head", this.fragment.mUploadedHeadImages.get("img_head"));
                            this.fragment.mPrivateGroupHeadImages.put("img_main", this.fragment.mUploadedHeadImages.get("img_main"));
                            this.fragment.mPrivateGroupHeadImages.put("img_large", this.fragment.mUploadedHeadImages.get("img_large"));
                        } else {
                            this.fragment.mPublicGroupHeadImages.put("img_tiny", this.fragment.mUploadedHeadImages.get("img_tiny"));
                            this.fragment.mPublicGroupHeadImages.put("img_head", this.fragment.mUploadedHeadImages.get("img_head"));
                            this.fragment.mPublicGroupHeadImages.put("img_main", this.fragment.mUploadedHeadImages.get("img_main"));
                            this.fragment.mPublicGroupHeadImages.put("img_large", this.fragment.mUploadedHeadImages.get("img_large"));
                        }
                    }

                    if (this.fragment.isInitProgressBar()) {
                        this.fragment.dismissProgressBar();
                    }
                    break;
                case 10002:
                    if (this.fragment.isInitProgressBar()) {
                        this.fragment.showProgressBar();
                    }
                    break;
                // Failure leaves both head image maps untouched, so any image recorded earlier
                // stays in place.
                case 10003:
                    if (this.fragment.isInitProgressBar()) {
                        this.fragment.dismissProgressBar();
                    }
            }

        }

        LbsGroupCreateFragment$5(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
