/*
 * UI-thread task for a failed photo-info reply: still sends the message with the unchanged model.
 */
package com.meltavex.mobile.android.wxapi;

class PhotoInfoFailure implements Runnable {
    private PhotoInfoResponse owner;

    PhotoInfoFailure(PhotoInfoResponse owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.share.sendMessage(owner.message, owner.model);

    }
}
