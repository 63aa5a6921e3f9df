/*
 * UI-thread runnable that shows the receive-reward failure toast from string resources. It is
 * posted when an error-free reply carries any result other than 1.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class BlogContentFragment$28$2 implements Runnable {
    private BlogContentFragment$28 owner;

    BlogContentFragment$28$2(BlogContentFragment$28 this$1) {
    }

    @Override // java.lang.Runnable
    public void run() {
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_receivereward_failed_confirmtip), true);
    }
}
