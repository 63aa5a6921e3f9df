/*
 * Builds the photo backup notification from a custom RemoteViews layout, posts it under one fixed
 * id, and cancels it. showNotification flips a stored style flag on every call, so the title
 * alternates between complete and simple mode. It then returns without posting when notifications
 * are off, when the network isn't Wi-Fi while Wi-Fi-only is set, or during quiet time. Otherwise
 * it applies the lights, sound and vibration settings, wires the expanded view's buttons to
 * broadcasts, and posts notify on the application handler. The lazily created instance keeps the
 * manager, the views and the last notification.
 */
package com.meltavex.mobile.android.backup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.setting.NewsTimePickerFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Config;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;
import com.meltavex.mobile.utils.DateFormat;

public class BackupPhotoNotification {

	private static BackupPhotoNotification instance;
	/**
	 * One fixed id is shared by notify and cancel, so each show replaces the earlier notification
	 * and cancel removes it.
	 */
	private static int notificationId = 9876;
	private final static Context mContext = RenrenApplication.getContext();
	
	
	private static String quickBeautyAction = "com.meltavex.mobile.android.action.QUICK_BEAUTY";
	private static String quickBackupAction = "com.meltavex.mobile.android.action.QUICK_BACKUP";
	private static String backupReceiverAction = "com.meltavex.mobile.android.action.BACKUP_NOTIFICATION_RECEIVER";
	
	/**
	 * These are filled from the application context when the instance is built; showNotification
	 * re-creates either one only if it is null.
	 */
	NotificationManager notificationManager = (NotificationManager)mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
	Notification notification;
	private RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.backup_notification_layout);

	private BackupPhotoNotification(){
	}

	public static BackupPhotoNotification getInstance(){
		if(instance == null){
			instance = new BackupPhotoNotification();
		}
		return instance;
	}
	
	public final void showNotification(int flag){
		if(notificationManager == null){
			notificationManager = (NotificationManager)mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
		}
		if(remoteViews == null){
			remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.backup_notification_layout);
		}
		
		Intent intent = new Intent(backupReceiverAction);
		// Request code 0 is used for all three PendingIntents. They stay distinct because their
		// actions differ, and FLAG_UPDATE_CURRENT refreshes an existing one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(mContext);
		// From Android O a channel is required; the same channel id is registered on each call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new android.app.NotificationChannel("backup_photo",
					mContext.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("backup_photo");
		}
		
		builder.setSmallIcon(R.drawable.ic_notification_left_portrait);
		builder.setContent(remoteViews);
		builder.setContentIntent(pendingIntent);
		remoteViews.setTextViewText(R.id.notification_time, DateFormat.formatTime(System.currentTimeMillis()));
		
		// Style 0 shows the complete-mode title and stores 1, and style 1 shows simple mode and
		// stores 0. The flip happens before the early returns below, so it happens even when
		// nothing is posted. Any other stored value leaves the ticker and title unset and is not
		// changed.
		int notificationStyle = SettingManager.getInstance().getBackupNotificationStyle();
		
		if (notificationStyle == 0) {
			SettingManager.getInstance().setBackupNotificationStyle(1);
			// 完整显示
			String title = mContext.getResources().getString(R.string.complete_mode);
			builder.setTicker(title);
			remoteViews.setTextViewText(R.id.quick_backup_notification_title, title);
		} else if (notificationStyle == 1){
			SettingManager.getInstance().setBackupNotificationStyle(0);
			// 简洁显示
			String title = mContext.getResources().getString(R.string.simple_mode);
			builder.setTicker(title);
			remoteViews.setTextViewText(R.id.quick_backup_notification_title, title);
		}
		
		if(SettingManager.getInstance().isNotificationEnabled()) {
			// Posting continues when any network is allowed or the device is on Wi-Fi. For
			// example, mobile data with the Wi-Fi-only setting returns here.
			if (!(SettingManager.getInstance().isReceiveOnAnyNetwork() || Methods.isWifiNetwork(mContext))){
				//非WIFI网络且仅WIFI网络接收新鲜事
				return;
			} else{
				if(SettingManager.getInstance().isQuietTimeEnabled() &&
						NewsTimePickerFragment.isInAvoidTime(System.currentTimeMillis())){
					//正在通知时间内
					return;
				} else{
					// The defaults start from the literal 16, and the lights and sound bits are
					// ORed in as the settings allow.
					int defaults = 16;
					if(SettingManager.getInstance().isLightsEnabled()){
						defaults |= android.app.Notification.DEFAULT_LIGHTS;
					}
					VoiceManager voiceManager = VoiceManager.getInstance();
					// Sound is added only while VoiceManager isn't playing, so the notification
					// doesn't sound over that playback.
					if (!voiceManager.isPlaying()) {
						//铃声没有播放的情况下处理声音提示
							if(SettingManager.getInstance().isSoundEnabled()){
								defaults |= android.app.Notification.DEFAULT_SOUND;
							}
					}
					builder.setAutoCancel(true).setDefaults(defaults);
					if(SettingManager.getInstance().isVibrateEnabled()){
						long [] vibratePattern = Config.VIBRATE_PATTERN;
						builder.setVibrate(vibratePattern);
					}
				}
			}
            	
        } else {
			return;
		}
		
		notification = builder.build();
		// The expanded view reuses the same RemoteViews that serve as the collapsed content.
		notification.bigContentView = remoteViews;
		
		Intent beautyIntent = new Intent(quickBeautyAction);
		PendingIntent beautyPendingIntent = PendingIntent.getBroadcast(mContext, 0, beautyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.bigContentView.setOnClickPendingIntent(R.id.quick_backup_notification_item_more, beautyPendingIntent);

		// Below 100, the check button sends the quick-backup broadcast. At 100 or more, it sends
		// the same quick-beauty broadcast as the more button.
		if(flag < 100){
			Intent backupIntent = new Intent(quickBackupAction);
			PendingIntent backupPendingIntent = PendingIntent.getBroadcast(mContext, 0, backupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.bigContentView.setOnClickPendingIntent(R.id.quick_backup_notification_item_check, backupPendingIntent);
		}else{
			notification.bigContentView.setOnClickPendingIntent(R.id.quick_backup_notification_item_check, beautyPendingIntent);
		}
		
		// notify runs on the application handler and reads the fields when it runs; its exceptions
		// are printed and logged, not thrown.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			
			@Override
			public void run() {
				try {
					notificationManager.notify(notificationId, notification);
				} catch (Exception e) {
					e.printStackTrace();
					Methods.logException(e);
				}
				
			}
		});
		
	}
	
	public final void cancelNotification(){
		notificationManager.cancel(notificationId);
	}
	
}
