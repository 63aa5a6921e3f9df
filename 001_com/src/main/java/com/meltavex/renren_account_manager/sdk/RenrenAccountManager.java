package com.meltavex.renren_account_manager.sdk;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.meltavex.renren_account_manager.Config;

/**
 * Renren Account Manager SDK for API demand side
 */
public class RenrenAccountManager
{
	/**
	 * This is a class for account information comprises account name and password
	 */
	public static class AccountInfo
	{
		public String accountName;
		public String password;

		public AccountInfo(String accountName, String password)
		{
			this.accountName = accountName;
			this.password = password;
		}
	}

	private static final String LOG_TAG = "[RenrenAccountManager]RenrenAccountManager";

	// flag of whether this method is used for add/verify account of account manager
	private boolean fromAccountManager = false;
	// flag of whether the step to add/verify account of account manager is ok
	private boolean okMode = false;
	// account authenticator response taken from the intent if fromAccountManager is true
	private AccountAuthenticatorResponse accountResponse = null;
	// the context for this sdk
	private Context context = null;
	// the account name when one is added or its password is changed
	private String accountName = null;

	/**
	 * Constructor of RenrenAccountManager
	 */
	public RenrenAccountManager(Context context, Intent intent)
	{
		if (context == null) return;

		this.context = context;

		// if the intent is not null and the key is logined by Account Manager
		if (intent != null && intent.getBooleanExtra("key_from_am_boolean", false))
		{
			fromAccountManager = true;
			okMode = false;
			accountResponse = (AccountAuthenticatorResponse)intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		}
	}

	/**
	 * Send broadcast of login for RenrenMobile
	 */
	private static void sendLoginBroadcast(Context context)
	{
		Config.log(LOG_TAG, "send broadcast of login for RenrenMobile");
		context.sendBroadcast(new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST"));
	}

	/**
	 * Send broadcast of logout for RenrenMobile
	 */
	private static void sendLogoutBroadcast(Context context)
	{
		Config.log(LOG_TAG, "send broadcast of logout for RenrenMobile");
		context.sendBroadcast(new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST"));
	}

	/**
	 * To check whether Renren sdk has an account added
	 *
	 * @return true if at least one account exists, else false
	 */
	public boolean hasAccount()
	{
		return AccountManager.get(context).getAccountsByType("com.meltavex.renren_account_manager").length != 0;
	}

	/**
	 * To remove all the Renren accounts added to the account manager
	 */
	public void removeAllAccounts()
	{
		Account[] accounts = new Account[0];

		try
		{
			AccountManager accountManager = AccountManager.get(context);
			accounts = accountManager.getAccountsByType("com.meltavex.renren_account_manager");
			for (int i = 0; i < accounts.length; i++)
			{
				final Account account = accounts[i];
				// set the userData before removing account, to enable the removing action
				accountManager.setUserData(account, "account_can_be_removed", "");
				// remove the account and the local thread for the operation of removing account
				final HandlerThread thread = new HandlerThread("deleteAccountThread");
				thread.start();
				final Handler handler = new Handler(thread.getLooper());
				accountManager.removeAccount(account, new AccountManagerCallback<Boolean>()
				{
					@Override
					public void run(AccountManagerFuture<Boolean> arg0)
					{
						Config.log(LOG_TAG,"removeDefaultAccount() is called, the account " + account.name + " is removed");
						thread.quit();
					}
				}, handler);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// if accounts is not empty, send logout broadcast
		if (accounts.length > 0) sendLogoutBroadcast(context);
	}

	/**
	 * For adding the default account to the system
	 *
	 * @param accountInfo "account name" and "password" should not be null or empty
	 */
	public void setDefaultAccount2(AccountInfo accountInfo)
	{
		try
		{
			// check the arguments
			if (accountInfo == null || TextUtils.isEmpty(accountInfo.accountName) || TextUtils.isEmpty(accountInfo.password)) return;
			AccountManager accountManager = AccountManager.get(context);
			while (true)
			{
				// check if any account has flag to be removed
				boolean hasAccountToBeRemoved = false;
				Account[] accounts = accountManager.getAccountsByType("com.meltavex.renren_account_manager");
				for (Account account : accounts)
				{
					// if the account has userData and the value of key is not null, it can be removed
					if (accountManager.getUserData(account, "account_can_be_removed") != null)
					{
						hasAccountToBeRemoved = true;
						break;
					}
				}
				// if there is NO account to be removed
				if (!hasAccountToBeRemoved)
				{
					// if no account for the account type
					if (accounts.length == 0)
					{
						Config.log(LOG_TAG,
								"setDefaultAccount() is called, the account " + accountInfo.accountName + " is added");
						try // to add the new account
						{
							accountManager.addAccountExplicitly(new Account(accountInfo.accountName, "com.meltavex.renren_account_manager"),
									accountInfo.password, null);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// send login broadcast
						sendLoginBroadcast(context);
						// change the status for callback to Account Manager
						okMode = true;
						accountName = accountInfo.accountName;
						return;
					}
					// if the account name is the same, change the password
					else
					{
						// if the account name is the same
						if (accounts[0].name.equals(accountInfo.accountName))
						{
							Config.log(LOG_TAG, "setDefaultAccount() is called, the account " + accountInfo.accountName + " is changed password");
							accountManager.setPassword(accounts[0], accountInfo.password);
							// change the status for callback to Account Manager
							okMode = true;
							accountName = accountInfo.accountName;
							return;
						}
						// un-same, remove all the accounts
						else
						{
							Config.log(LOG_TAG,
									"setDefaultAccount() is called, current account is " + accounts[0].name + ", "
											+ "it will change to " + accountInfo.accountName);
							removeAllAccounts();
							// add account
							setDefaultAccount2(accountInfo);
							return;
						}
					}
				}
				else
				{
					// sleep for a while for the operation of removing account
					Config.log(LOG_TAG,
							"setDefaultAccount() is called, there are account to be removed, sleep 200ms");
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Logs the Renren account out of the system: removes the accounts (sends the logout broadcast)
	 */
	public void logoutAccount()
	{
		removeAllAccounts();
	}

	/**
	 * Adds the account (name and password) as the default account of the system
	 */
	public void addAccount(AccountInfo accountInfo)
	{
		setDefaultAccount2(accountInfo);
	}

	/**
	 * Sets the account (name and password) as the default account of the system
	 */
	public void setAccountInfo(AccountInfo accountInfo)
	{
		setDefaultAccount2(accountInfo);
	}

	/**
	 * The method to set result for Account Manager.
	 * If it came from Account Manager, this method returns the result or error to Account Manager.
	 */
	public void setResultForAM2()
	{
		// if it came from Account Manager and a response is available
		if (fromAccountManager && accountResponse != null)
		{
			// return the bundle with string about the successfully login result for Account Manager
			Bundle bundle = new Bundle();
			// if it is ok mode
			if (okMode)
			{
				Config.log(LOG_TAG, "setResultForAM() is called in ok mode for account(" + accountName + ")");
				bundle.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
				bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.meltavex.renren_account_manager");
				accountResponse.onResult(bundle);
			}
			// if it is cancelled mode
			else
			{
				Config.log(LOG_TAG, "setResultForAM() is called in cancel mode");
				accountResponse.onError(AccountManager.ERROR_CODE_CANCELED, "user cancels the step to add/verify account for RenrenAccountManager");
			}
		}
	}
}
