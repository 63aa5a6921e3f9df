/*
 * Runnable posted after a friend request fails with a network error. It gives the invite button
 * its clickable background and text colors from resource ids and makes it clickable, undoing the
 * disabled look that ProfileContentFragment$FriendRequestAction$2 set.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$FriendRequestAction$1$1$1 implements Runnable {
    private ProfileContentFragment$FriendRequestAction$1$1 listener;
    
    ProfileContentFragment$FriendRequestAction$1$1$1(final ProfileContentFragment$FriendRequestAction$1$1 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.listener.action.fragment.inviteButton.setBackgroundResource(2130837764);
        this.listener.listener.action.fragment.inviteButton.setTextColor(this.listener.listener.action.fragment.activity.getResources().getColorStateList(2131361798));
        this.listener.listener.action.fragment.inviteButton.setClickable(true);
    }
}
