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

  public RRAuthenticator(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  public static Context getContext(RRAuthenticator paramRRAuthenticator)
  {
    return paramRRAuthenticator.context;
  }

  /**
   * Callers return a null bundle after this call, so the answer reaches AccountManager later
   * through the callback, which holds the response.
   */
  private void login(String paramString1, String paramString2, LoginCallback paramLoginCallback)
  {
    LoginResultHandler localLoginResultHandler = new LoginResultHandler(this, paramLoginCallback);
    ImageLoader.login(paramString1, paramString2, this.context, localLoginResultHandler, null);
  }

  public Bundle addAccount(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, String paramString1, String paramString2, String[] paramArrayOfString, Bundle paramBundle)
  {
    Log.d("RRAuthenticator", "RRAuthenticator add account!...");
    // Adding an account always goes through the activity. The bundle carries only the intent, and
    // the response travels inside it so the activity can answer.
    Intent localIntent = new Intent(this.context, RRAuthenticatorActivity.class);
    localIntent.putExtra("authtokenType", paramString2);
    localIntent.putExtra("accountAuthenticatorResponse", paramAccountAuthenticatorResponse);
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("intent", localIntent);
    return localBundle;
  }

  public Bundle confirmCredentials(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, Bundle paramBundle)
  {
    Bundle localBundle = null;
    Log.d("RRAuthenticator", "RRAuthenticator confirm credentials!...");
    // A password in the options lets credentials be checked without UI. The null return tells
    // AccountManager that ConfirmCredentialsCallback will answer through the response.
    if ((paramBundle != null) && (paramBundle.containsKey("password")))
    {
      String str = paramBundle.getString("password");
      ConfirmCredentialsCallback localConfirmCredentialsCallback = new ConfirmCredentialsCallback(this, paramAccountAuthenticatorResponse);
      login(paramAccount.name, str, localConfirmCredentialsCallback);
    }
    else
    {
      Intent localIntent = new Intent(this.context, RRAuthenticatorActivity.class);
      localIntent.putExtra("username", paramAccount.name);
      localIntent.putExtra("confirmCredentials", true);
      localIntent.putExtra("accountAuthenticatorResponse", paramAccountAuthenticatorResponse);
      localBundle = new Bundle();
      localBundle.putParcelable("intent", localIntent);
    }
    return localBundle;
  }

  public Bundle editProperties(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, String paramString)
  {
    throw new UnsupportedOperationException();
  }

  public Bundle getAuthToken(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String paramString, Bundle paramBundle)
  {
    Bundle localBundle = null;
    Log.d("RRAuthenticator", "RRAuthenticator get auth token!...");
    // Any other token type gets an errorMessage bundle rather than an exception.
    if (!paramString.equals("com.meltavex"))
    {
      localBundle = new Bundle();
      localBundle.putString("errorMessage", "invalid authTokenType");
    }
    else
    {
      // getPassword is null when no password is stored; the user then has to log in through the
      // activity.
      String str = AccountManager.get(this.context).getPassword(paramAccount);
      if (str != null)
      {
        AuthTokenCallback localAuthTokenCallback = new AuthTokenCallback(this, paramAccount, paramAccountAuthenticatorResponse, paramString);
        login(paramAccount.name, str, localAuthTokenCallback);
      }
      else
      {
        Intent localIntent = new Intent(this.context, RRAuthenticatorActivity.class);
        localIntent.putExtra("username", paramAccount.name);
        localIntent.putExtra("authtokenType", paramString);
        localIntent.putExtra("accountAuthenticatorResponse", paramAccountAuthenticatorResponse);
        localBundle = new Bundle();
        localBundle.putParcelable("intent", localIntent);
      }
    }
    return localBundle;
  }

  public String getAuthTokenLabel(String paramString)
  {
    // No display label is offered for any token type.
    return null;
  }

  public Bundle hasFeatures(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String[] paramArrayOfString)
  {
    Bundle localBundle = new Bundle();
    // No features are supported, so every feature query answers false.
    localBundle.putBoolean("booleanResult", false);
    return localBundle;
  }

  public Bundle updateCredentials(AccountAuthenticatorResponse paramAccountAuthenticatorResponse, Account paramAccount, String paramString, Bundle paramBundle)
  {
    Log.d("RRAuthenticator", "RRAuthenticator confirm credentials!...");
    // Always opens the activity, even when the options hold a password.
    Intent localIntent = new Intent(this.context, RRAuthenticatorActivity.class);
    localIntent.putExtra("username", paramAccount.name);
    localIntent.putExtra("authtokenType", paramString);
    localIntent.putExtra("confirmCredentials", false);
    localIntent.putExtra("accountAuthenticatorResponse", paramAccountAuthenticatorResponse);
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("intent", localIntent);
    return localBundle;
  }
}
