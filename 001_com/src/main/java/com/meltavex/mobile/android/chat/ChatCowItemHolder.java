/*
 * Handles a click on a desktop item by opening chat. When the chat switch setting is on, a chat
 * notification with sessions and unread messages opens ChatContentFragment for that session,
 * otherwise the parent click runs, and a reconnect broadcast follows either way. The client
 * version is also compared with the stored one, setting a flag on a change and saving the new
 * value.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.content.Context;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.FragmentCowItemHolder;
import com.meltavex.mobile.android.utils.Variables;

public class ChatCowItemHolder extends FragmentCowItemHolder
{
  private DesktopActivity desktopActivity;
  private String prefsName = "chat_message_info";

  public ChatCowItemHolder(DesktopActivity activity, FragmentManager fragmentManager, String paramIfWebView, Class paramClass)
  {
    super(activity, fragmentManager, paramIfWebView, paramClass);
    this.desktopActivity = activity;
  }

  private String getPreference(String key, String defaultValue)
  {
      SharedPreferences SP = this.desktopActivity.getSharedPreferences(this.prefsName, 1);
      return SP.getString(key, null);
  }
  
  /**
   * An empty client version does nothing; otherwise a stored value that differs or is absent,
   * where getString returns null, sets the flag, and the current version is saved in both cases.
   */
  private void checkClientVersion()
  {
      String clientVersion = Variables.clientVersion;
      String savedClientVersion = "";
      if (!"".equals(clientVersion)){
          savedClientVersion = this.getPreference("renren_client_version_code", null);
          if (!clientVersion.equals(savedClientVersion))
              this.saveFlag("sixin flag", true);
           this.saveVersionCode(Variables.clientVersion);
      }
      else
          return;
  }

  private void performSuperClick(View view)
  {
      super.onClick(view);
  }

  private void saveVersionCode(String code)
  {
      SharedPreferences prefs = this.desktopActivity.getSharedPreferences(this.prefsName, 1);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("renren_client_version_code", code);
      editor.commit();
  }
  
  /**
   * Writes to a different preferences file from prefsName, and commit writes synchronously.
   */
  private void saveFlag(String key, boolean value)
  {
      SharedPreferences setting = desktopActivity.getSharedPreferences("renren preference", 1);
      SharedPreferences.Editor edit = setting.edit();
      edit.putBoolean(key, true);
      edit.commit();
  }

  @Override
  public void onClick(View view)
  {
	 // The latest chat notification names the session to open.
	 String userName = Variables.chatNotification.getName();
	 long userId = Variables.chatNotification.getSessionId();
    // The switch counts as on when never saved; when it is off, the click does nothing.
    if(desktopActivity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("bt_switch_chat", true)==true)
    {
    Bundle args = new Bundle();
    // Falls back to the parent click when there is no session or nothing unread.
    if( !Variables.chatNotification.hasSessions()||Variables.chatNotification.getUnreadCount() <= 0){
        super.onClick(view);
    }else {
            args.putString("HEAD_URL", null);
            args.putLong("UID", userId);
            args.putString("NAME", userName);
            // Opens the conversation with the notification's session id and name; no head image
            // URL is passed.
            CommonResizeActivity.startFragment(desktopActivity, ChatContentFragment.class, args, -1, true, false, -1);
            
    } 
    // Sent after either path, but only while the switch is on.
    desktopActivity.sendBroadcast(new Intent("manual_reconnect_server"));
    }
  }
}
