/*
 * Runs on the dialog's handler after the room is created. It hides the progress layout, points
 * shareData at the new room as a group chat, and sends the share with the typed text through
 * sendShareMessageAsync.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Room;

class CommonDialogForShare$5$1 implements Runnable {
    private CommonDialogForShare$5 owner;
    private Room room;

    CommonDialogForShare$5$1(CommonDialogForShare$5 outer, Room room) {
        this.owner = outer;
        this.room = room;
    }

    @Override
    public void run() {
        this.owner.dialog.dismissProgressBar();
        String text = this.owner.dialog.messageInput.getText() == null ? null : this.owner.dialog.messageInput.getText().toString();
        // roomId is parsed as a decimal long, so a non-numeric id would throw
        // NumberFormatException here.
        this.owner.dialog.shareData.targetId = Long.parseLong(this.room.roomId);
        this.owner.dialog.shareData.targetName = this.room.roomName;
        this.owner.dialog.shareData.source = MessageSource.GROUP;
        CommonDialogForShare commonDialogForShare = this.owner.dialog;
        long j = this.owner.dialog.shareData.targetId;
        // The send uses the room id and the GROUP source assigned just above.
        commonDialogForShare.sendShareMessageAsync(j, this.owner.dialog.shareData.source, text);
        // Clearing the members and isMultiContact stops a later send from creating another room.
        this.owner.dialog.shareData.contacts.clear();
        this.owner.dialog.shareData.isMultiContact = false;
    }
}
