/*
 * Confirm handler of the blog password dialog: it reads the typed text and reloads the blog with
 * it, reaching the fragment and the first request's source id, owner id and type through the chain
 * of enclosing callbacks.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class BlogContentFragment$13$1$1$1 implements View.OnClickListener {
    private RenrenConceptDialog dialog;
    private BlogContentFragment$13$1$1 dialogTask;

    BlogContentFragment$13$1$1$1(BlogContentFragment$13$1$1 dialogTask, RenrenConceptDialog dialog) {
        this.dialogTask = dialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pass = this.dialog.getInputText();
        // A null input leaves the dialog open.
        if (pass != null) {
            this.dialogTask.resultTask.netResponse.fragment.loadBlogPage(this.dialogTask.resultTask.netResponse.sourceId, this.dialogTask.resultTask.netResponse.ownerId, this.dialogTask.resultTask.netResponse.type, pass);
            // The password is stored on the fragment after the reload has been requested with it,
            // then the dialog closes.
            this.dialogTask.resultTask.netResponse.fragment.password = pass;
            this.dialog.dismiss();
        }
    }
}
