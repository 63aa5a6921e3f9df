/*
 * Runnable that hides the fragment's progress bar, reaching it through the listener's action. It
 * pairs with the showProgressBar call in ProfileContentFragment$AddFocusFriendAction.execute.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$AddFocusFriendAction$1$1 implements Runnable {
    private ProfileContentFragment$AddFocusFriendAction$1 listener;
    
    ProfileContentFragment$AddFocusFriendAction$1$1(final ProfileContentFragment$AddFocusFriendAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.dismissProgressBar();
    }
}
