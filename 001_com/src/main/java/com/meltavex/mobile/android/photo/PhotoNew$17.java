/*
 * Posts a comment with the text from a what-0 message through ServiceProvider.publishComment, to
 * the user and id captured at construction. Other message codes are ignored.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class PhotoNew$17 extends Handler {
    private int photoIndex;
    final PhotoNew photoNew;
    private long commentToId;
    private long commentUserId;

    PhotoNew$17(PhotoNew photoNew, long commentUserId, long commentToId, int photoIndex) {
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
                // A null text sends nothing. message.arg1 is passed straight through as the
                // argument after the text, and the extra reads voiceIds at photoIndex, which must
                // be in range.
                if (text != null) {
                    PhotoNew$17$1 callback = new PhotoNew$17$1(this);
                    ServiceProvider.publishComment(0L, this.commentUserId, this.commentToId, 0L, text, message.arg1, callback, false, Methods.createRequestExtra(VarComponent.current(), 0, this.photoNew.voiceIds[this.photoIndex] == 0L, 0));
                }
                return;
            }
        }
    }
}
