package com.meltavex.mobile.android.wxapi;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Cancel: hides the soft keyboard from whichever view has focus, then dismisses without sending.
 */
class FeedDialogForShare$2 implements View.OnClickListener
{
    private FeedDialogForShare dialog;

    FeedDialogForShare$2(FeedDialogForShare paramFeedDialogForShare)
  {
        this.dialog = paramFeedDialogForShare;
  }

  @Override
  public void onClick(View paramView)
  {
        // 隐藏输入法键盘
        if (this.dialog.getCurrentFocus() != null)
    {
            InputMethodManager localInputMethodManager = (InputMethodManager)this.dialog.mContext.getSystemService("input_method");
            IBinder localIBinder = this.dialog.getCurrentFocus().getWindowToken();
      // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
      localInputMethodManager.hideSoftInputFromWindow(localIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
        this.dialog.dismiss();
  }
}
