/*
 * Runnable that onSuccess posts. It shows a toast from a string resource and gives the invite
 * button its disabled background and text color.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$AddFriendWithVerifyAction$1$3 implements Runnable {
    private ProfileContentFragment$AddFriendWithVerifyAction$1 listener;
    
    ProfileContentFragment$AddFriendWithVerifyAction$1$3(final ProfileContentFragment$AddFriendWithVerifyAction$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.action.fragment.showToast(Variables.context.getString(2131100708), false);
        this.listener.action.fragment.inviteButton.setBackgroundResource(2130837762);
        this.listener.action.fragment.inviteButton.setTextColor(this.listener.action.fragment.getResources().getColor(2131361863));
        // The button stays unclickable after success. Only
        // ProfileContentFragment$AddFriendWithVerifyAction$1$2 makes it clickable again, and only
        // after a network error.
        this.listener.action.fragment.inviteButton.setClickable(false);
    }
}
