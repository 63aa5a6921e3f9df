/*
 * Room-creation response handler built from the selected contacts. Each callback first lets
 * CreateRoom process the reply. It then posts the UI work through the dialog's mHandler rather
 * than touching views directly.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class FeedDialogForShare$4 extends CreateRoom
{
    final FeedDialogForShare dialog;

    FeedDialogForShare$4(FeedDialogForShare dialog, ArrayList contacts)
  {
    super(contacts);
        this.dialog = dialog;
  }

  @Override
  public final void onProcessNode(Iq iq)
  {
    // The room is read only after super.onProcessNode has handled the reply.
    super.onProcessNode(iq);
    Room room = getRoom();
        this.dialog.mHandler.post(new FeedDialogForShare$4$1(this, room));
  }

    @Override
    public void onRecvErrorNode(Iq iq) {
    // CreateRoom's replies, error ones included, are Iq nodes.
    Iq localIq = iq;
    super.onRecvErrorNode(localIq);
    // The Iq is passed along so the runnable can show its error message.
    this.dialog.mHandler.post(new FeedDialogForShare$4$2(this, localIq));
  }
}
