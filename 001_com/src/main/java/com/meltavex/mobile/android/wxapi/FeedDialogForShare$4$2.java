/*
 * Posted when room creation fails. It hides the progress bar and shows the reply's error message
 * as a toast, leaving contacts and room unchanged, so nothing is sent.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class FeedDialogForShare$4$2 implements Runnable
{
    private Iq iq;

    private FeedDialogForShare$4 outerTask;

    FeedDialogForShare$4$2(FeedDialogForShare$4 outerTask, Iq iq)
  {
        this.outerTask = outerTask;
        this.iq = iq;
  }

  @Override
  public void run()
  {
        Methods.logInfo(null, "dev", "onReceiveErrorNode create room");
        this.outerTask.dialog.dismissProgressBar();
        Methods.showToast(this.iq.getErrorMsg(), true);
  }
}
