/*
 * Runnable that onFinish of the add-friend listener posts to the UI thread. It hides the progress
 * bar that onStart showed.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$AddFriendWithVerifyAction$1$1 implements Runnable {
    private ProfileContentFragment$AddFriendWithVerifyAction$1 listener;
    
    ProfileContentFragment$AddFriendWithVerifyAction$1$1(final ProfileContentFragment$AddFriendWithVerifyAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.dismissProgressBar();
    }
}
