package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Opens the grid of friends the viewer shares with the profile owner.
 */
class ProfileContentFragment$ToSharedFriendsAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    final ProfileContentFragment fragment;
    private long userId;

    ProfileContentFragment$ToSharedFriendsAction(final ProfileContentFragment fragment, final BaseActivity activity,
            final long userId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void execute() {
        SharedFriendsGridFragment.openFriendsGrid(this.activity, this.userId);
    }
}
