/*
 * Shows a titleless activity whose only dialog, id 1, asks the user to confirm logging out. Its
 * confirm, cancel and key listeners are each given this activity. onCreate stores the
 * NotificationManager in a static field that every cancel helper reads, so those helpers depend on
 * onCreate having run first. The static runCleanup and stopLogoutService give other classes access
 * to the private steps that cancel notifications and stop push delivery.
 */
package com.meltavex.mobile.android.thirdparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import android.view.Window;
import com.meltavex.mobile.android.R;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.thirdparty.LogoutCancelListener;
import com.meltavex.mobile.android.thirdparty.LogoutConfirmListener;
import com.meltavex.mobile.android.thirdparty.LogoutKeyListener;
import com.meltavex.mobile.android.ui.NotificationStore;
import com.meltavex.mobile.android.thirdparty.PushManager;

/**
 * 
 * Displays a dialog asking the user to confirm logging out
 * of the current account.
 * 
 */
public class LogoutConfirmActivity extends Activity
{
    /**
     * The field is static so that the static cancelStoredNotifications can use it. It is null
     * until some instance's onCreate runs, and each later instance overwrites it.
     */
    private static NotificationManager notificationManager;

    private void cancelPendingNotifications(){
		// Every id queued in NotificationStore.pendingNotificationIds is cancelled, and then the
		// list is emptied so those ids are not cancelled a second time.
		for (int i = 0; i < NotificationStore.pendingNotificationIds.size(); i++) {
			notificationManager.cancel(NotificationStore.pendingNotificationIds.get(i).intValue());
		}
		NotificationStore.pendingNotificationIds.removeAllElements();
    }
    
    private void cancelRecentNotifications(){
	    // Cancels AppConfig.notificationId and the three ids below it. For example, a
	    // notificationId of 10 cancels 10, 9, 8 and 7.
	    for (int i = 0; i < 4; i++) {
	      notificationManager.cancel(AppConfig.notificationId - i);
	    }
    }

    /**
     * This method is public and static, so it can run without an instance, but it still needs
     * notificationManager to have been set by an onCreate.
     */
    public static void cancelStoredNotifications(){
		for (int i = 0; i < NotificationStore.storedNotificationIds.size(); i++) {
			notificationManager.cancel(NotificationStore.storedNotificationIds.get(i).intValue());
		}
		NotificationStore.storedNotificationIds.removeAllElements();
    }
    
    /**
     * As a side effect, this empties both the pending and the stored id lists in
     * NotificationStore.
     */
    private void cancelAllNotifications(){
    	cancelPendingNotifications();
    	cancelRecentNotifications();
    	cancelStoredNotifications();
    }
    
    public static void runCleanup(LogoutConfirmActivity context){
    	context.cancelAllNotifications();
    }
    
    private void stopPushService(){
    	// The PushManager singleton is stopped before NewsPushService is stopped through an
    	// explicit intent.
    	PushManager.getInstance().stop();
    	Intent intent = new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class);
    	stopService(intent);
    }
    
    public static void stopLogoutService(LogoutConfirmActivity activity){
    	activity.stopPushService();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logout_timescape);
        // The literal "notification" is the same key as Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager)getSystemService("notification");
        // showDialog(1) makes the framework call onCreateDialog(1) the first time and reuse the
        // same dialog on later calls.
        showDialog(1);
    }

    @Override
    public Dialog onCreateDialog(int i)
    {
        // Any id other than 1 leaves dialog null, and that null is what gets returned.
        AlertDialog dialog = null;
        switch (i) 
        {
        case 1:
            // The button labels come from string resources, and the key listener receives key
            // events while the dialog is showing.
            dialog = new android.app.AlertDialog.Builder(this)
						.setTitle("\u60A8\u5DF2\u7ECF\u767B\u5F55\uFF0C\u91CD\u65B0\u767B\u5F55\u4E4B\u524D\u9700\u8981\u6CE8\u9500\u5F53\u524D\u8D26\u6237\uFF0C\u662F\u5426\u786E\u8BA4\u6CE8\u9500\u5F53\u524D\u8D26\u6237?")
						.setPositiveButton(
								getString(R.string.confirm),
								new LogoutConfirmListener(this))
						.setNegativeButton(getString(R.string.cancel),new LogoutCancelListener(this))
						.setOnKeyListener(new LogoutKeyListener(this)).create();
            break;
        }
        return dialog;
    }

}
