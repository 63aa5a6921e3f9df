package com.meltavex.mobile.android.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Answers getAuthToken: the session key of the login is the token, and it is stored with the
 * account; a failed login is reported as an authentication error.
 */
public class AuthTokenCallback extends LoginCallback {

    private final RRAuthenticator authenticator;
    private final Account account;
    private final AccountAuthenticatorResponse response;
    private final String authTokenType;

    public AuthTokenCallback(RRAuthenticator authenticator, Account account, AccountAuthenticatorResponse response,
            String authTokenType) {
        this.authenticator = authenticator;
        this.account = account;
        this.response = response;
        this.authTokenType = authTokenType;
    }

    @Override
    public void onLoginSucceeded(JsonObject reply) {
        String token = reply == null ? null : reply.getString("session_key");
        if (token == null) {
            response.onError(AccountManager.ERROR_CODE_INVALID_RESPONSE, "no session key");
            return;
        }
        AccountManager.get(RRAuthenticator.getContext(authenticator)).setAuthToken(account, authTokenType, token);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        response.onResult(result);
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        response.onError(AccountManager.ERROR_CODE_BAD_AUTHENTICATION,
                errorMessage != null ? errorMessage : "login failed: " + errorCode);
    }
}
