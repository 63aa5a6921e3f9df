package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

/**
 * Response handler for the create-room request. Both callbacks post their view work to mHandler
 * instead of touching views directly.
 */
class FeedDialogForShare$4 extends CreateRoom
{
    final FeedDialogForShare dialog;

    FeedDialogForShare$4(FeedDialogForShare paramFeedDialogForShare, ArrayList paramArrayList)
  {
    super(paramArrayList);
        this.dialog = paramFeedDialogForShare;
  }

    private void onRecvErrorNode(Iq iq) {
        super.onRecvErrorNode(iq);
        this.dialog.mHandler.post(new FeedDialogForShare$4$2(this, iq));
  }

  @Override
  public final void onProcessNode(Iq paramIq)
  {
    super.onProcessNode(paramIq);
    // The room is read after super.onProcessNode has handled the node.
    Room localRoom = getRoom();
        this.dialog.mHandler.post(new FeedDialogForShare$4$1(this, localRoom));
  }

    @Override
    public void onRecvErrorNode(XMPPNode iq) {
    // The node is cast to Iq, so an error node of another type throws ClassCastException.
    Iq localIq = (Iq)iq;
    super.onRecvErrorNode(localIq);
    this.dialog.mHandler.post(new FeedDialogForShare$4$2(this, localIq));
  }
}
