/*
 * Saves a draft from the mini publisher. Each save event passes the publisher mode and the photo
 * index fixed at construction to saveDraft on the activity.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherListener;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$21 implements MiniPublisherListener.SaveModeListener {
    private PhotoNew photoNew;
    private int pIndex;

    PhotoNew$21(PhotoNew photoNew, int pIndex) {
        this.photoNew = photoNew;
        this.pIndex = pIndex;
    }

    @Override
    public final void onSaveMode(MiniPublisherMode miniPublisherMode) {
        this.photoNew.saveDraft(miniPublisherMode, this.pIndex);
    }
}
