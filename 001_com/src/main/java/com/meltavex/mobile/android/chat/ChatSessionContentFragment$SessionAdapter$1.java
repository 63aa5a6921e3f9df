/*
 * Drag listener for a row's unread bubble, holding the adapter, row position and view holder
 * captured when the row was bound. Dragging the bubble away clears the session's unread state on
 * the server and locally. A cancelled drag shows the row's status text again.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.videochat.FlashChatSessionHelper;
import com.meltavex.mobile.android.videochat.flashSession.RemoveRedBubbleView$DragListener;

class ChatSessionContentFragment$SessionAdapter$1
  implements RemoveRedBubbleView$DragListener
{
  private ChatSessionContentFragment$SessionAdapter adapter;
  private int position;
  private ChatSessionContentFragment$SessionAdapter$ViewHolder holder;

  ChatSessionContentFragment$SessionAdapter$1(ChatSessionContentFragment$SessionAdapter adapter, int position, ChatSessionContentFragment$SessionAdapter$ViewHolder holder)
  {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  public final void onCancel()
  {
    // This brings the status text back.
    this.holder.statusText.setVisibility(View.VISIBLE);
  }

  public final void onDelete()
  {
    // The session is looked up by the position captured at bind time.
    Session session = (Session)this.adapter.getItem(this.position);
    // The type is 1 for single chats, 2 for groups and 0 for any other source. sid must parse as a
    // long, e.g. "1001", or parseLong throws.
    int type = session.source == MessageSource.SINGLE ? 1 : session.source == MessageSource.GROUP ? 2 : 0;
    ServiceProvider.clearAllViewed(Long.parseLong(session.sid), type, false, new ChatSessionContentFragment$SessionAdapter$1$1(this));
    // A read report is sent only when there are normal unread messages; sessions with only flash
    // unread messages skip it.
    if (session.unreadCount.intValue() > 0)
      ChatMessageModel.sendReadReport(session.source, session.sid, false);
    session.flashUnreadCount = Integer.valueOf(0);
    session.unreadCount = Integer.valueOf(0);
    // The flash-chat helper is given the zeroed session.
    FlashChatSessionHelper.getInstance().updateSession(session);
    // The adapter is reloaded from the shared session list so the change is redrawn.
    this.adapter.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
  }

  public final void onStart()
  {
  }
}
