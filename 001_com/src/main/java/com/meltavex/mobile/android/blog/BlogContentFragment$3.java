/*
 * Share-button click handler for the blog fragment. It stops at the first guard that fails: phone
 * binding is needed, the call is not supported, visible is -100, or the menu data is not loaded.
 * Past the guards, a non-empty password forces visible to 4, so a protected blog always gets the
 * error toast. Only visible 99 opens the share menu.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.utils.Methods;

class BlogContentFragment$3 implements View.OnClickListener
{
    private BlogContentFragment fragment;

    BlogContentFragment$3 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (BindPhoneUtils.needBindPhone(this.fragment.getActivity())) {
            return;
        }
        if (!BlogContentFragment.callIsSupported(this.fragment)) {
            return;
        }
        if (this.fragment.visible == -100) {
            return;
        }
        if (!this.fragment.isMenuReady) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.data_has_not_loaded), false);
            return;
        }
        // A null password leaves visible unchanged, because "".equals(null) is false and the null
        // check then fails. A password of "abc" sets visible to 4.
        if (!"".equals(this.fragment.password) && this.fragment.password != null) {
            this.fragment.visible = 4;
        }
        // Unlike the other share handler, this one does not promote visible 0 to 99, so 0 reaches
        // the error toast here.
        if (this.fragment.visible == 99) {
            this.fragment.showShareMenu("\u5206\u4eab");
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_content_fragment_error_visible), true);
        }
    }
}
