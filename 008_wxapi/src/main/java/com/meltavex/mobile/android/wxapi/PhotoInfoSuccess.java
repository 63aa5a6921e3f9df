/*
 * UI-thread task for a successful photo-info reply: sends the message with the model's current
 * label.
 */
package com.meltavex.mobile.android.wxapi;

class PhotoInfoSuccess implements Runnable {
    private PhotoInfoResponse owner;

    PhotoInfoSuccess(PhotoInfoResponse owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.share.sendMessage(owner.message, owner.model);

    }
}
