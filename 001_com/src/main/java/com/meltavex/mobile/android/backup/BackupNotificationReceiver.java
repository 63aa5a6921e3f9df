/*
 * Handles a tap on the backup notification by logging an operation event, collapsing the status
 * bar through reflection and opening the welcome screen. An intent with a true from_resident extra
 * is logged with action Cd. Any other intent, including a null one, is logged with Ab and also
 * cancels the backup photo notification.
 */
package com.meltavex.mobile.android.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.WelcomeScreen;

import java.lang.reflect.Method;

public class BackupNotificationReceiver  extends BroadcastReceiver{
	
	private static final Context mContext = RenrenApplication.getContext();
	
	@Override 
	public final void onReceive(Context context, Intent intent)
	{			
		if(intent!=null&&intent.getBooleanExtra("from_resident", false)){
			//从常驻通道返回
			OpLog.forPage("Me").withAction("Cd").submit();
		}else{
			OpLog.forPage("Me").withAction("Ab").submit();
			BackupPhotoNotification.getInstance().cancelNotification();
		}
		
	
		try {
	 
		       // StatusBarManager is reached by class name and reflection. SDK 17 and later use
		       // collapsePanels, while earlier levels use collapse. Any failure is only printed,
		       // so the welcome screen still opens.
		       Object sbservice = mContext.getSystemService("statusbar");
		       Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
		       Method showsb;
		       if (Build.VERSION.SDK_INT >= 17) {
		        showsb = statusbarManager.getMethod("collapsePanels");
		       } else {
		        showsb = statusbarManager.getMethod("collapse");
		       }
		       showsb.invoke(sbservice);
		 
		      } catch (Exception ex) { 
		       ex.printStackTrace();
		      }
		
		Intent intent2 = new Intent(mContext, WelcomeScreen.class);  
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent2);
	}
}
