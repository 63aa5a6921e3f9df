package com.meltavex.mobile.android.backup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;

/**
 * 新版本提醒: 通知栏显示升级说明, 点开去下载新版本(ConnectivityChangeReceiver 检查到的地址).
 * 固定 id, 后一次替换前一次.
 */
public class QuickInstallNotification {

	private static QuickInstallNotification instance;

	private static final int notificationId = 9877;

	private static final String CHANNEL_ID = "quick_install";

	private final Context mContext = RenrenApplication.getContext();

	private QuickInstallNotification() {
	}

	public static synchronized QuickInstallNotification getInstance() {
		if (instance == null) {
			instance = new QuickInstallNotification();
		}
		return instance;
	}

	public final void show(String news) {
		if (mContext == null || !SettingManager.getInstance().isNotificationEnabled()) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = mContext.getResources().getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(mContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mContext);
		}
		builder.setSmallIcon(R.drawable.ic_notification_left_portrait);
		builder.setTicker(TextUtils.isEmpty(news) ? title : news);
		builder.setContentTitle(title);
		builder.setContentText(news);
		builder.setAutoCancel(true);
		String url = ConnectivityChangeReceiver.getUpdateUrl();
		Intent intent;
		if (!TextUtils.isEmpty(url)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(mContext, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		notificationManager.notify(notificationId, builder.build());
	}
}
