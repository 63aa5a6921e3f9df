package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Callbacks for a login attempt; onLoginResult receives the user id, password and sid.
 */
public interface LoginStatusListener {

    void onLoginSuccess();

    void onLoginResult(long userId, String password, String sid);

    void onResponse(INetRequest request, JsonValue response);

}
