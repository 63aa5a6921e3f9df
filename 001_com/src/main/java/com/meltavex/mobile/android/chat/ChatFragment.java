/*
 * Tabbed chat screen holding a session tab; it tracks the selected tab and whether the session
 * list is showing. Selecting tab 0 sets Variables.chatSessionVisible and sends message 0 to
 * SessionHandler to refresh the session list, while any other tab clears the flag and cancels the
 * chat notification. r registers ChatFragmentReceiver for session-list updates and s unregisters
 * it, so s expects an earlier r. t saves the selected index into the static lastIndex, and a
 * restores it when the arguments ask for index 1.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseTabsFragment;
import com.meltavex.mobile.android.utils.Variables;

public class ChatFragment extends BaseTabsFragment
{
  private static String logTag = "ChatFragment";
  private static String updateAction = "update_chat_session_list";
  /**
   * Static, so the last selected tab carries over to the next instance.
   */
  private static int lastIndex = 1;
  ChatSessionContentFragment sessionFragment;
  private Activity hostActivity;
  private int currentIndex = 1;
  Handler handler = new SessionHandler(this);
  private BroadcastReceiver receiver = new ChatFragmentReceiver(this);

  @Override
  public final void initContent()
  {
    super.initContent();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.hasTabs = true;
    this.tabsScrollable = true;
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setSelectedTab(this.currentIndex);
    showSelectedTab();
    return view;
  }

  @Override
  protected final void getTerminalActivity()
  {
    this.sessionFragment = new ChatSessionContentFragment();
    addTab(Variables.context.getResources().getString(com.meltavex.mobile.android.R.string.chat_session_fragment_title), this.sessionFragment);
  }

  @Override
  public final void a(Bundle bundle)
  {
    super.a(bundle);
    this.hostActivity = this.t;
    Bundle arguments = this.h;
    if (arguments != null)
      this.currentIndex = arguments.getInt("index", 1);
    // Index 1, also the default when the key is missing, is replaced by lastIndex; with no
    // arguments and lastIndex 0, currentIndex becomes 0.
    if (this.currentIndex == 1)
      this.currentIndex = lastIndex;
  }

  @Override
  protected final void onTabChanged(int index)
  {
    super.onTabChanged(index);
    this.currentIndex = index;
    if (index != 0)
    {
      Variables.chatSessionVisible = false;
      ChatNotificationCancel.cancel(this.hostActivity, false);
      return;
    }
    this.handler.sendEmptyMessage(0);
    Variables.chatSessionVisible = true;
  }

  @Override
  public final BaseFlipperHead.Mode getDefaultMode()
  {
    // Queues a session list refresh each time the default mode is asked for.
    this.handler.sendMessage(this.handler.obtainMessage(0));
    return super.getDefaultMode();
  }

  @Override
  public final void r()
  {
    if (this.currentIndex == 0)
    {
      Variables.chatSessionVisible = true;
      this.handler.sendEmptyMessage(0);
      ChatNotificationCancel.cancelAll(this.hostActivity);
    }
    else
    {
      Variables.chatSessionVisible = false;
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(updateAction);
    // Registered here and unregistered in s.
    this.hostActivity.registerReceiver(this.receiver, filter);
    super.r();
  }

  @Override
  public final void s()
  {
    super.s();
    this.hostActivity.unregisterReceiver(this.receiver);
    Variables.chatSessionVisible = false;
  }

  @Override
  public final void t()
  {
    ChatNotificationCancel.cancel(this.hostActivity, false);
    // Saved for the next instance to pick up in a.
    lastIndex = this.currentIndex;
    super.t();
  }
}
