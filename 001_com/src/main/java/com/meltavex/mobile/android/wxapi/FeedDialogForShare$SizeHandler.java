package com.meltavex.mobile.android.wxapi;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the dialog weakly, so queued messages do not keep it alive. Messages that arrive after it
 * is collected are dropped.
 */
public class FeedDialogForShare$SizeHandler extends Handler {
     private WeakReference<FeedDialogForShare> dialogRef;

    public FeedDialogForShare$SizeHandler(FeedDialogForShare paramFeedDialogForShare)
  {
        this.dialogRef = new WeakReference<FeedDialogForShare>(paramFeedDialogForShare);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
        FeedDialogForShare localFeedDialogForShare = this.dialogRef.get();
    if (localFeedDialogForShare == null)
        return;
        // what 0 is posted on every focus change and restores the normal params.
        if (paramMessage.what == 0)
        {
            localFeedDialogForShare.resizeLayout.setLayoutParams(localFeedDialogForShare.normalLayoutParams);
        }
        else if (paramMessage.what == localFeedDialogForShare.resizeMessageCode)
      {
                // Writes arg1 into the shared wrapLayoutParams, so the explicit height stays there
                // for later what 2 collapses.
                localFeedDialogForShare.wrapLayoutParams.height = paramMessage.arg1;
                localFeedDialogForShare.resizeLayout.setLayoutParams(localFeedDialogForShare.wrapLayoutParams);
      }
        else if (paramMessage.what == 2)
      {
            int i = paramMessage.arg1;
            int j = paramMessage.arg2;
            // Example: with arg2 800 and arg1 500, the layout collapses to the wrap params. Once
            // collapsed, it expands again only when arg1 reaches defaultHeight.
            if (i < j)
      {
                localFeedDialogForShare.expanded = false;
                localFeedDialogForShare.resizeLayout.setLayoutParams(localFeedDialogForShare.wrapLayoutParams);
      }
            else if (!localFeedDialogForShare.expanded && i >= FeedDialogForShare.defaultHeight)
      {
            localFeedDialogForShare.expanded = true;
            localFeedDialogForShare.resizeLayout.setLayoutParams(localFeedDialogForShare.normalLayoutParams);
      }
      }
        else
        {
            // Unknown codes return before invalidate, so nothing is redrawn.
            return;
        }
        localFeedDialogForShare.resizeLayout.invalidate();
  }
}
