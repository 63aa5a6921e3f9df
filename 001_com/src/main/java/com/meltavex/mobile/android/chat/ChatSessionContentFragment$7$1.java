/*
 * Database request that sends a read report for each sid marked read by the click. It also saves
 * every matching session in sessionList.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

import java.util.List;

class ChatSessionContentFragment$7$1 extends SampleDBUIRequest
{
  private List sids;

  ChatSessionContentFragment$7$1(ChatSessionContentFragment$7 listener, List sids)
  {
    this.sids = sids;
  }

  public void dbOperation()
  {
    for (String sid : (List<String>)this.sids)
    {
      for (Session session : ChatSessionContentFragment.sessionList)
      {
        // Sessions with sessionType 2 are skipped and get neither a report nor a save. For the
        // others, save() stores the unread counts that the click already set to zero.
        if (session.sessionType != 2 && sid.equals(session.sid))
        {
          ChatMessageModel.sendReadReport(session.source, session.sid, false);
          session.save();
        }
      }
    }
  }
}
