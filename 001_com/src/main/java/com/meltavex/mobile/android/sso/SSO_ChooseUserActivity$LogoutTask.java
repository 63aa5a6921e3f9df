/*
 * Runs the activity's logout on a worker thread. Then, on the main thread, it opens
 * WelcomeActivity with the caller's SSO request extras copied over and closes the chooser with
 * RESULT_CANCELED.
 */
package com.meltavex.mobile.android.sso;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.meltavex.mobile.android.loginfree.WelcomeActivity;

class SSO_ChooseUserActivity$LogoutTask extends AsyncTask<Void, Void, Void> {

	private SSO_ChooseUserActivity activity;
	
	SSO_ChooseUserActivity$LogoutTask(SSO_ChooseUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Runs off the main thread. logout() returns early without clearing anything when a
		// password change is required, and onPostExecute still runs afterwards.
		SSO_ChooseUserActivity.runLogout(activity);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		Intent i = new Intent();

		// 从Am传入客户端一些参数,并且返回
		i.putExtra("key_from_am_boolean", true);
		i.putExtra("key_am_mode_int", 1);
		
		i.putExtra("isChooseUser", true);
		// Intent extra For SSO
		i.putExtra("key_api_version", activity.getIntent().getStringExtra("key_api_version"));
		i.putExtra("key_client_id", activity.getIntent().getStringExtra("key_client_id"));
		i.putExtra("key_client_info", activity.getIntent().getStringExtra("key_client_info"));
		i.putExtra("key_scope", activity.getIntent().getStringExtra("key_scope"));
		i.putExtra("key_token_type", activity.getIntent().getStringExtra("key_token_type"));
		i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, (Parcelable) activity.getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));
		WelcomeActivity.start(activity, i);
		activity.overridePendingTransition(0, 0);
		activity.setResult(Activity.RESULT_CANCELED);
		// The dialog was created by showLogoutProgress before execute(), and it is dismissed
		// before finish() so it is not left on a finishing activity.
		activity.dialog.dismiss();
		activity.finish();
	}
	
}
