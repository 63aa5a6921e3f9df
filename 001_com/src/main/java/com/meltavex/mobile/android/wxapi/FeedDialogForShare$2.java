/*
 * Cancel-button handler. It hides the soft keyboard from the focused view in the dialog, then
 * dismisses the dialog without sending anything.
 */
package com.meltavex.mobile.android.wxapi;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedDialogForShare$2 implements View.OnClickListener
{
    private FeedDialogForShare dialog;

    FeedDialogForShare$2(FeedDialogForShare dialog)
  {
        this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
        // 隐藏输入法键盘
        if (this.dialog.getCurrentFocus() != null)
    {
            // This is skipped when nothing has focus, because the window token comes from the
            // focused view.
            InputMethodManager imm = (InputMethodManager)this.dialog.mContext.getSystemService("input_method");
            IBinder windowToken = this.dialog.getCurrentFocus().getWindowToken();
      imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
        this.dialog.dismiss();
  }
}
