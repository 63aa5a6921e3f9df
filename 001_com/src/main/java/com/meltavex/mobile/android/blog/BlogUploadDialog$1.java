/*
 * Forwards a click on the upload dialog's cancel button to the dialog's cancelListener, and does
 * nothing while none is set.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogUploadDialog$1 implements View.OnClickListener {
    private BlogUploadDialog dialog;

    BlogUploadDialog$1(BlogUploadDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onClick(view);
        }
    }
}
