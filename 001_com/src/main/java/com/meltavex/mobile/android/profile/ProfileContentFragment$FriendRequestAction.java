/*
 * Action that sends a friend request for one friend id through ServiceProvider. The message is
 * formatted from a string resource and the user's name, a new
 * ProfileContentFragment$FriendRequestAction$1 is the listener, and 596 is passed as a further
 * argument. It then posts ProfileContentFragment$FriendRequestAction$2, which disables the invite
 * button at once.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

public class ProfileContentFragment$FriendRequestAction implements ProfileContentFragment$Action {
    Activity activity;
    private long friendId;
    final ProfileContentFragment fragment;

    /**
     * The constructor is private, so only code with access to it can create instances.
     */
    private ProfileContentFragment$FriendRequestAction(final ProfileContentFragment fragment,
            final Activity activity, final long friendId) {
        super();
        this.fragment = fragment;
        this.activity = activity;
        this.friendId = friendId;
    }

    /**
     * Does the same as execute, but for the id given as its argument instead of friendId.
     */
    private void sendRequest(final long n) {
        ServiceProvider.sendFriendRequest(n,
                VarComponent.getContext().getResources()
                        .getString(2131100010, Variables.user_name),
                new ProfileContentFragment$FriendRequestAction$1(this), false, 596);
        this.fragment.runOnUiThread(new ProfileContentFragment$FriendRequestAction$2(this));
    }

    @Override
    public final void execute() {
        // The message is built on every call, so it uses the current Variables.user_name.
        ServiceProvider.sendFriendRequest(this.friendId, VarComponent.getContext().getResources()
                .getString(2131100010, Variables.user_name),
                new ProfileContentFragment$FriendRequestAction$1(this), false, 596);
        this.fragment.runOnUiThread(new ProfileContentFragment$FriendRequestAction$2(this));
    }
}
