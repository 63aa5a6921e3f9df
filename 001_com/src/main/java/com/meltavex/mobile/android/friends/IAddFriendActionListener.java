package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Callbacks for each friend-relationship action a view can trigger. A listener overrides the ones
 * it needs: an accepted request also reaches onSuccess, a rejected one onFailure.
 */
public interface IAddFriendActionListener {

    public static final String TAG = "com.meltavex.mobile.android.friends.IAddFriendActionListener";

    public default void onAddFriend() {
    }

    public default void onRemoveFriend() {
    }

    public default void onAcceptRequest() {
        onSuccess();
    }

    public default void onRejectRequest() {
        onFailure();
    }

    public default void onCancelRequest() {
    }

    /** the request is about to be sent */
    public default void onStart() {
    }

    public default void onActionStart() {
        onStart();
    }

    public default void onSuccess() {
    }

    public default void onFailure() {
    }

    public default void onNetworkError() {
        onError();
    }

    /** the request failed on the network; a failure unless the listener overrides it */
    public default void onError() {
        onFailure();
    }

    /** the server's answer */
    public default void onResult(JsonObject jsonObject) {
    }

    public default void onResponse(JsonObject jsonObject) {
        onResult(jsonObject);
    }

    /** the server refused the request */
    public default void onError(JsonObject jsonObject) {
    }

    public default void onCancel() {
    }

    public default void onFinish() {
        onActionFinish();
    }

    /** the action is over, whatever its result */
    public default void onActionFinish() {
    }
}
