/*
 * Database request that loads the chat sessions and rebuilds the fragment's list state from them.
 * dbOperation fetches the rows, and onDbOperationFinishInUI applies the result. Applying the
 * result converts the sessions to friend items, keeps online flags already known, and replaces the
 * shared static session list. It then starts pinyin sorting and an online-status request whose
 * reply is handled by ChatSessionContentFragment$4. updateSessions and loadSessions hold the same
 * two steps as private helpers.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

class ChatSessionContentFragment$5 extends DBInUiRequest
{
  private ChatSessionContentFragment fragment;

  ChatSessionContentFragment$5(ChatSessionContentFragment fragment, Object object)
  {
    // The base class is given null, and the constructor's Object argument is not kept.
    super(null);
    this.fragment = fragment;
  }

  /**
   * Applies a loaded session list with the same steps as onDbOperationFinishInUI.
   */
  private void updateSessions(List<Session> sessions)
  {
    this.fragment.friendItems = ChatSessionContentFragment.sessionsToFriendItems(sessions);
    if (this.fragment.isFirstLoad)
    {
      ChatSessionContentFragment.onFirstSessionsLoaded(this.fragment, sessions);
      ChatSessionContentFragment.setFirstLoadState(this.fragment, false);
    }
    // carry the online state of already known online sessions over to the reloaded ones
    for (Session oldSession : ChatSessionContentFragment.sessionList)
    {
      if (oldSession.onlineStatus != 1)
        continue;
      for (Session newSession : sessions)
      {
        if (newSession.sid.equals(oldSession.sid))
        {
          newSession.onlineStatus = oldSession.onlineStatus;
          break;
        }
      }
    }
    ChatSessionContentFragment.sessionList.clear();
    ChatSessionContentFragment.sessionList.addAll(sessions);
    ChatSessionContentFragment.notifySessionsChanged(this.fragment);
    if (this.fragment.isProgressBarShow())
      this.fragment.dismissProgressBar();
    ChatSessionContentFragment$SetPinyinAsyncTask task = new ChatSessionContentFragment$SetPinyinAsyncTask(this.fragment);
    List friendList = new ArrayList();
    friendList.addAll(this.fragment.friendItems);
    task.execute(new List[] { friendList });
    ChatSessionContentFragment.onSessionsRefreshed(this.fragment);
    ServiceProvider.getOnLineChatFriendStatus(ChatSessionContentFragment.joinSessionIds(sessions), new ChatSessionContentFragment$4(this.fragment, System.currentTimeMillis()), false);
    this.fragment.updateEmptyView();
    this.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
  }

  /**
   * Chooses the query the same way dbOperation does.
   */
  private List<Session> loadSessions()
  {
    if (!this.fragment.fromLive)
      return new Select().from(Session.class).orderBy("last_msg_time DESC").execute();
    return Session.getSingle();
  }

  public Object dbOperation(Object object)
  {
    // fromLive picks the source. When it is false, every Session row is read, newest last_msg_time
    // first. When it is true, Session.getSingle() is used.
    if (!this.fragment.fromLive)
      return new Select().from(Session.class).orderBy("last_msg_time DESC").execute();
    return Session.getSingle();
  }

  public void onDbOperationFinishInUI(Object object, Object result)
  {
    // result is the list that dbOperation returned.
    List<Session> sessions = (List<Session>)result;
    this.fragment.friendItems = ChatSessionContentFragment.sessionsToFriendItems(sessions);
    // The first-load hook runs once per fragment, because the flag is cleared right after it.
    if (this.fragment.isFirstLoad)
    {
      ChatSessionContentFragment.onFirstSessionsLoaded(this.fragment, sessions);
      ChatSessionContentFragment.setFirstLoadState(this.fragment, false);
    }
    // carry the online state of already known online sessions over to the reloaded ones
    for (Session oldSession : ChatSessionContentFragment.sessionList)
    {
      // Only sessions marked online (status 1) carry over. A session with a new sid, or one not
      // marked online, keeps the status read from the database.
      if (oldSession.onlineStatus != 1)
        continue;
      for (Session newSession : sessions)
      {
        if (newSession.sid.equals(oldSession.sid))
        {
          newSession.onlineStatus = oldSession.onlineStatus;
          break;
        }
      }
    }
    // Clearing and refilling keeps the same static list object, which the adapter and the status
    // runnables read.
    ChatSessionContentFragment.sessionList.clear();
    ChatSessionContentFragment.sessionList.addAll(sessions);
    ChatSessionContentFragment.notifySessionsChanged(this.fragment);
    // The progress bar is dismissed only if it is showing.
    if (this.fragment.isProgressBarShow())
      this.fragment.dismissProgressBar();
    ChatSessionContentFragment$SetPinyinAsyncTask task = new ChatSessionContentFragment$SetPinyinAsyncTask(this.fragment);
    List friendList = new ArrayList();
    // The pinyin task gets its own copy of friendItems, so its input is not the list the fragment
    // later replaces.
    friendList.addAll(this.fragment.friendItems);
    task.execute(new List[] { friendList });
    ChatSessionContentFragment.onSessionsRefreshed(this.fragment);
    // Online status is requested for all loaded sids joined together. The start time is taken here
    // for the reply's log entry. The reply updates sessionList after this method has finished.
    ServiceProvider.getOnLineChatFriendStatus(ChatSessionContentFragment.joinSessionIds(sessions), new ChatSessionContentFragment$4(this.fragment, System.currentTimeMillis()), false);
    this.fragment.updateEmptyView();
    // The adapter is refreshed now with the carried-over statuses, and again when the status reply
    // arrives.
    this.fragment.sessionAdapter.replaceSessions(ChatSessionContentFragment.sessionList);
  }
}
