/*
 * Builds and shows the password prompt used when a blog load fails with a password error code;
 * confirm reloads the blog with the typed text, and cancel pops the page.
 */
package com.meltavex.mobile.android.blog;

import android.text.InputType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class BlogContentFragment$13$1$1 implements Runnable {
    final BlogContentFragment$13$1 resultTask;

    BlogContentFragment$13$1$1(BlogContentFragment$13$1 resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void run() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.resultTask.netResponse.fragment.mActivity).create();
        // text password input
        dialog.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.setTitle("请输入密码");
        // The input starts empty and shows the password edit icon.
        dialog.initInputView("", "", R.drawable.login_icon_edit_password_default);
        // The confirm listener gets the dialog itself so it can read the typed text and dismiss
        // it.
        dialog.setConfirmButton("确定", new BlogContentFragment$13$1$1$1(this, dialog));
        dialog.setCancelButton("取消", new BlogContentFragment$13$1$1$2(this));
        dialog.show();
    }
}
