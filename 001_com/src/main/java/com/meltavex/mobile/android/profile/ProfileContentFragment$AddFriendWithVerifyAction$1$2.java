/*
 * Runnable that onError posts after a network error. It gives the invite button its clickable
 * background and text color state list from resource ids and makes it clickable, so it can be
 * pressed again.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$AddFriendWithVerifyAction$1$2 implements Runnable {
    private ProfileContentFragment$AddFriendWithVerifyAction$1 listener;
    
    ProfileContentFragment$AddFriendWithVerifyAction$1$2(final ProfileContentFragment$AddFriendWithVerifyAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.inviteButton.setBackgroundResource(2130837764);
        this.listener.action.fragment.inviteButton.setTextColor(this.listener.action.fragment.activity.getResources().getColorStateList(2131361798));
        this.listener.action.fragment.inviteButton.setClickable(true);
    }
}
