/*
 * Action that sends a delete-focus-friend request for one friend id through ServiceProvider, then
 * shows the progress bar. Its steps match ProfileContentFragment$AddFocusFriendAction except for
 * the service call and the listener class.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$DelFocusFriendAction implements ProfileContentFragment$Action {
    BaseActivity activity;
    private long friendId;
    final ProfileContentFragment fragment;
    
    public ProfileContentFragment$DelFocusFriendAction(final ProfileContentFragment fragment, final BaseActivity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }
    
    @Override
    public final void execute() {
        // A new listener is made on each execute call, tying every reply to this action and its
        // fragment.
        final ProfileContentFragment$DelFocusFriendAction$1 profileContentFragment$DelFocusFriendAction$1 = new ProfileContentFragment$DelFocusFriendAction$1(this);
        ServiceProvider.delFocusFriend(this.friendId, profileContentFragment$DelFocusFriendAction$1, false);
        this.fragment.showProgressBar();
    }
}
