/*
 * Click listener for deleting a session row. It queues the database cleanup, then removes the
 * session from the shared list and refreshes the adapter and the empty view.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatSessionContentFragment$SessionAdapter$3
  implements View.OnClickListener
{
  private ChatSessionContentFragment$SessionAdapter adapter;
  final Session session;

  ChatSessionContentFragment$SessionAdapter$3(ChatSessionContentFragment$SessionAdapter adapter, Session session)
  {
    this.adapter = adapter;
    this.session = session;
  }

  public void onClick(View view)
  {
    DBEvent.sendDbRequest(new ChatSessionContentFragment$SessionAdapter$3$1(this));
    ChatSessionContentFragment.sessionList.remove(this.session);
    this.adapter.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
    // updateEmptyView runs after the adapter refresh, so it sees the list without the removed
    // session, including when that was the last one.
    this.adapter.fragment.updateEmptyView();
  }
}
