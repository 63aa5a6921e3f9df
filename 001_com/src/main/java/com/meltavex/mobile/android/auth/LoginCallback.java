package com.meltavex.mobile.android.auth;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The answer of a password login. Made for RRAuthenticatorActivity it ends the login screen: the
 * session key becomes the account's token, or the failure is shown. RRAuthenticator's callbacks
 * override both outcomes.
 */
public class LoginCallback implements INetResponse {

    private RRAuthenticatorActivity activity;

    public LoginCallback(RRAuthenticatorActivity activity) {
        this.activity = activity;
    }

    protected LoginCallback() {
    }

    @Override
    public void response(INetRequest request, JsonObject object) {
        if (object != null && Methods.isSuccessResponse(request, object)) {
            onLoginSucceeded(object);
        } else {
            onLoginFailed(object == null ? -1 : (int) object.getNum("error_code"),
                    object == null ? null : object.getString("error_msg"));
        }
    }

    /**
     * reply holds uid, user_name and session_key.
     */
    public void onLoginSucceeded(JsonObject reply) {
        if (activity == null) {
            return;
        }
        activity.dismissProgressDialog();
        activity.onLoginSuccess(reply.getString("session_key"));
    }

    public void onLoginFailed(int errorCode, String errorMessage) {
        if (activity == null) {
            return;
        }
        activity.dismissProgressDialog();
        activity.onLoginFailed();
    }
}
