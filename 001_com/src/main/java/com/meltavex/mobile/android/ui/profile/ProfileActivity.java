/*
 * Shows the profile screen of a user or a public page as a set of tabs. Callers start it through
 * startProfileWithTab or its two wrappers, which check the arguments and pass them as intent
 * extras. onCreate reads them, falling back to a contact-resolved id for VIEW intents. onSetupTabs
 * builds the tabs and maps tab numbers to positions, and onCreate then selects the first tab. Two
 * busy flags, one for loading data and one for refreshing, are shared by synchronized methods.
 * These post message 1 to handler5 when work starts from idle and message 2 when all work ends.
 */
package com.meltavex.mobile.android.ui.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactResolver;
import com.meltavex.mobile.android.model.UserInfo;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.service.ServiceManager;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.feed.FeedCache;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;
import java.util.Map;

/**
 * 主人或访客的空间界面 
 *
 */
public class ProfileActivity extends RenRenBaseActivity
{
	/**
	 * @param context
	 *            ProfileActivity的上下文环境
	 * @param userId
	 *            使用的用户或者公共主页ID
	 * @param profileType
	 *            类型：普通用户为1，公共主页为2
	 * @param name
	 *            显示的用户名
	 */
	public static void startProfile(Context context, long userId,
			int profileType, String name) {
		// -1 means no requested tab. onCreate then picks the default tab.
		startProfileWithTab(context, userId, profileType, name, -1);
	}

	/** Same as startProfileWithTab. */
	public static void launch(Context context, long userId, int profileType, String name, int initTab) {
		startProfileWithTab(context, userId, profileType, name, initTab);
	}

	public static void startProfileWithTab(Context context, long userId,
			int profileType, String name, int initTab) {
		// Checks run in order: null context, negative id, null name (replaced by the default
		// name), then a type other than 1 or 2.
		if (context == null) {
			throw new NullPointerException("Context must not be null!");
		}
		if (userId < 0) {
			throw new IllegalArgumentException("Invalid user or page id");
		}
		if (name == null) {
			name = AppState.defaultName;
		}
		if (profileType != 1
				&& profileType != 2) {
			throw new IllegalArgumentException(
					"Profile type must be general user or public page!");
		}

		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra("uid", userId);
		intent.putExtra("name", name);
		intent.putExtra("type", profileType);
		intent.putExtra("initTab", initTab);

		context.startActivity(intent);
	}

	// 判断标志位的最低位
	static boolean hasFlag1(int flags) {
		// Tests bit 0 only. For example, flags 3 gives true and flags 2 gives false.
		return (flags & 1) == 1;
	}

	// 判断标志位的第二位
	static boolean hasFlag2(int flags) {
		// Tests bit 1 only. For example, flags 2 or 3 give true and flags 1 gives false.
		return (flags & 2) == 2;
	}

	void requestProfileData() {
		ServiceClient.getProfileData(userInfo.userId, 150, new ProfileDataCallback(this), 0);
	}

	public UserInfo userInfo = new UserInfo();

	public ProfileInfo profileInfo = new ProfileInfo();

	/**
	 * The two flags are volatile because isIdle is also read from onKeyDown, which is not
	 * synchronized.
	 */
	private volatile boolean loadingData;

	private volatile boolean refreshing;

	private Intent launchIntent;

	private boolean isIdle() {
		return !loadingData && !refreshing;
	}

	/**
	 * Message 1 goes out only on the change from idle to busy. For example, markLoading followed
	 * by bindLocationService sends one message 1, and finishLoading then sends nothing because
	 * refreshing is still true. Only finishRefreshing sends message 2.
	 */
	private synchronized void markLoading() {
		if (isIdle()) {
			handler5.sendEmptyMessage(1);
		}
		loadingData = true;
	}

	/**
	 * Marks the refreshing flag with the same idle-to-busy rule as markLoading.
	 */
	public final synchronized void bindLocationService() {
		if (isIdle()) {
			handler5.sendEmptyMessage(1);
		}
		refreshing = true;
	}

	@Override
	protected final void onPrepareTabMenu(Menu menu) {
		menuInflater.inflate(R.menu.newsfeed, menu);
	}

	/**
	 * Message 2 is sent only when both flags are clear and a progress dialog exists.
	 */
	public final synchronized void finishLoading() {
		loadingData = false;
		if (isIdle() && this.progressDialog != null) {
			handler5.sendEmptyMessage(2);
		}
	}

	public final synchronized void finishRefreshing() {
		refreshing = false;
		if (isIdle() && this.progressDialog != null) {
			handler5.sendEmptyMessage(2);
		}
	}

	/**
	 * Clears both flags and sends message 2 whenever a dialog exists, even if nothing was running.
	 */
	public final synchronized void resetLoading() {
		refreshing = false;
		loadingData = false;
		if (this.progressDialog != null) {
			handler5.sendEmptyMessage(2);
		}
	}

	public final boolean isOwnProfile() {
		return AppState.currentUserId == userInfo.userId;
	}

	final void setSwitchingTab() {
		switchingTab = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
		case 1:
			// Request 1 reloads the profile when the result is OK, or always on one's own profile.
			if (resultCode == Activity.RESULT_OK || userInfo.selfFlag == 1)
			{
				loadData();
			}
			break;
		// The cast holds because onSetupTabs always creates logTab as a LogTab. Unlike the default
		// branch, these cases do not call the superclass.
		case 1025:
			((LogTab) logTab).handleResult(resultCode);	
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	ProfileTab guestTab;

	ProfileTab feedTab;

	ProfileTab newsTab;

	ProfileTab statusTab;

	ProfileTab logTab;

	ProfileTab albumTab;

	ProfileTab friendTab;

	ProfileTab infoTab;

	ProfileTab shareTab;

	ProfileTab favoriteTab;

	// 标签编号到标签位置的映射
	Map tabIndexes;

	private Handler handler5 = new ProfileHandler(this);

	private volatile boolean switchingTab = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		launchIntent = intent;
			
		// A missing uid gives -1. The type is 2 only when the extra is exactly 2; anything else,
		// or no extra, means 1.
		userInfo.userId = intent.getLongExtra("uid", -1);
		userInfo.userName = intent.getStringExtra("name");
		userInfo.profileType = 2 == intent.getIntExtra(
				"type", -1) ? 2
				: 1;

		// For a VIEW intent with no uid, the id comes from the intent's URI through
		// ContactResolver, and the profile is treated as a page. This happens only when
		// Methods.fitApiLevel() allows it.
		if ((userInfo.userId == -1)
				&& intent.getAction().endsWith("android.intent.action.VIEW")) {
			Uri intentUri = intent.getData();
			if (intentUri != null && Methods.fitApiLevel()) {
				ContactResolver resolver = ContactResolver
						.getInstance(getApplicationContext());
				userInfo.userId = resolver.resolveUserId(intentUri);
				userInfo.profileType = 2;
			}
		}
 
		if (AppState.currentUserId == userInfo.userId) {
			userInfo.selfFlag = 1;
		} 
		profileInfo.owner = userInfo.userId;
		
		// The user info and progress dialog are prepared before super.onCreate. tabIndexes is read
		// afterwards and is filled in onSetupTabs.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(
				R.string.loading));
		progressDialog.setOnCancelListener(new CancelDialogListener(this));

		super.onCreate(savedInstanceState);

		if (hasTabs()) {
			int initTab = launchIntent.getIntExtra("initTab", -1);
            // -1 means no tab was requested. The own profile then opens tab number 6 when it
            // exists, and otherwise tab number 0 is opened.
            if (initTab == -1) {
                if (userInfo.userId == AppState.currentUserId
                        && tabIndexes.containsKey(Integer.valueOf(6))) {
                    this.selectTab((Integer) tabIndexes.get(Integer
                            .valueOf(6)));
                } else {
                    this.selectTab((Integer) tabIndexes.get(Integer
                            .valueOf(0)));
                }
            } else {
            	this.selectTab((Integer) tabIndexes.get(Integer
                        .valueOf(initTab)));
            }
			// ServiceManager.attach runs only in the tabbed case, after the first tab is selected.
			ServiceManager.attach(this);
		}
	}

	boolean firstLoad = true;

	protected boolean destroyed = false;

	@Override
	protected void onDestroy() {
		// Inherited helpers are cleared, the destroyed flag is set and the feed cache is released
		// before the superclass tears down.
		menuInflater = null;
		inputMethodManager = null;
		clipboardManager = null;
		destroyed = true;
		FeedCache.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while work is pending clears both busy flags before the key is passed on.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isIdle()) {
			resetLoading();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		// Only tabs that onSetupTabs creates conditionally are null-checked: feed and guest for
		// type 2, info for type 1, and favorite for one's own profile.
		if (feedTab != null) {
			feedTab.releaseMemory();
		}
		if (infoTab != null) {
			infoTab.releaseMemory();
		}
		newsTab.releaseMemory();
		statusTab.releaseMemory();
		logTab.releaseMemory();
		albumTab.releaseMemory();
		friendTab.releaseMemory();
		if (guestTab != null) {
			guestTab.releaseMemory();
		}
		shareTab.releaseMemory();
		if (favoriteTab != null) {
			favoriteTab.releaseMemory();
		}

		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every item, handled or not, returns true without reaching the superclass.
		switch (item.getItemId()) {

		case R.id.menu_location_return_home:// 回到桌面
			goToDesktop();
			break;
		case R.id.menu_newsfeed_refresh:
			if (this.getCurrentTab() != null)
				this.getCurrentTab().refresh();
			break;
		case R.id.menu_newsfeed_top:
			if (this.getCurrentTab() != null)
				this.getCurrentTab().scrollToTop();
			break;
		}
		return true;
	}

	@Override
	public final void onSetupTabs() {
		 
		tabIndexes = new HashMap();
		// Positions count up from 0 in the order tabs are added. For a page owned by the user,
		// guest 6→0, news 0→1, feed 1→2, board 5→3, album 4→4, log 3→5, status 2→6, share 7→7 and
		// favorite 8→8. For another person's user profile, news 0→0 through share 7→6, with no 6
		// or 8.
		int tabIndex = -1;
		if (userInfo.profileType == 2) {
			guestTab = new GuestTab(this);
			this.addTab("访客", guestTab);
			tabIndexes.put(6, ++tabIndex);
		}
		
		newsTab = new NewsTab(this);
		this.addTab("新鲜事", newsTab);
		tabIndexes.put(0, ++tabIndex);

		if (userInfo.profileType == 2) {
			feedTab = new FeedTab(this);
			this.addTab("资料", feedTab);
			tabIndexes.put(1, ++tabIndex);
		} else {
			infoTab = new InfoTab(this);
			this.addTab("资料", infoTab);
			tabIndexes.put(1, ++tabIndex);
		}
		friendTab = new MessageBoardTab(this);
		this.addTab("留言板", friendTab);
		tabIndexes.put(5, ++tabIndex);
		
		albumTab = new AlbumTab(this);
		this.addTab("相册", albumTab);
		tabIndexes.put(4, ++tabIndex);
		
		logTab = new LogTab(this);
		this.addTab("日志", logTab);
		tabIndexes.put(3, ++tabIndex);
		
		statusTab = new StatusTab(this);
		this.addTab("状态", statusTab);
		tabIndexes.put(2, ++tabIndex);
		
		shareTab = new ShareTab(this, 1);
		this.addTab("分享", shareTab);
		tabIndexes.put(7, ++tabIndex);

		if (userInfo.userId == AppState.currentUserId) {
			favoriteTab = new ShareTab(this, 2);
			this.addTab("收藏", favoriteTab);
			tabIndexes.put(8, ++tabIndex);
		}

	}

	final void clearSwitchingTab() {
		switchingTab = false;
	}

	final boolean isSwitchingTab() {
		return switchingTab;
	}
	 
	final void loadData() {
		
		// onCreate sets the type only to 1 or 2, so one request is sent in either case.
		// markLoading then marks the activity busy.
		switch (userInfo.profileType) {
		case 1:
			ServiceClient.getUserInfo(userInfo.userId, new FeedCallback(this));
			break;
		case 2:
			ServiceClient.getPageInfo(userInfo.userId, new StatusCallback(this));
			break;
		}
		markLoading();
	}
}
