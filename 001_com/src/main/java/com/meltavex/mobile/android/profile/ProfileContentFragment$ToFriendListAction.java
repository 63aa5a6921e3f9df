package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.friends.AllFriendsContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Opens the profile owner's friend list.
 */
class ProfileContentFragment$ToFriendListAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    final ProfileContentFragment fragment;
    private long userId;

    ProfileContentFragment$ToFriendListAction(final ProfileContentFragment fragment, final BaseActivity activity,
            final long userId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void execute() {
        AllFriendsContentFragment.launch(this.activity, this.userId);
    }
}
