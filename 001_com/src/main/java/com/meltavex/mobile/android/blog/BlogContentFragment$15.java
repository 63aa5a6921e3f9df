/*
 * Click handler for the blog's author area. In a feed or owner context it loads the public account
 * settings through PublicServiceSettingFragment, with progress shown on this fragment; otherwise
 * it opens the author's profile.
 */
package com.meltavex.mobile.android.blog;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class BlogContentFragment$15 implements View.OnClickListener {
    final BlogContentFragment fragment;

    BlogContentFragment$15(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // isFromFeedOrOwner is checked first, so when it is true the profile branch is never
        // reached.
        if (this.fragment.isFromFeedOrOwner()) {
            PublicServiceSettingFragment.loadAccount(String.valueOf(this.fragment.uid), (BaseActivity) this.fragment.mActivity, new BlogContentFragment$15$1(this));
        } else if (this.fragment.name != null && !"".equals(this.fragment.name) && this.fragment.uid != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.fragment.uid);
            bundle.putString("name", this.fragment.name);
            UserFragment2.show(this.fragment.mActivity, this.fragment.uid, this.fragment.name);
        }
    }
}
