package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Quits being a fan of the given page id. Progress shows until the response arrives.
 */
class ProfileContentFragment$QuiteFansAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    final long friendId;
    final ProfileContentFragment fragment;

    ProfileContentFragment$QuiteFansAction(final ProfileContentFragment fragment, final BaseActivity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public final void execute() {
        ServiceProvider.m_accountQuitFans(this.friendId, new ProfileContentFragment$QuiteFansAction$1(this), false);
        this.fragment.showProgressBar();
    }
}
