package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Removes the friendship with the given id. Progress shows until the response arrives.
 */
class ProfileContentFragment$RemoveFriendAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    final long friendId;
    final ProfileContentFragment fragment;

    ProfileContentFragment$RemoveFriendAction(final ProfileContentFragment fragment, final BaseActivity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public final void execute() {
        ServiceProvider.deleteFriend(this.friendId, new ProfileContentFragment$RemoveFriendAction$1(this), false);
        this.fragment.showProgressBar();
    }
}
