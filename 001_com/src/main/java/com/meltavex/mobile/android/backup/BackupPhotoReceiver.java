/*
 * Broadcast receiver that decides from the hour, the settings and the network whether to prompt a
 * photo backup, and that also triggers update checks. onReceive drops resident-channel users whose
 * last pop time is 0 or under ten days old. It checks for updates on the odd hours 9 to 21 and
 * requests update news at 19. Unless force is set, it filters by auto-backup and backup mode, then
 * queries new photos on a background thread. On the main thread it shows the prompt when enough
 * photos were found. Instance fields carry the photo list and byte total into those callbacks.
 */
package com.meltavex.mobile.android.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 备份/加美照片广播接收器
 *
 */
public class BackupPhotoReceiver extends BroadcastReceiver{

	private final static Context mContext = RenrenApplication.getContext();
	private static final String TAG = "BackupPhotoReceiver";
	ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();

	/**
	 * This is the minimum photo count for a prompt without auto backup; with auto backup one photo
	 * is enough.
	 */
	private static int defaultCount = 3;
	long totalBytes = 0; 
	
	boolean autoBackup;
	int backupMode ;

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		
		Methods.logInfo(TAG, "BackupPhotoReceiver onReceive()");
		//判断常驻通道用户是不是超过10天不活跃
		if(ResidentNotification.residentChannels.contains(AppConfig.getChannelId())){
			long lastPopTime = SettingManager.getInstance().getLastPopTime();
			// 1000*3600*24*10 = 864,000,000 ms, which is ten days and fits in an int.
			if(lastPopTime==0||System.currentTimeMillis()-lastPopTime<1000*3600*24*10){
				return;
			}
		}
		Calendar
		mcalendar = Calendar.getInstance();
		
		mcalendar.setTimeInMillis(System.currentTimeMillis());
		int currentHour = mcalendar.get(Calendar.HOUR_OF_DAY);
		
		// Only the odd hours 9 to 21 are valid. For example, 10:30 gives hour 10, which is
		// invalid.
		boolean isHourValid = currentHour == 9 || currentHour == 11
				|| currentHour == 13 || currentHour == 15
				|| currentHour == 17 || currentHour == 19
				|| currentHour == 21;
		
		if (Methods.isNetworkAvailable(context) && (currentHour == 9 || currentHour == 11
				|| currentHour == 13 || currentHour == 15
				|| currentHour == 17 || currentHour == 19
				|| currentHour == 21)) {
			ConnectivityChangeReceiver.checkUpdate(context); 
		}
		
		
		// News is requested only at hour 19 once checkUpdate has flagged an update. The
		// notification is shown even when the response has an error, with news left empty.
		if (currentHour == 19 && ConnectivityChangeReceiver.isUpdate()) {
			ServiceProvider.getUpdateInfo(new INetResponse() {
				@Override
				public void response(INetRequest request, JsonValue response) {
					String news = "";
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						if (Methods.noError(request, result, false)) {
							String title = result.getString("title");
							news = result.getString("news");
							String pic_url = result.getString("pic_url");
							if (pic_url != null) {
								pic_url = result.getString("pic_url");
							}
						}
					}
					OpLog.forPage("Me").withAction("Dc").submit();
					QuickInstallNotification.getInstance().show(news);

				}
			}, "brush_update");
		}
		
		
		if(Variables.user_id == 0){
			Methods.loadUserInfo(context);
		}
		
		//true：强制通知。false:根据情况通知
		boolean force = intent.getBooleanExtra("force", false);
		
		autoBackup = (SettingManager.getInstance().isAutoBackupEnabled() && !Variables.isGuestMode());
		
		backupMode = SettingManager.getInstance().getBackupMode();
		
		// Without force, a user without auto backup needs a valid hour. With auto backup, the mode
		// decides through the checks below.
		if(!force){
			if (!autoBackup && !isHourValid) {
				return;
			}
			
			// An unset mode 0 is treated as mode 2, and so is put under the once-a-day rule.
			if (backupMode == 0) {
				backupMode = 2;
			}
			
			// Mode 1 with auto backup never prompts from this receiver.
			if(autoBackup && (backupMode == 1))
				return;
			
			// Mode 2 returns if the last recorded prompt fell on today's day of year. Otherwise it
			// passes at hour 19 with a network, or at hour 21 even offline.
			if(autoBackup && (backupMode == 2)){
				int dayOfYear = mcalendar.get(Calendar.DAY_OF_YEAR);
				long lastMills = SettingManager.getInstance().getLastBackupPromptTime();
				Calendar otherCal = Calendar.getInstance();
				otherCal.setTimeInMillis(lastMills);
				if(dayOfYear == otherCal.get(Calendar.DAY_OF_YEAR)){
					return;
				}
				boolean today =  (Methods.isNetworkAvailable(mContext) && (currentHour == 19)) || currentHour == 21;
						
				if(!today)
					return;
			}
			
			// Mode 3 needs one of the valid odd hours.
			if(autoBackup && backupMode == 3){
				if(!isHourValid)
					return;
			}
		}
		
		// The list and total are reset before the asynchronous query fills them.
		photos.clear();
		totalBytes = 0;
			//异步查询该用户的所有照片
		new AsyncTask<Void, Void, ArrayList<PhotoInfoModel>>(){

			private ArrayList<PhotoInfoModel> getPhotos(){
				return BackupTask.getInstance().queryNewPhotos();
			}

			@Override
			protected void onPostExecute(ArrayList<PhotoInfoModel> result) {
				super.onPostExecute(result);
				photos.addAll(result);
				for (PhotoInfoModel info : photos) {
					totalBytes += info.fileSize;
				}
				
				StringBuilder sb = new StringBuilder();
				sb.append("共有").append(photos.size()).append("张照片，共计").append(totalBytes/1000/1000).append("M");

				// The threshold is 1 photo with auto backup and defaultCount (3) without it.
				if (photos.size() >= (autoBackup ? 1 : defaultCount)) {
					if(!autoBackup){
						// Without auto backup the server decides, and the prompt appears only when
						// pop_photo is 0. It is then posted to the application handler.
						ServiceProvider.queryPhotoPopState(false, new INetResponse() {

							@Override
							public void response(INetRequest request, JsonValue response) {
								if (response != null && response instanceof JsonObject) {
									if (Methods.noError(request, (JsonObject) response, false)
											&& ((JsonObject) response).getNum("pop_photo") == 0) {
										RenrenApplication.getApplicationHandler().post(new Runnable() {
											@Override
											public void run() {
												
												// Sizes are passed in whole megabytes. For example,
												// 5,500,000 bytes / 1024 / 1024 truncates to 5.
												BackupTask.getInstance().showBackupPrompt(photos.size(), totalBytes / 1024 / 1024);
											
											}
										});
									}
								}
							}
						});
					} else {
						
						// Only mode 2 records the prompt time, which feeds the once-per-day check
						// above.
						if (backupMode == 2) {
							SettingManager.getInstance().setLastBackupPromptTime(System.currentTimeMillis());
						}
						BackupTask.getInstance().showBackupPrompt(photos.size(), totalBytes / 1024 / 1024);
					}
				}
				
			}
			
			@Override
			protected ArrayList<PhotoInfoModel> doInBackground(Void... arg0) {
				return getPhotos();
			}
			
		}.execute();
	}
	
	/**
	 * Makes the same update-news request and notification as the hour-19 branch of onReceive.
	 */
	private void requestBrushUpdate() {
		ServiceProvider.getUpdateInfo(new INetResponse() {
			public void response(INetRequest request, JsonValue response) {
				String news = "";
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result, false)) {
						String title = result.getString("title");
						news = result.getString("news");
						String pic_url = result.getString("pic_url");
						if (pic_url != null) {
							pic_url = result.getString("pic_url");
						}
					}
				}
				OpLog.forPage("Me").withAction("Dc").submit();
				QuickInstallNotification.getInstance().show(news);
			}
		}, "brush_update");
	}
}
