/*
 * Handles cancelling the fragment's password prompt: it dismisses the prompt, clears
 * passwordPending, then calls popFragment on the host activity when that activity is a
 * DesktopActivity or TerminalIAcitvity.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.PasswordInputView$OnCancelListener;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class BlogContentFragment$6$1$2
  implements PasswordInputView$OnCancelListener
{
  private BlogContentFragment$6$1 task;

  BlogContentFragment$6$1$2(BlogContentFragment$6$1 task)
  {
    this.task = task;
  }

  @Override
  public final void onCancel()
  {
    this.task.callback.fragment.passwordInputView.dismiss();
    this.task.callback.fragment.passwordPending = false;
    // The two host types share no common type here, so each needs its own check and cast; any
    // other activity type gets no popFragment call.
    if ((this.task.callback.fragment.activity instanceof DesktopActivity))
    {
      ((DesktopActivity)this.task.callback.fragment.activity).popFragment();
    }
    else if ((this.task.callback.fragment.activity instanceof TerminalIAcitvity))
      ((TerminalIAcitvity)this.task.callback.fragment.activity).popFragment();
  }
}
