/*
 * Runnable that hides the fragment's progress bar through the listener's action. It pairs with the
 * showProgressBar call in ProfileContentFragment$DelFocusFriendAction.execute.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$DelFocusFriendAction$1$1 implements Runnable {
    private ProfileContentFragment$DelFocusFriendAction$1 listener;
    
    ProfileContentFragment$DelFocusFriendAction$1$1(final ProfileContentFragment$DelFocusFriendAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.dismissProgressBar();
    }
}
