/*
 * Stores the hot-people label reply in RegisterAddFriend.labelList, where HotPeopleClickListener
 * and NextClickListener read it when they open the hot-people screen.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class HotPeopleLabelResponse implements INetResponse {
    private RegisterAddFriend friend;

    HotPeopleLabelResponse(RegisterAddFriend friend) {
        this.friend = friend;
    }


    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        // jsonValue is dereferenced for the log line, so this callback expects a non-null reply.
        Methods.logInfo("Bruce", "getLabelListFromServer = " + jsonValue.toJsonString());
        // Replaces any earlier value; readers see whichever reply arrived last.
        this.friend.labelList = jsonValue;
    }
}
