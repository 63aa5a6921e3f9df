package com.meltavex.mobile.android.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Answers confirmCredentials: true when the password logged in, false when it did not.
 */
public class ConfirmCredentialsCallback extends LoginCallback {

    private final RRAuthenticator authenticator;
    private final AccountAuthenticatorResponse response;

    public ConfirmCredentialsCallback(RRAuthenticator authenticator, AccountAuthenticatorResponse response) {
        this.authenticator = authenticator;
        this.response = response;
    }

    @Override
    public void onLoginSucceeded(JsonObject reply) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        response.onResult(result);
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        response.onResult(result);
    }
}
