/*
 * Starts the single sign-on flow: takes an app id, API key and secret key from the calling intent,
 * starts one of two account activities for a result, and relays that result to its own caller.
 * hasDefaultAccount picks which child starts. When a stored account is marked default, it first
 * loads that account's credentials into the shared static Variables and ServiceProvider fields.
 * The result is preset to RESULT_CANCELED, so the caller sees a cancel unless a child returns a
 * secret key. That key is decrypted and passed on.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.SSO_EncryptUtils;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 单点登录入口, 根据是否有默认账户打开登录或切换账户界面
 */
public class SSO_WelcomeScreen extends SSO_BaseActivity {

	private Intent intent;

	/**
	 * Passed unchanged to the child activity; secretKey is also the key used to decrypt the secret
	 * the child returns.
	 */
	private String appId, apiKey, secretKey;

	private void readIntentExtras() {
		intent = getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretKey = intent.getStringExtra("secretkey");
	}

	/**
	 * Request code 1 is the login page and 2 the account switch page; onActivityResult looks only
	 * at the result code, so both replies are handled the same way.
	 */
	private void launchLoginOrSwitch() {
		if (hasDefaultAccount(this)) {
			Intent intent2Login = new Intent(this, SSO_Login.class);
			intent2Login.putExtra("appid", appId);
			intent2Login.putExtra("apikey", apiKey);
			intent2Login.putExtra("secretkey", secretKey);
			this.startActivityForResult(intent2Login, 1);
		} else {

			Intent intent2Welcome = new Intent(this,
					SSO_SwitchoverAccount.class);
			intent2Welcome.putExtra("appid", appId);
			intent2Welcome.putExtra("apikey", apiKey);
			intent2Welcome.putExtra("secretkey", secretKey);
			this.startActivityForResult(intent2Welcome, 2);
		}
	}

	/**
	 * Scans the stored accounts and stops at the first whose isdefault is "1". It copies that
	 * account's uid, credentials, tickets, tokens, login type, name and keys into static fields,
	 * turning a null session key into an empty string. Returns false with nothing copied when
	 * there are no accounts or none is default.
	 */
	public static boolean hasDefaultAccount(Context context) {
		JsonObject userInfo;
		try {

			AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			userInfo = accountDAO.getUserInfo(context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
			userInfo = null;
		}
		String[] accounts = userInfo.getKeys();
		if (accounts.length < 1) {
			return false;
		}
		// 找到默认账户则载入其登录信息
		for (int i = 0; i < accounts.length; i++) {
			JsonObject info = userInfo.getJsonObject(accounts[i]);
			String isdefault = info.getString("isdefault");
			if (isdefault.equals("1")) {
				Variables.user_id = info.getNum("uid");
				Variables.account = info.getString("account");
				Variables.password = info.getString("pwd");
				Variables.ticket = info.getString("ticket");
				Variables.third_token = info.getString("third_token");
				Variables.open_id = info.getString("open_id");
				Variables.login_type = (int) info.getNum("login_type");
				Variables.web_ticket = info.getString("web_ticket");
				Variables.uniq_key = info.getString("uniq_key");
				Variables.user_name = info.getString("name");
				ServiceProvider.sessionKey = info.getString("sessionkey");
				ServiceProvider.srtKey = info.getString("srt_key");
				if (ServiceProvider.sessionKey == null) {
					ServiceProvider.sessionKey = "";
				}
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			String tempSecretKey = null;
			if (data != null) {
				tempSecretKey = data.getStringExtra("secret_key");
			}
			if (tempSecretKey != null) {
				// If decryption throws, the exception is only printed and the still-encrypted
				// value is passed back as the user secret key.
				try {
					tempSecretKey = SSO_EncryptUtils.decrypt(tempSecretKey,
							secretKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Renames the child's extras for the caller: session_key becomes sessionKey, the
				// decrypted key becomes userSecretKey, and a missing page_id becomes 0.
				Intent willBackActivity = new Intent();
				willBackActivity.putExtra("appid",
						data.getStringExtra("appid"));
				willBackActivity.putExtra("sessionKey",
						data.getStringExtra("session_key"));
				willBackActivity.putExtra("userSecretKey", tempSecretKey);
				willBackActivity.putExtra("page_id", data.getLongExtra("page_id", 0L));
				setResult(Activity.RESULT_OK, willBackActivity);
				finish();
			} else {
				// RESULT_OK without a secret key is reported to the caller as a cancel.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			break;
		case Activity.RESULT_CANCELED:
			setResult(Activity.RESULT_CANCELED);
			finish();
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preset so a back press or any early finish reports a cancel.
		setResult(Activity.RESULT_CANCELED);
		readIntentExtras();
		launchLoginOrSwitch();
	}

}
