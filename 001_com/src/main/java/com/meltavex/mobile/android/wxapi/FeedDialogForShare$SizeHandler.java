/*
 * Switches the dialog's resize layout between its normal params and a wrap-content copy according
 * to the message code. It holds the dialog through a WeakReference, so a queued message cannot
 * keep a discarded dialog reachable. The layout is invalidated after every handled code, while
 * unknown codes return early.
 */
package com.meltavex.mobile.android.wxapi;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FeedDialogForShare$SizeHandler extends Handler {
     private WeakReference<FeedDialogForShare> dialogRef;

    public FeedDialogForShare$SizeHandler(FeedDialogForShare dialog)
  {
        this.dialogRef = new WeakReference<FeedDialogForShare>(dialog);
  }

  @Override
  public void handleMessage(Message message)
  {
        FeedDialogForShare dialog = this.dialogRef.get();
    if (dialog == null)
        return;
        // Code 0 restores the normal params and is sent from onWindowFocusChanged. Code
        // resizeMessageCode sets an explicit wrap height from arg1.
        if (message.what == 0)
        {
            dialog.resizeLayout.setLayoutParams(dialog.normalLayoutParams);
        }
        else if (message.what == dialog.resizeMessageCode)
      {
                dialog.wrapLayoutParams.height = message.arg1;
                dialog.resizeLayout.setLayoutParams(dialog.wrapLayoutParams);
      }
        else if (message.what == 2)
      {
            // Example: height 300 with threshold 400 collapses to wrap. Expanding again needs
            // expanded to be false and a height of at least defaultHeight.
            int height = message.arg1;
            int collapseHeight = message.arg2;
            if (height < collapseHeight)
      {
                dialog.expanded = false;
                dialog.resizeLayout.setLayoutParams(dialog.wrapLayoutParams);
      }
            else if (!dialog.expanded && height >= FeedDialogForShare.defaultHeight)
      {
            dialog.expanded = true;
            dialog.resizeLayout.setLayoutParams(dialog.normalLayoutParams);
      }
      }
        else
        {
            return;
        }
        dialog.resizeLayout.invalidate();
  }
}
