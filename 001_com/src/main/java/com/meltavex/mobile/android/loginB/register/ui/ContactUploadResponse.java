/*
 * Receives the result of the contact upload started by RegisterAddFriend and, whatever the reply
 * or error, moves to the UI thread through ContactUploadRunnable to fetch recommendations again.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ContactUploadResponse implements INetResponse {
    final RegisterAddFriend friend;

    ContactUploadResponse(RegisterAddFriend friend) {
        this.friend = friend;
    }

    @Override
    public void response(final INetRequest iNetRequest, final JsonValue jsonValue, final Throwable t) {
        this.friend.getActivity().runOnUiThread(new ContactUploadRunnable(this));
    }
}
