/*
 * Runnable posted after a failed online-status request. On the UI thread it redraws the adapter
 * from the static session list, which the failure path leaves unchanged.
 */
package com.meltavex.mobile.android.chat;

class ChatSessionContentFragment$4$2
  implements Runnable
{
  private ChatSessionContentFragment$4 response;

  ChatSessionContentFragment$4$2(ChatSessionContentFragment$4 response)
  {
    this.response = response;
  }

  public void run()
  {
    this.response.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
  }
}
