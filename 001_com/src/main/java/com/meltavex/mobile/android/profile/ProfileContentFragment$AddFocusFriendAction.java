/*
 * Action that sends an add-focus-friend request for one friend id through ServiceProvider, then
 * shows the fragment's progress bar.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$AddFocusFriendAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    private long friendId;
    final ProfileContentFragment fragment;
    
    public ProfileContentFragment$AddFocusFriendAction(final ProfileContentFragment fragment, final BaseActivity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }
    
    @Override
    public final void execute() {
        // A new listener is made on each execute call, so every reply reaches this action and,
        // through it, the fragment.
        final ProfileContentFragment$AddFocusFriendAction$1 profileContentFragment$AddFocusFriendAction$1 = new ProfileContentFragment$AddFocusFriendAction$1(this);
        ServiceProvider.addFocusFriend(this.friendId, profileContentFragment$AddFocusFriendAction$1, false);
        // The progress bar is shown after the request is handed off.
        // ProfileContentFragment$AddFocusFriendAction$1$1 is the runnable that hides it again.
        this.fragment.showProgressBar();
    }
}
