/*
 * Database request that deletes one session's data. It removes the session through the DAO
 * matching its source and clears group system messages when that is the last message type. It
 * sends a read report otherwise, then saves the session and deletes its MessageHistory rows.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.Cache;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatSessionContentFragment$SessionAdapter$3$1 extends SampleDBUIRequest
{
  private ChatSessionContentFragment$SessionAdapter$3 listener;

  ChatSessionContentFragment$SessionAdapter$3$1(ChatSessionContentFragment$SessionAdapter$3 listener)
  {
    this.listener = listener;
  }

  public void dbOperation()
  {
    // Sources other than SINGLE and GROUP skip the DAO removal but still run the steps below.
    switch (this.listener.session.source)
    {
    case SINGLE:
      SingleDao.removeItemFromSession(this.listener.session.sid);
      break;
    case GROUP:
      GroupDao.removeItemFromSession(this.listener.session.sid);
      if (this.listener.session.lastMsgType == MessageType.GROUPSYSMSG)
        GroupSysMsg.cleanAll();
      break;
    default:
      break;
    }
    // Sessions whose last message is a group system message get no read report.
    if (this.listener.session.lastMsgType != MessageType.GROUPSYSMSG)
      ChatMessageModel.sendReadReport(this.listener.session.source, this.listener.session.sid, false);
    this.listener.session.save();
    // MessageHistory rows are deleted where to_id equals the session's sid. The table name comes
    // from the ORM cache.
    Cache.openDatabase().delete(Cache.getTableInfo(MessageHistory.class).getTableName(), "to_id=?", new String[] { this.listener.session.sid });
  }

  public void onDbOperationFinishInUI()
  {
  }
}
