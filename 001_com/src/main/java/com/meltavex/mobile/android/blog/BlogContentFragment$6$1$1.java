/*
 * Handles the OK press on the fragment's password prompt: when the entered password is not null,
 * it reloads the blog detail with the stored user, blog and category plus that password, saves the
 * password on the fragment, dismisses the prompt and clears passwordPending.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.ui.PasswordInputView$OnOkListener;

class BlogContentFragment$6$1$1
  implements PasswordInputView$OnOkListener
{
  private BlogContentFragment$6$1 task;

  BlogContentFragment$6$1$1(BlogContentFragment$6$1 task)
  {
    this.task = task;
  }

  @Override
  public final void onOk()
  {
    String password = this.task.callback.fragment.passwordInputView.getPassword();
    // A null password does nothing, so the prompt stays open and passwordPending keeps its value.
    if (password != null)
    {
      this.task.callback.fragment.loadBlogDetail(this.task.callback.userId, this.task.callback.blogId, this.task.callback.category, password);
      this.task.callback.fragment.password = password;
      this.task.callback.fragment.passwordInputView.dismiss();
      this.task.callback.fragment.passwordPending = false;
    }
  }
}
