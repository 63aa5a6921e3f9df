/*
 * Positive button of the dialog shown for load error 20001, which pops the blog fragment so the
 * user goes back to the previous screen.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

class BlogContentFragment$13$1$2$1 implements View.OnClickListener {
    private BlogContentFragment$13$1$2 dialogTask;

    BlogContentFragment$13$1$2$1(BlogContentFragment$13$1$2 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {
        this.dialogTask.resultTask.netResponse.fragment.getActivity().popFragment();
    }
}
