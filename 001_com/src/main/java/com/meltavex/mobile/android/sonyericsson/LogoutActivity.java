/*
 * Shows a title-less screen that opens a logout confirmation dialog (id 1), whose confirm, cancel
 * and key listeners are built from this activity. cancelNotifications clears every news
 * notification id recorded in NewsConstant's two lists and empties both lists. It also cancels the
 * four ids counting down from AppState.notificationBaseId. stopPushService cancels all pending
 * network requests and stops NewsPushService.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.meltavex.mobile.net.core.RequestManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.utils.AppState;

/**
 * 登出操作
 */
public class LogoutActivity extends Activity {
	/**
	 * This static field is set in onCreate, so cancelNotifications works only after an instance
	 * has been created.
	 */
	static NotificationManager notificationManager;

	// 清除所有已显示的通知
	static void cancelNotifications() {
		int index = 0;
		for (int i = 0; i < NewsConstant.newsNotificationList.size(); i++) {
			notificationManager.cancel(NewsConstant.newsNotificationList
					.get(i).intValue());
		}
		NewsConstant.newsNotificationList.removeAllElements();
		// With a base id of 100, this cancels ids 100, 99, 98 and 97.
		for (int i = 0; i < 4; i++) {
			notificationManager.cancel(AppState.notificationBaseId - i);
		}
		for (; index < NewsConstant.notificationIds.size(); index++) {
			notificationManager.cancel(NewsConstant.notificationIds
					.get(index).intValue());
		}
		NewsConstant.notificationIds.removeAllElements();
	}

	static void stopPushService(LogoutActivity activity) {
		RequestManager.getInstance().cancelAll();
		activity.stopService(new Intent(activity,
				com.meltavex.mobile.android.news.NewsPushService.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout_timescape);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		showDialog(1);
	}
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Only id 1 builds a dialog; any other id returns null.
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_logout_title))
					.setPositiveButton(getString(R.string.confirm),
							new LogoutConfirmListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new LogoutCancelListener(this));
			builder.setOnKeyListener(new LogoutKeyListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}

		return dialog;
	}
}
