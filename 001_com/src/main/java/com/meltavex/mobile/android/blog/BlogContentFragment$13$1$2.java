/*
 * Shows the dialog for blog load error 20001, with one confirm button that pops the page.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class BlogContentFragment$13$1$2 implements Runnable {
    final BlogContentFragment$13$1 resultTask;

    BlogContentFragment$13$1$2(BlogContentFragment$13$1 resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void run() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.resultTask.netResponse.fragment.getActivity()).setTitle(NewsfeedUtils.getString(R.string.blog_font_not_exist)).setPositiveButton("确定", new BlogContentFragment$13$1$2$1(this)).create();
        // The dismiss listener also pops the page, so closing by the button or any other way ends
        // on the previous screen, guarded by isAttach.
        dialog.setDismissible(false);
        dialog.setOnDismissListener(new BlogContentFragment$13$1$2$2(this));
        dialog.show();
    }
}
