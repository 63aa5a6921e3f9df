/*
 * Runnable posted by the online-status success handler. On the UI thread it reloads the adapter
 * from the shared static session list.
 */
package com.meltavex.mobile.android.chat;

class ChatSessionContentFragment$4$1
  implements Runnable
{
  private ChatSessionContentFragment$4 response;

  ChatSessionContentFragment$4$1(ChatSessionContentFragment$4 response)
  {
    this.response = response;
  }

  public void run()
  {
    this.response.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
  }
}
