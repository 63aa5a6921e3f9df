/*
 * Room-creation action built from the share's contact list. Both its success reply and its error
 * reply are handed to the dialog's sizeHandler, so the follow-up runs on that handler's thread.
 * $5$1 sends the share into the new room, and $5$2 shows the error.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class CommonDialogForShare$5 extends CreateRoom {
    final CommonDialogForShare dialog;

    CommonDialogForShare$5(CommonDialogForShare share, ArrayList list) {
        super(list);
        this.dialog = share;
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        Room room = getRoom();
        this.dialog.sizeHandler.post(new CommonDialogForShare$5$1(this, room));
    }

    @Override
    public void onRecvErrorNode(Iq iq) {
        // CreateRoom's replies, error ones included, are Iq nodes.
        super.onRecvErrorNode(iq);
        this.dialog.sizeHandler.post(new CommonDialogForShare$5$2(this, iq));
    }
}
