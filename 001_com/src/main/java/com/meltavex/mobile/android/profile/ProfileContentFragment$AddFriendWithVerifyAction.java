/*
 * Action that sends a friend request with a verification message through an AddFriendAction. A new
 * AddFriendAction is built on each execute, but all of them share the listener made in the
 * constructor.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;

import com.meltavex.mobile.android.friends.AddFriendAction;
import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

public class ProfileContentFragment$AddFriendWithVerifyAction implements ProfileContentFragment$Action
{
    private Activity activity;
    private IAddFriendActionListener addFriendActionListener;
    /**
     * Package-visible so the listener can ask whether its dialog is showing.
     */
    AddFriendAction addFriendAction;
    private long friendId;
    final ProfileContentFragment fragment;
    private String verifyMessage;
    
    public ProfileContentFragment$AddFriendWithVerifyAction(final ProfileContentFragment fragment, final Activity activity, final long friendId) {
        super();
        this.fragment = fragment;
        // The message is formatted once, at construction, with the current Variables.user_name. A
        // later name change is not picked up by this instance.
        this.verifyMessage = VarComponent.getContext().getResources().getString(2131100010, Variables.user_name);
        // One listener serves every execute call, so all requests from this action report to the
        // same ProfileContentFragment$AddFriendWithVerifyAction$1.
        this.addFriendActionListener = new ProfileContentFragment$AddFriendWithVerifyAction$1(this);
        this.activity = activity;
        this.friendId = friendId;
    }
    
    @Override
    public final void execute() {
        this.addFriendAction = new AddFriendAction(this.addFriendActionListener, this.activity);
        // The dialog is stored on the fragment before addFriend runs. After repeated calls, the
        // fragment holds the dialog of the latest AddFriendAction.
        this.fragment.alertDialog = this.addFriendAction.getDialog();
        this.addFriendAction.addFriend(this.friendId, this.verifyMessage, 596, null);
    }
}
