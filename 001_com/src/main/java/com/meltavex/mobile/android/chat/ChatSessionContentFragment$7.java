/*
 * Click listener that marks every session with unread messages as read. It sets both unread
 * counters to zero in memory at once. It then queues a database request that saves those sessions
 * and sends their read reports.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

import java.util.ArrayList;
import java.util.List;

class ChatSessionContentFragment$7
  implements View.OnClickListener
{
  ChatSessionContentFragment$7(ChatSessionContentFragment fragment)
  {
  }

  public void onClick(View view)
  {
    List sids = new ArrayList();
    for (Session session : ChatSessionContentFragment.sessionList)
    {
      // Both counters are summed, so a session with only flash unread messages, e.g. 0 + 3, is
      // still included.
      if (session.unreadCount.intValue() + session.flashUnreadCount.intValue() > 0)
      {
        sids.add(session.sid);
        session.flashUnreadCount = Integer.valueOf(0);
        session.unreadCount = Integer.valueOf(0);
      }
    }
    DBEvent.sendDbRequest(new ChatSessionContentFragment$7$1(this, sids));
  }
}
