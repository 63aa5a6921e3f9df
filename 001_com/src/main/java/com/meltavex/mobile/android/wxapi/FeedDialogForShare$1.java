/*
 * Touch listener for the progress overlay that returns true, so the overlay consumes every touch
 * it receives.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.MotionEvent;
import android.view.View;

class FeedDialogForShare$1 implements View.OnTouchListener
{
    private FeedDialogForShare dialog;

    FeedDialogForShare$1(FeedDialogForShare dialog)
  {
    
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
