package com.meltavex.mobile.android.friends;

/**
 * Callbacks for each friend-relationship action a view can trigger.
 */
public interface IAddFriendActionListener {

    public static final String TAG = "com.meltavex.mobile.android.friends.IAddFriendActionListener";

    public void onAddFriend();

    public void onRemoveFriend();

    public void onAcceptRequest();

    public void onRejectRequest();

    public void onCancelRequest();
}
