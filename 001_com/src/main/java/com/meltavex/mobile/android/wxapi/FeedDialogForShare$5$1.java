/*
 * Posted by the request wrapper for status 3 or 5. It hides the progress bar and shows a toast
 * from a string resource id.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.utils.Methods;

class FeedDialogForShare$5$1 implements Runnable
{
    private FeedDialogForShare$5 outerTask;

    FeedDialogForShare$5$1(FeedDialogForShare$5 outerTask)
  {
        this.outerTask = outerTask;
  }

  @Override
  public void run()
  {
        this.outerTask.dialog.dismissProgressBar();
        Methods.showToast(2131755832, true);
  }
}
