/*
 * Listener for an AddFriendAction that turns its callbacks into changes on the fragment. View
 * changes go through runOnUiThread to small runnables. Progress is shown at start and hidden at
 * finish. Success disables the invite button and refreshes the fragment. A network error shows a
 * message and restores the button.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.friends.IAddFriendActionListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class ProfileContentFragment$AddFriendWithVerifyAction$1 implements IAddFriendActionListener {
    final ProfileContentFragment$AddFriendWithVerifyAction action;
    
    ProfileContentFragment$AddFriendWithVerifyAction$1(final ProfileContentFragment$AddFriendWithVerifyAction action) {
        super();
        this.action = action;
    }
    
    @Override
    public final void onFinish() {
        this.action.fragment.runOnUiThread(new ProfileContentFragment$AddFriendWithVerifyAction$1$1(this));
    }
    
    @Override
    public final void onError(final JsonObject jsonObject) {
        // An error that is not a network error is ignored: no message is shown and the button
        // keeps its state.
        if (Methods.isNetworkError(jsonObject)) {
            Methods.showNetworkError();
            this.action.fragment.runOnUiThread(new ProfileContentFragment$AddFriendWithVerifyAction$1$2(this));
        }
    }
    
    /**
     * Cancelling leaves the screen as it is.
     */
    @Override
    public final void onCancel() {
    }
    
    @Override
    public final void onSuccess() {
        this.action.fragment.runOnUiThread(new ProfileContentFragment$AddFriendWithVerifyAction$1$3(this));
        // onRefresh is called directly on the calling thread, right after the success runnable
        // is posted, while the fragment is still attached.
        if (this.action.fragment.isAdded()) {
            this.action.fragment.onRefresh();
        }
    }
    
    @Override
    public final void onStart() {
        // The progress bar is skipped while the action's dialog is showing. It is also skipped
        // when addFriendAction is null, which it is until execute assigns it.
        if (this.action.addFriendAction != null && !this.action.addFriendAction.isDialogShowing()) {
            this.action.fragment.showProgressBar();
        }
    }
}
