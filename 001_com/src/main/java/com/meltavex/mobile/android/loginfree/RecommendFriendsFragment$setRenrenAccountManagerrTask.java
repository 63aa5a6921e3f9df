/*
 * Finishes a login in two phases. doInBackground saves the global account and password into the
 * account manager off the UI thread. onPostExecute then runs on the UI thread: it records the
 * login time, broadcasts contact and widget refreshes plus finish signals for the welcome, phone
 * register, login and recommend screens, and opens RecommendFriendsFragment again with where set
 * to 1. The fragment's accountManager, activity, isChecked and loginProgressDialog are all
 * dereferenced, so they must be set before the task runs. saveAccount and notifyLoginSuccess
 * repeat the same two phases.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

class RecommendFriendsFragment$setRenrenAccountManagerrTask extends
		AsyncTask {
	private RecommendFriendsFragment fragment;

	private RecommendFriendsFragment$setRenrenAccountManagerrTask(
			RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	/**
	 * The byte argument is not read; construction goes to the private constructor.
	 */
	RecommendFriendsFragment$setRenrenAccountManagerrTask(
			RecommendFriendsFragment recommendfriendsfragment, byte byte0) {
		this(recommendfriendsfragment);
	}

	/**
	 * Same account save as doInBackground.
	 */
	private Void saveAccount() {
		fragment.accountManager
				.setAccountInfo(new RenrenAccountManager.AccountInfo(Variables.account, Variables.password));
		return null;
	}

	/**
	 * Same steps as onPostExecute.
	 */
	private void notifyLoginSuccess() {
		if (Variables.loginTime == 0) {
			Variables.loginTime = System.currentTimeMillis();
		}
		Intent intent = new Intent();
		intent.setAction(fragment.getResources().getString(
				R.string.RefreshPhoneContacts));
		
		intent.putExtra("name", Variables.account);
		fragment.activity.sendBroadcast(intent);
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
		fragment.activity.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
		fragment.activity.sendBroadcast(new Intent(PhoneRegisterFragment.ACTION_FINISH_PHONE_REGISTER));
		fragment.activity.sendBroadcast(new Intent(Login.ACTION_FINISH_LOGIN));
		fragment.activity.sendBroadcast(new Intent(RecommendFriendsFragment.ACTION_FINISH_RECOMMEND));
		// 关闭WelcomeActivity
		Methods.log(this, "tag", "手机号快速注册登录成功后发送关闭welcomeActivity的广播");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isChecked", fragment.isChecked);
		bundle.putInt("where", 1);
		TerminalIAcitvity.startFragment(fragment.activity, RecommendFriendsFragment.class, bundle, true, false, -1);
		if (fragment.loginProgressDialog.isShowing()) {
			fragment.loginProgressDialog.dismiss();
		}
	}

	@Override
	protected Object doInBackground(Object[] aobj) {
		fragment.accountManager
				.setAccountInfo(new RenrenAccountManager.AccountInfo(Variables.account, Variables.password));
		return null;
	}

	@Override
	protected void onPostExecute(Object obj) {
		// Only a zero loginTime is replaced, so an earlier recorded login time is kept.
		if (Variables.loginTime == 0) {
			Variables.loginTime = System.currentTimeMillis();
		}
		// The action comes from the RefreshPhoneContacts string resource, and the name extra
		// carries the account.
		Intent intent = new Intent();
		intent.setAction(fragment.getResources().getString(
				R.string.RefreshPhoneContacts));
		
		intent.putExtra("name", Variables.account);
		fragment.activity.sendBroadcast(intent);
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
		fragment.activity.sendBroadcast(new Intent(
				"com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
		// Finish broadcasts for the earlier screens are sent before the replacement screen is
		// launched.
		fragment.activity.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
		fragment.activity.sendBroadcast(new Intent(PhoneRegisterFragment.ACTION_FINISH_PHONE_REGISTER));
		fragment.activity.sendBroadcast(new Intent(Login.ACTION_FINISH_LOGIN));
		fragment.activity.sendBroadcast(new Intent(RecommendFriendsFragment.ACTION_FINISH_RECOMMEND));
		// 关闭WelcomeActivity
		Methods.log(this, "tag", "手机号快速注册登录成功后发送关闭welcomeActivity的广播");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isChecked", fragment.isChecked);
		// A where of 1 is the value RecommendFriendsFragment$7 maps to the first mode.
		bundle.putInt("where", 1);
		TerminalIAcitvity.startFragment(fragment.activity, RecommendFriendsFragment.class, bundle, true, false, -1);
		// The progress dialog is dismissed only after the new screen has been requested.
		if (fragment.loginProgressDialog.isShowing()) {
			fragment.loginProgressDialog.dismiss();
		}
	}
}
