/*
 * Wraps the room-creation Iq request so that its reply reaches the given CreateRoom handler, and
 * watches the request's status.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class FeedDialogForShare$5 extends IqNodeMessage
{
    final FeedDialogForShare dialog;

    FeedDialogForShare$5(FeedDialogForShare dialog, Iq iq, ResponseActionHandler handler)
  {
    super(iq, handler);
        this.dialog = dialog;
  }

  @Override
  public void onStatusChanged(int status)
  {
    // Only statuses 3 and 5 post the progress-bar-and-toast runnable; every other status is
    // ignored here.
    if ((status == 3) || (status == 5))
        this.dialog.mHandler.post(new FeedDialogForShare$5$1(this));
  }
}
