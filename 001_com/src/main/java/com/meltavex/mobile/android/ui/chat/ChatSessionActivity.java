/*
 * Tabbed chat screen whose onSetupTabs adds a session tab backed by SessionListTab and then a
 * contact tab backed by ContactListTab. tabIndex holds the selected index. Index 0 sets
 * AppState.sessionListVisible and sends handler message 0; index 1 clears the flag. A receiver for
 * ACTION_UPDATE_SESSION_LIST is registered in onResume and unregistered in onPause, so it listens
 * only while the screen is in the foreground. The static lastTab carries the chosen tab from
 * onDestroy into the next onCreate.
 */
package com.meltavex.mobile.android.ui.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.utils.AppState;

public class ChatSessionActivity extends RenRenBaseActivity {

	/**
	 * 	update Session List after IM
	 * 
	 * */

	public static String ACTION_UPDATE_SESSION_LIST = "update_chat_session_list";
	private int tabIndex = 1;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ChatSessionActivity.class);
		intent.putExtra("index", 0);
		activity.startActivity(intent);
	}

	// 窗口模块handler
	Handler handler = new SessionUpdateHandler(this);

	BroadcastReceiver receiver = new SessionUpdateReceiver(this);
	ContactListTab sessionAdapter;
	SessionListTab contactAdapter;

	public static int lastTab = 1;
	/** 会话状态: 注销后置 1, 下次进入时重新加载会话 */
	public static int sessionState = 0;

	@Override
	protected final void onTabSelected(int i) {
		super.onTabSelected(i);
		this.tabIndex = i;
		if (i == 1) {
			AppState.sessionListVisible = false;
			ChatNotificationCancel.setShowNotification(this, false);
		} else {
			handler.sendEmptyMessage(0);
			AppState.sessionListVisible = true;
		}

	}

	@Override
	protected final void onPrepareTabMenu(Menu mu) {

	}

	@Override
	protected final void onTabOptionsItemSelected(MenuItem mu) {
		switch (mu.getItemId()) {
		default:
			return;
		}

	}

	// ------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// A missing index and an explicit 1 both fall back to lastTab; only 0, as sent by start,
		// forces the session tab.
		tabIndex = getIntent().getIntExtra("index", 1);
		if (tabIndex == 1) {
			tabIndex = lastTab;
		}
	}

	@Override
	protected void onDestroy() {

		ChatNotificationCancel.setShowNotification(this, false);

		// Remembered so the next onCreate without an explicit index reopens this tab.
		lastTab = tabIndex;

		sessionAdapter.destroy();

		super.onDestroy();
	}

	// ------------------------------------------------------------------------------------------

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// Unlike onCreate, a missing index here means 0, the session tab, which onResume then
		// selects.
		this.tabIndex = intent.getIntExtra("index", 0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
		AppState.sessionListVisible = false;
	}

	@Override
	protected void onResume() {

		if (this.tabIndex == 0) {

			AppState.sessionListVisible = true;
			handler.sendEmptyMessage(0);

			ChatNotificationCancel.cancelNotification(this);
		} else {
			AppState.sessionListVisible = false;
		}

		tabController.selectTab(this.tabIndex);

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ACTION_UPDATE_SESSION_LIST);
		registerReceiver(receiver, intentfilter);
		super.onResume();
	}

	@Override
	public final void onSetupTabs() {

		useFixedTabs = true;

		sessionAdapter = new ContactListTab(this );
		contactAdapter = new SessionListTab(this);

		addTab("对话", contactAdapter);
		addTab("联系人", sessionAdapter);
	}
}
