/*
 * Cancel handler of the password dialog: it leaves the protected blog by casting the hosting
 * activity to BaseActivity and popping the fragment.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

class BlogContentFragment$13$1$1$2 implements View.OnClickListener {
    private BlogContentFragment$13$1$1 dialogTask;

    BlogContentFragment$13$1$1$2(BlogContentFragment$13$1$1 dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) this.dialogTask.resultTask.netResponse.fragment.mActivity).popFragment();
    }
}
