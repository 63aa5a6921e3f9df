package com.meltavex.mobile.android.loginfree.register;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.log.L;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashMap;

/**
 * Base for each registration step. The tag is used both as the RegisterFragmentManager key and as
 * the broadcast action this fragment receives.
 */
public abstract class BaseRegisterFragment extends BaseSecondFragment {
	private static String USERNAME_KEY = "username";
	private static String USER_NAMES_KEY = "user_names";
	private static String SCHOOL_NAME_KEY = "school_name";
	private static String SCHOOL_NAMES_KEY = "school_names";
	private static String SCHOOL_ID_KEY = "school_id";
	private static String SCHOOL_IDS_KEY = "school_ids";
	private static String USER_IDS_KEY = "user_ids";
	private static String RECOMMENDS_KEY = "recommends";
	private static String HEAD_URL_KEY = "head_url";
	private static String PHONE_KEY = "registaer_phone";
	private static HashMap pageIds = new BaseRegisterFragment$1();
	private SharedPreferences preferences;
	private String tag;
	private BroadcastReceiver receiver = new BaseRegisterFragment$2(this);
	ProgressDialog progressDialog;
	private Runnable showProgressTask = new BaseRegisterFragment$3(this);

	private Runnable hideProgressTask = new BaseRegisterFragment$4(this);
	AlertDialog exitDialog;
	/**
	 * One mode object is shared and changed in place. showMessage, showStringMessage and
	 * setHeadVisible each set a field and then reapply the whole mode.
	 */
	final BaseFlipperHead$Mode mode = new BaseFlipperHead$ModeBuilder().setType(1).setShowBack(true).setTitle(2131100307, new Object[0]).build();

	/**
	 * A subclass returns its text field here so that h_ also hides the keyboard from that field.
	 */
	EditText getInputField() {
		return null;
	}

	private void unregisterSelf() {
		RegisterFragmentManager.removeCloseAction(tag);
		pageActivity.unregisterReceiver(receiver);
	}

	final BaseRegisterFragment$Builder builderFor(Class target) {
		return new BaseRegisterFragment$Builder(pageActivity, target);
	}

	private void showMessage(String msg) {
		this.mode.title = msg;
		setFlipperHeadMode(mode);
	}

	final void showProgress() {
		runOnUiThread(showProgressTask);
	}

	final void hideProgress() {
		runOnUiThread(hideProgressTask);
	}

	public final void onPageCreate(Bundle savedInstanceState) {
		super.onPageCreate(savedInstanceState);
		PreferenceManager.getDefaultSharedPreferences(this.pageActivity);
		// Example: SelectSchoolFragment under package name "com.example" gives the tag
		// "com.example.selectschoolfragment".
		this.tag = (Variables.context.getPackageName() + "." + getClass().getSimpleName().toLowerCase());
		RegisterFragmentManager.addCloseAction(this.tag);
		// This registration is undone in onPageDestroy(), so the two calls must stay paired.
		pageActivity.registerReceiver(receiver, new IntentFilter(this.tag));
		this.progressDialog = new ProgressDialog(this.pageActivity);
		this.progressDialog.setMessage(getString(2131099869));
		// Back and outside touches cannot close the dialog. Only hideProgress dismisses it.
		this.progressDialog.setCancelable(false);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.exitDialog = new AlertDialog.Builder(this.pageActivity)
				.setTitle(2131100676)
				.setPositiveButton(2131101713,
						new BaseRegisterFragment$6(this))
				.setNegativeButton(2131101714,
						new BaseRegisterFragment$5(this)).create();
	}

	public final void onPageViewCreated(View view, Bundle savedInstanceState) {
		super.onPageViewCreated(view, savedInstanceState);
		// Only classes listed in pageIds send the page statistic. Other classes skip it without
		// any message.
		if (pageIds.containsKey(getClass())) {
			int pageId = ((Integer) pageIds.get(getClass())).intValue();
			L.d("get id:%d", new Object[] { Integer.valueOf(pageId) });
			StatisticsManager.logRegisterPage(1, 1, String.valueOf(pageId));
		}
	}

	final void showStringMessage(int resId, Object... content) {
		// content fills the format arguments of the string resource.
		String message = getFragmentResources().getString(resId, content);
		this.mode.title = message;
		setFlipperHeadMode(this.mode);
	}

	/** 标题取字符串资源, content 填格式参数 */
	final void setTitle(int resId, Object... content) {
		showStringMessage(resId, content);
	}

	/** 标题栏右边的"下一步"按钮 */
	void onNextButtonClicked(View view) {
		onNextStep();
	}

	/** 进入下一步; 子类覆盖 */
	public void onNextStep() {
	}

	final void setHeadVisible(boolean visible) {
		this.mode.titleBarVisible = visible;

		setFlipperHeadMode(this.mode);
	}

	boolean shouldAdjustResize() {
		return true;
	}

	public void h_() {
		super.h_();
		EditText inputField = getInputField();
		// The keyboard is hidden once for pageRootView's window. When a subclass returns a field, it is
		// hidden again for that field's window.
		InputMethodManager inputMethodManager = (InputMethodManager) this.pageActivity
				.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(
				this.pageRootView.getWindowToken(), 0);
		if (inputField != null)
			inputMethodManager.hideSoftInputFromWindow(inputField
					.getWindowToken(), 0);
	}

	public final BaseFlipperHead$Mode k_() {
		return this.mode;
	}

	public void onPageResume() {
		super.onPageResume();
		byte softInputMode;
		// A subclass that returns false from shouldAdjustResize gets mode 3 instead of 4. The mode
		// is applied again on every onPageResume() call.
		if (shouldAdjustResize())
			softInputMode = 4;
		else
			softInputMode = 3;
		this.pageActivity.getWindow().setSoftInputMode(softInputMode);
	}

	public final void onPageDestroy() {
		super.onPageDestroy();
		this.pageActivity.unregisterReceiver(this.receiver);
	}

	final void openDesktop() {
		RegisterFragmentManager.INSTANCE.closeAll(true);
		Intent intent = new Intent(this.pageActivity , DesktopActivity.class);
		intent.putExtra("autoLogin", false);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchActivity(intent);
	}

}
