package com.meltavex.mobile.android.ui.friends;

/**
 * A FriendsHost that shows the friends of one user; getUserId is that user, NO_VALUE or 0 for the
 * logged-in user's own list.
 */
public interface UserInfoProvider {

    long getUserId();
}
