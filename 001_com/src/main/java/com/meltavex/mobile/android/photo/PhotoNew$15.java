/*
 * Sends the text carried by a what-0 message through ServiceProvider.publishWithText, to the user
 * and id captured at construction. Other message codes are ignored.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class PhotoNew$15 extends Handler {
    private int photoIndex;
    final PhotoNew photoNew;
    private long commentToId;
    private long commentUserId;

    PhotoNew$15(PhotoNew photoNew, long commentUserId, long commentToId, int photoIndex) {
        this.photoNew = photoNew;
        this.commentUserId = commentUserId;
        this.commentToId = commentToId;
        this.photoIndex = photoIndex;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                String text= (String)message.obj;
                PhotoNew$15$1 callback = new PhotoNew$15$1(this);
                // The request extra records whether the photo at photoIndex has no voice id, so
                // voiceIds must be non-null and contain that index when the message arrives.
                ServiceProvider.publishWithText(this.commentUserId, this.commentToId, 2, 0, text, null, 0L, 0L, callback, false, Methods.createRequestExtra(VarComponent.current(), 0, this.photoNew.voiceIds[this.photoIndex] == 0L, 0));
                return;
            }
        }
    }
}
