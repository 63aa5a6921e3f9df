/*
 * Screen that shows the signed-in user's name and avatar from Variables and lets an SSO caller
 * either continue with that account or log out first. The continue button returns result 61 and
 * the back paths return RESULT_CANCELED. The title bar's right button shows a progress dialog,
 * then runs logout on a background task. That task clears caches, preferences, per-user files and
 * account state, opens WelcomeActivity and dismisses the shared dialog field.
 */
package com.meltavex.mobile.android.sso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.ChatCacheCleaner;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.WelcomeScreen;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.File;

public class SSO_ChooseUserActivity extends BaseActivity implements ITitleBar{

	/**
	 * Same value that the continue button listener passes to setResult as a literal.
	 */
	private static final int RESULT_CHOOSE_USER = 61;
	private TextView userNameView;
	private RoundedImageView headImage;
	private Button confirmButton;
	private TitleBar titleBar;
	private View leftView;
	private TextView titleView;
	private TextView rightView;

	/**
	 * Package-visible so the logout task can dismiss it; null until showProgressDialog runs.
	 */
	ProgressDialog dialog;
	private void showProgressDialog() {
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.am_logout_prompt));
		// Not cancelable, so the user cannot close it while logout runs in the background.
		dialog.setCancelable(false);
		dialog.show();
	}

	// 供同包的监听器调用
	static void showLogoutProgress(SSO_ChooseUserActivity activity) {
		activity.showProgressDialog();
	}
	
	final Context mContext = RenrenApplication.getContext();
	
	/**
	 * Clears the session in a fixed order: broadcast, caches, notifications and preferences, then
	 * session data, then the global reset and logged-in flag, then chat cache and queue. If a
	 * password change is required it only shows that screen.
	 */
	private void logout(){
		// Logged before the early return, so it is recorded even when nothing is cleared.
		StatisticsLog.SETTINGS.log().addValue("5").commit();
		if (LoginStatusHelper.isPasswordChangeRequired()) {
			ChangePasswordFragment.show(this, true);
			return;
		}

		sendBroadcast(new Intent("com.meltavex.mobile.android.broadcast_logout"));

		Methods.clearUserCache();
		Methods.clearLoginCache();
		Methods.cancelNotifications(mContext);
		Methods.clearAccountPreferences(mContext);
		
		clearSession();
		
		Methods.resetAfterLogout(mContext);
		SettingManager.getInstance().setLoggedIn(false);
		ChatCacheCleaner.clean();

		QueueManager.stop();
		QueueManager.clear();
	}

	// 供同包的后台任务调用
	static void runLogout(SSO_ChooseUserActivity activity) {
		activity.logout();
	}

	// 与logout()相同，但不记录统计日志
	private void logoutFrom(Activity activity) {
		if (LoginStatusHelper.isPasswordChangeRequired()) {
			ChangePasswordFragment.show(activity, true);
			return;
		}

		sendBroadcast(new Intent("com.meltavex.mobile.android.broadcast_logout"));

		Methods.clearUserCache();
		Methods.clearLoginCache();
		Methods.cancelNotifications(mContext);
		Methods.clearAccountPreferences(mContext);
		
		clearSession();
		
		Methods.resetAfterLogout(mContext);
		SettingManager.getInstance().setLoggedIn(false);
		ChatCacheCleaner.clean();

		QueueManager.stop();
		QueueManager.clear();
	}
	
	/**
	 * 清除Session
	 */
	@SuppressLint("SdCardPath")
	final void clearSession() {
		// The push service, desktop services and sync timestamp are reset even when no user id is
		// known.
		mContext.stopService(new Intent(mContext,
				com.meltavex.mobile.android.news.NewsPushService.class));
		DesktopService.getInstance().stopAll();
		mContext
				.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit()
				.putLong("multi_list_last_sync", 0l)
				.commit();
		// With user_id 0 everything below is skipped: per-user directory, first-login flag, feed
		// state, DAO logout, account manager logout and friend data.
		if (Variables.user_id == 0)
			return;
		// Per-user directory; for example, user_id 12345 gives a path ending in /account/12345/.
		File file = new File("/sdcard/Renren/account/"
				+ Variables.user_id + "/"); // 利用_用户ID删除其数据
		FileUtils.deleteDir(file);

		SharedPreferences sp = mContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
		// The key embeds Variables.pubdate; for example, pubdate 3 gives freq_friend_fristlogin3,
		// and only that key is reset.
		String fristLogin = "freq_friend_fristlogin" + Variables.pubdate;
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(fristLogin, true).commit();

		// Same editor reused: the earlier commit wrote the boolean, and this commit writes the
		// feed refresh time.
		et.putLong("refreshFeedTime", 0).commit();
		DesktopService.getInstance();
		DesktopService.clearFeedCache();
		DesktopService.getInstance();
		DesktopService.clearFeedCount();
		// A missing account DAO is only printed, and the remaining cleanup still runs.
		try {
			AccountDAO accountDao = (AccountDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			accountDao.logOut(mContext, true);
		} catch (NotFoundDAOException ex) {
			ex.printStackTrace();
		}
		DesktopService.getInstance().reset();
		Variables.startTime = 0;
		
		RenrenAccountManager aMan = new RenrenAccountManager(this, null);
		aMan.logoutAccount();
		
		MyFriendsDataManager.getInstance().clear();
	}
	
	private final void initView() {
		// Registering this activity as listener makes it supply the title bar's left, middle and
		// right views through the ITitleBar methods below.
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarListener(this);
		setTitle(getString(R.string.am_choose_account));
		confirmButton = (Button) findViewById(R.id.am_progress_continue);
		confirmButton.setOnClickListener(new SSO_ChooseUserActivity$1(this));
		userNameView = (TextView) findViewById(R.id.am_account_username);
		userNameView.setText(Variables.user_name);
		headImage = (RoundedImageView) findViewById(R.id.am_account_avatar);
		headImage.loadImage(Variables.head_url);
	}
	
	@Override
	public View getLeftView(Context context, ViewGroup root) {
		// Created once and cached, so the back listener is attached only on the first call.
		if (leftView == null) {
			leftView = TitleBarUtils.createBackButton(context);
			leftView.setOnClickListener(new SSO_ChooseUserActivity$2(this));
		}
		return leftView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup root) {
		if (titleView == null) {
			titleView = TitleBarUtils.createTitleView(context);
		}
		// Text is reset on every call, even when the cached view is reused.
		titleView.setText(getString(R.string.am_choose_account));
		return titleView;
	}

	@Override
	public View getRightView(Context context, ViewGroup root) {
		if (rightView == null) {
			rightView = TitleBarUtils.createTextButton(context,
					getString(R.string.am_logout_confirm_title));
		}
		// A new listener is attached on every call, replacing the previous one.
		rightView.setOnClickListener(new SSO_ChooseUserActivity$3(this));
		return rightView;
	}

	@Override
	public void preTitleBar(ViewGroup root) {
	}

	@Override
	public void postTitleBar(ViewGroup root) {
	}

	@Override
	public void onBackPressed() {
		// Gives the caller the same RESULT_CANCELED as the title bar back button.
		setResult(Activity.RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Methods.registerActivity(this);
		// Without a cached avatar URL and user name there is no account to offer, so the welcome
		// screen is started and finish is requested.
		if (TextUtils.isEmpty(Variables.head_url) || TextUtils.isEmpty(Variables.user_name)) {
			Intent intent = new Intent(this, WelcomeScreen.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.choose_account_view);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
