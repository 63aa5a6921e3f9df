/*
 * Handles a click that opens the full photo list for the current album. With an album id, it
 * resets the load state and passes the album's details and parallel arrays to PhotosNew.show;
 * without one, it shows a toast. For example, albumId 0 with visibility -100 returns silently,
 * while albumId 0 with visibility 99 shows the toast.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$2 implements View.OnClickListener {
    final PhotoNew photoNew;

    PhotoNew$2(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void onClick(View v) {
        if (this.photoNew.visibility == -100 && this.photoNew.albumId == 0) {
            return;
        }
        if (this.photoNew.albumId != 0) {
            // callResetLoadState runs before PhotosNew.show receives the current parallel arrays. Arrays
            // that were never filled are passed as null.
            PhotoNew.callResetLoadState(this.photoNew);
            PhotosNew.show(this.photoNew, this.photoNew.userId, this.photoNew.userName, this.photoNew.albumId, this.photoNew.photoId, this.photoNew.albumName, this.photoNew.photoIds, this.photoNew.headUrls, this.photoNew.largeUrls, this.photoNew.photoDescs, this.photoNew.commentCounts, 0, "", 1, this.photoNew.photosCount, this.photoNew.visibility, this.photoNew.voiceIds, this.photoNew.voicePlayCounts, this.photoNew.voiceUrls, this.photoNew.voiceLengths, this.photoNew.voiceSizes, this.photoNew.voiceRates);
            return;
        }
        Methods.showToast(Variables.context.getResources().getString(2131099890), false);
    }
}
