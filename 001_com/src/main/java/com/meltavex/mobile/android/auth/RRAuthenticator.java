/*
 * Lets the Android account framework add, confirm, update and fetch tokens for this app's
 * accounts. Each request ends in one of three ways. It may return a result Bundle at once. It may
 * return an Intent under the framework's "intent" key that opens RRAuthenticatorActivity with the
 * caller's response object. Or, when a password is known, it hands the name and password to login
 * and returns null, so the answer arrives later through that response. Every method shares the
 * context given at construction to build intents and reach AccountManager.
 */
package com.meltavex.mobile.android.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meltavex.mobile.android.auth.AuthTokenCallback;
import com.meltavex.mobile.android.auth.ConfirmCredentialsCallback;
import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.auth.LoginCallback;
import com.meltavex.mobile.android.auth.LoginResultHandler;

/**
 * Account authenticator that serves only the "com.meltavex" token type. It logs in directly when a
 * password is at hand; otherwise it returns an intent that opens RRAuthenticatorActivity.
 */
public class RRAuthenticator
  extends AbstractAccountAuthenticator
{
  private Context context;

  public RRAuthenticator(Context context)
  {
    super(context);
    this.context = context;
  }

  /**
   * Static accessor that gives other classes the context passed to the constructor, while the
   * field itself stays private.
   */
  public static Context getContext(RRAuthenticator authenticator)
  {
    return authenticator.context;
  }

  /**
   * The callback goes only to the LoginResultHandler bound to this authenticator, so any outcome
   * reaches it from there. Nothing is returned to the caller here.
   */
  private void login(String account, String password, LoginCallback callback)
  {
    LoginResultHandler handler = new LoginResultHandler(this, callback);
    ImageLoader.login(account, password, this.context, handler, null);
  }

  /**
   * Never creates an account itself. The response travels in the intent under the framework's
   * "accountAuthenticatorResponse" key so the activity can answer the original caller.
   */
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options)
  {
    Log.d("RRAuthenticator", "RRAuthenticator add account!...");
    Intent intent = new Intent(this.context, RRAuthenticatorActivity.class);
    intent.putExtra("authtokenType", authTokenType);
    intent.putExtra("accountAuthenticatorResponse", response);
    Bundle result = new Bundle();
    result.putParcelable("intent", intent);
    return result;
  }

  public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
  {
    Bundle result = null;
    Log.d("RRAuthenticator", "RRAuthenticator confirm credentials!...");
    // A password in options under the framework's "password" key lets the check run without UI.
    // The method then returns null, which the framework reads as a result still to come via
    // response.
    if ((options != null) && (options.containsKey("password")))
    {
      String password = options.getString("password");
      ConfirmCredentialsCallback callback = new ConfirmCredentialsCallback(this, response);
      login(account.name, password, callback);
    }
    else
    {
      Intent intent = new Intent(this.context, RRAuthenticatorActivity.class);
      intent.putExtra("username", account.name);
      // The activity gets the account name and a confirmCredentials flag of true;
      // updateCredentials sends the same flag as false.
      intent.putExtra("confirmCredentials", true);
      intent.putExtra("accountAuthenticatorResponse", response);
      result = new Bundle();
      result.putParcelable("intent", intent);
    }
    return result;
  }

  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType)
  {
    throw new UnsupportedOperationException();
  }

  public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
  {
    Bundle result = null;
    Log.d("RRAuthenticator", "RRAuthenticator get auth token!...");
    // Any token type other than "com.meltavex" ends at once with an "errorMessage" entry and no
    // token. authTokenType must not be null, since equals is called on it.
    if (!authTokenType.equals("com.meltavex"))
    {
      result = new Bundle();
      result.putString("errorMessage", "invalid authTokenType");
    }
    else
    {
      // The stored password decides the path. If present, the login runs and null is returned, so
      // the token comes later through response. If absent, the caller gets an intent to ask the
      // user.
      String password = AccountManager.get(this.context).getPassword(account);
      if (password != null)
      {
        AuthTokenCallback callback = new AuthTokenCallback(this, account, response, authTokenType);
        login(account.name, password, callback);
      }
      else
      {
        Intent intent = new Intent(this.context, RRAuthenticatorActivity.class);
        intent.putExtra("username", account.name);
        intent.putExtra("authtokenType", authTokenType);
        intent.putExtra("accountAuthenticatorResponse", response);
        result = new Bundle();
        result.putParcelable("intent", intent);
      }
    }
    return result;
  }

  public String getAuthTokenLabel(String authTokenType)
  {
    // No readable label is offered for any token type.
    return null;
  }

  public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
  {
    // Reports the requested features as unsupported, whatever the features array holds.
    Bundle result = new Bundle();
    result.putBoolean("booleanResult", false);
    return result;
  }

  /**
   * Checks nothing itself: it returns the activity intent with the account name, the token type
   * and confirmCredentials set to false.
   */
  public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)
  {
    Log.d("RRAuthenticator", "RRAuthenticator confirm credentials!...");
    Intent intent = new Intent(this.context, RRAuthenticatorActivity.class);
    intent.putExtra("username", account.name);
    intent.putExtra("authtokenType", authTokenType);
    intent.putExtra("confirmCredentials", false);
    intent.putExtra("accountAuthenticatorResponse", response);
    Bundle result = new Bundle();
    result.putParcelable("intent", intent);
    return result;
  }
}
