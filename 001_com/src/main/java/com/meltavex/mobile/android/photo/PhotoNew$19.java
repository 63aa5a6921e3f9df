/*
 * Dispatches photo-screen actions by message code. Code 0 shares the selected photo through
 * callSharePhoto with the user id, that photo's id and its index. Code 1 saves the current image,
 * and code 2 closes the screen. The photo id is read from photoIds at getSelectedIndex, so that
 * index must lie within photoIds.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$19 extends Handler {
    private PhotoNew photoNew;

    PhotoNew$19(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages 0 and 1 do nothing when visibility is -100. Both need isRequesting to be true
        // and a non-empty photoIds; otherwise they only show a toast. Only message 2 leaves the
        // switch and reaches callCloseWithAnimation; any other code returns.
        switch (message.what) {
            // Java matches cases by value, not by position, so this leading default only catches
            // codes other than 0, 1 and 2.
            default: {
                return;
            }
            case 0: {
                if (this.photoNew.visibility == -100) return;
                if (this.photoNew.isRequesting) {
                    if (this.photoNew.photoIds != null && this.photoNew.photoIds.length > 0) {
                        PhotoNew.callSharePhoto(this.photoNew, this.photoNew.userId, this.photoNew.photoIds[this.photoNew.getSelectedIndex()], this.photoNew.getSelectedIndex());
                        return;
                    }
                    Methods.showToast(Variables.context.getResources().getString(2131100596), false);
                    return;
                }
                Methods.showToast(Variables.context.getResources().getString(2131099890), false);
                return;
            }
            case 1: {
                if (this.photoNew.visibility == -100) return;
                // The checks run in the same order as in case 0, with the isRequesting test
                // inverted to return early.
                if (!this.photoNew.isRequesting) {
                    Methods.showToast(Variables.context.getResources().getString(2131099890), false);
                    return;
                }
                if (this.photoNew.photoIds != null && this.photoNew.photoIds.length > 0) {
                    PhotoNew.callSaveCurrentImage(this.photoNew);
                    return;
                }
                Methods.showToast(Variables.context.getResources().getString(2131100596), false);
                return;
            }
            // Case 2 has no statements, so control falls out of the switch to the close call
            // below.
            case 2: 
        }
        PhotoNew.callCloseWithAnimation(this.photoNew);
    }
}
