/*
 * Opened from the chat notification, this activity goes to that sender's ChatActivity when unread
 * messages come from one sender, otherwise to the chat session list, and then finishes at once.
 * Its static helpers show or cancel that single notification under the id
 * R.layout.upload_photo_notification, reading sender, message, time and unread count from
 * AppState.chatNotice. showChatNotification posts it while messages are unread and cancels it
 * otherwise, and cancel or cancelAll can also clear the unread record.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.ui.chat.ChatActivity;
import com.meltavex.mobile.android.ui.chat.ChatSessionActivity;
import com.meltavex.mobile.android.utils.AppState;

public class ChatNotificationCancel extends BaseActivity {
	
  private static int unreadCount = 0;
  
  /**
   * Both fields are reassigned on every show or cancel call and hold only the last values used.
   */
  private static NotificationManager notificationManager;
  
  private static Notification notification;
  
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
	// A single sender with unread messages goes straight to that conversation; several senders, or
	// no unread messages, open the session list.
	if (!AppState.chatNotice.isMultiSender() && AppState.chatNotice.hasUnread())
    {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("UID", AppState.chatNotice.getSenderId());
        intent.putExtra("NAME", AppState.chatNotice.getSenderName());
        intent.putExtra("ISCONTACT", false);
        startActivity(intent);
    } else
    {
        ChatSessionActivity.start(this);
    }
    finish();
  }
  /** show 为 true 时按当前未读显示聊天通知, 为 false 时撤掉通知 */
  public static void setShowNotification(Activity activity, boolean show) {
    if (show) {
      showChatNotification(activity, false);
    } else {
      cancelNotification(activity);
    }
  }

  /** 撤掉聊天通知；clearUnread 为 true 时未读记录一起清掉 */
  public static void cancel(Context context, boolean clearUnread) {
    // Uses the same id as showChatNotification, so this removes the notification it posted.
    notificationManager = (NotificationManager)context.getSystemService("notification");
    notificationManager.cancel(R.layout.upload_photo_notification);
    if (clearUnread) {
      AppState.chatNotice.clear();
      unreadCount = 0;
    }
  }

  /** 会话列表显示时：撤掉聊天通知, 未读记录一起清掉 */
  public static void cancelAll(Activity activity) {
    cancel(activity, true);
  }

  public static void cancelNotification(Activity activity) {
    notificationManager = (NotificationManager)activity.getSystemService("notification");
    notificationManager.cancel(R.layout.upload_photo_notification);
  }
  
   public static void notifyNewMessage(Activity activity, long uId){
	   // The sender id is recorded first so the notification built next uses it. Passing false
	   // means no LED, ticker or sound.
	   AppState.chatNotice.setSenderId(uId);
	   showChatNotification(activity, false);
   }

public static void showChatNotification(Activity activity, boolean isShowSmallFrame) {
	String customSoundUri = null;
	notificationManager = (NotificationManager)activity.getSystemService("notification");
	notification = new Notification();
	// With isShowSmallFrame true, the notification also gets a blinking LED of 200 ms on and 200
	// ms off, a ticker line and a sound. The sound is the uri saved under setting/uri if present,
	// else the default notification ringtone, and either is used only while bt_notify_sound is
	// true or unset.
	if (AppState.chatNotice.hasUnread()) {
		// 呼吸灯
	       if (isShowSmallFrame) {
	           notification.ledARGB = 0xff0000ff;
	           notification.ledOnMS = 200;
	           notification.ledOffMS = 200;
	           
	           // The default shared preferences are loaded here when NewsPushService has not set
	           // them yet.
	           if (NewsPushService.preferences == null)
	           {
	               NewsPushService.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	           }
	           
	           //尝试获取用户自定义声音
	           SharedPreferences spf = activity.getSharedPreferences(
	           		"setting", Context.MODE_PRIVATE);
	           customSoundUri = spf.getString(
	           		"uri", null);
	           if(customSoundUri!=null){
	               Uri uri = Uri.parse(customSoundUri);
	               if(uri!=null){
	                   if (NewsPushService.preferences != null && NewsPushService.preferences.getBoolean("bt_notify_sound", true))
	                       notification.sound = uri;
	               }
	           }else{//获取默认通知铃声
	               
	               if (NewsPushService.preferences != null && NewsPushService.preferences.getBoolean("bt_notify_sound", true))
	                   {
	                       Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity,RingtoneManager.TYPE_NOTIFICATION);
	                       notification.sound = uri;
	                   }
	           }
	           notificationManager.cancel(R.layout.upload_photo_notification);
	           notification.tickerText = AppState.chatNotice.getSenderName() + ":" + AppState.chatNotice.getLastMessage();
	       }
			notification.number = AppState.chatNotice.getUnreadCount();
	        notification.icon = R.drawable.notification_chat;
	        notification.when = AppState.chatNotice.getLastTime();
	        
	        // Auto-cancel removes the notification once it is tapped.
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        
	        Intent intent = new Intent(activity,ChatNotificationCancel.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        // Intents that differ only in extras resolve to the same PendingIntent. An action made
	        // from the current milliseconds gives each call its own PendingIntent.
	        intent.setAction(System.currentTimeMillis()+"");
	        
	        // The title is the unread count plus a fixed suffix, and the text is sender:last
	        // message.
	        notification.setLatestEventInfo(activity, 
	        		AppState.chatNotice.getUnreadCount()+"条未读消息", 
	        		AppState.chatNotice.getSenderName()+":"+AppState.chatNotice.getLastMessage(), 
	        		PendingIntent.getActivity(activity, 
	           				0, 
	           				intent,
	           				0)
	        );
	        
	        notificationManager.notify(R.layout.upload_photo_notification, notification);
			

	}else {
		notificationManager.cancel(R.layout.upload_photo_notification);
	}
	
	}
}
