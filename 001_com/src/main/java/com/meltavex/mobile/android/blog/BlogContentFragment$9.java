/*
 * Share-menu click handler. It returns at visible -100, shows a toast when the menu data is not
 * loaded, promotes visible 0 to 99, and forces 4 when a non-empty password is set. Only 99 then
 * opens the share menu; any other value shows the visibility error toast. For example, 0 with
 * password "" opens the menu, while 0 with "x" goes 99, then 4, then the toast.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class BlogContentFragment$9 implements View.OnClickListener
{

    BlogContentFragment fragment;
    
    BlogContentFragment$9 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.visible == -100) {
            return;
        }
        if (!this.fragment.isMenuReady) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.data_has_not_loaded), false);
            return;
        }
        // These writes stay on the fragment, so a later click sees 99 or 4 rather than 0.
        if (this.fragment.visible == 0) {
            this.fragment.visible = 99;
        }
        if (!"".equals(this.fragment.password) && this.fragment.password != null) {
            this.fragment.visible = 4;
        }
        if (this.fragment.visible == 99) {
            this.fragment.showShareMenu("\u5206\u4eab");
        } else {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_content_fragment_error_visible), true);
        }
    }
}
