/*
 * Dismiss listener of the error 20001 dialog, which pops the blog page however the dialog is
 * closed.
 */
package com.meltavex.mobile.android.blog;

import android.content.DialogInterface;

class BlogContentFragment$13$1$2$2 implements DialogInterface.OnDismissListener {
    private BlogContentFragment$13$1$2 dialogTask;

    BlogContentFragment$13$1$2$2(BlogContentFragment$13$1$2 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The pop is skipped once isAttach is false, so a dismissal after the page has already
        // gone does nothing.
        if (this.dialogTask.resultTask.netResponse.fragment.isAttach) {
            this.dialogTask.resultTask.netResponse.fragment.getActivity().popFragment();
        }
    }
}
