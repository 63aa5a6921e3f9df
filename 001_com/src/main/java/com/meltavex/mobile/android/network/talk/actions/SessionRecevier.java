/*
 * Tracks which chat session is on screen through a broadcast that sendSessionBroadcast emits and
 * onReceive consumes, with all state handling run inside a DB event request. A show event bumps
 * the session's open count in openedSessions and copies it into currentSession. On the first show
 * it fetches newer messages when the session already has stored history and no download is
 * running. A hide event only clears currentSession.id, and a connection_success broadcast resets
 * every open count to 0, so the next show counts as a first entry again.
 */
package com.meltavex.mobile.android.network.talk.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.IGetLocalMsgInfo;
import com.meltavex.mobile.android.network.talk.actions.action.message.MessageProcessorImpl;
import com.meltavex.mobile.android.network.talk.actions.action.message.ObtainMessageImpl;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionRecevier extends BroadcastReceiver {
	
	private static String ACTION = "com.meltavex.mobile.android.talk.SESSION";
	private static String SESSION_ID = "session_id";
	private static String SESSION_TYPE = "session_type";
	private static String SESSION_SHOWN = "session_shown";
	
	/**
	 * Shared snapshot of the session last shown; isSessionActive reads it.
	 */
	public static final OpenedSession currentSession = new OpenedSession();
	/**
	 * One entry per id and source ever shown; entries are never removed here, only their counts
	 * reset.
	 */
	public static final List<OpenedSession> openedSessions = Collections.synchronizedList(new ArrayList<OpenedSession>());
	
	/**
	 * The source travels as its enum name and is parsed back with valueOf in onReceive.
	 */
	public static void sendSessionBroadcast(String id, MessageSource source, boolean isShow) {
		Intent intent = new Intent(ACTION);
		intent.putExtra(SESSION_ID, id);
		intent.putExtra(SESSION_TYPE, source.name());
		intent.putExtra(SESSION_SHOWN, isShow);
		
		TalkManager.INSTANCE.getContext().sendBroadcast(intent);
	}
	
	/**
	 * A hide clears the current id, so this turns false until the next show of the same id and
	 * source.
	 */
	public static boolean isSessionActive(String id, MessageSource source) {
		return currentSession.id.equals(id) && currentSession.source.equals(source) && currentSession.openCount > 0;
	}
	
	/**
	 * Linear search on id and source; a miss appends a new entry with openCount 0.
	 */
	private static OpenedSession findOrCreateSession(String id, MessageSource source) {
		for (OpenedSession session : openedSessions) {
			if (session.id.equals(id) && session.source == source) {
				return session;
			}
		}
		
		OpenedSession session = new OpenedSession(id, source);
		openedSessions.add(session);
		
		return session;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION.equals(intent.getAction())) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				
				@Override
				public void onDbOperationFinishInUI()
				{
					// nothing to do
				}
				
				@Override
				public void dbOperation()
				{
					String id = intent.getStringExtra(SESSION_ID);
					String type = intent.getStringExtra(SESSION_TYPE);
					// Broadcasts missing either extra, or carrying an unknown source name, are
					// dropped.
					if (id == null || type == null) {
						return;
					}
					MessageSource source;
					try {
						source = MessageSource.valueOf(type);
					} catch (IllegalArgumentException e) {
						return;
					}
					// A missing shown flag counts as show.
					Boolean isShow = intent.getBooleanExtra(SESSION_SHOWN, true);
					L.log("OpenedSession receiver onRecv(id:%s, type:%s, isShow:%b)", id, source.name(), isShow);
					
					if (isShow) {
						final long sessionId;
						try {
							// Show events need a numeric id for the server request and are dropped
							// otherwise; hide events skip this check.
							sessionId = Long.parseLong(id);
						} catch (NumberFormatException e) {
							return;
						}
						final OpenedSession session = findOrCreateSession(id, source);
						if (session.openCount == 0) {
							L.log("第一次进入(sessionId = %s, type = %s)", id, source.name());
							
							IGetLocalMsgInfo msgDao;
							MessageSource msgSource;
							switch (source) {
							case GROUP:
								msgDao = BaseSendAction.groupLocalMsgInfo;
								msgSource = MessageSource.GROUP;
								break;

							case SINGLE:
							default:
								msgDao = BaseSendAction.singleLocalMsgInfo;
								msgSource = MessageSource.SINGLE;
								break;
							}
							
							// Counts stored non-INFO messages of the session that were received or
							// sent successfully; with none, no fetch is made.
							long topMessageCount = BaseTalkDao.queryLong("select COUNT(*) from history where " +
									"to_id = ? and msg_source = ? " +
									"and type <> ? " +
									"and ((direction = ? and status = ?) or direction = ?)", new String[] {
									id, source.name(),
									MessageType.INFO.name(),
									MessageDirection.SEND_TO_SERVER.name(), MessageStatus.SEND_SUCCESS.name(),
									MessageDirection.RECV_FROM_SERVER.name()
							});
							
							T.log("session msg count :%d", topMessageCount);
							// Fetches from the session's local max id, and only when no download
							// for this session is already in progress.
							if (!MessageProcessorImpl.isDownloading(msgSource, sessionId) && topMessageCount > 0) {
								final Iq iq = ObtainMessage.createMessageRequest(source, sessionId, 
										msgDao.getMaxMsgId(sessionId));
								
								new IqNodeMessage(iq, new ObtainMessageImpl(sessionId, source, false) {
									@Override
									public final void onMessagesObtained(List<Message> messages)
									{
										super.onMessagesObtained(messages);
										
										// After the base handler processes the messages,
										// TalkManager is told this session changed.
										TalkManager.INSTANCE.onUpdate(source, sessionId);
									}
								}).send();
							}
						}
						
						// Every show increments the count and hides never decrement it; e.g. show,
						// hide, show leaves openCount 2 and fetches only on the first show.
						++session.openCount;
						currentSession.id = id;
						currentSession.source = source;
						currentSession.openCount = session.openCount;
					}
					else {
						// Clears the current id whatever id the hide carried; both open counts are
						// left as they are.
						currentSession.id = "";
					}
				}
			});
			
		} 
		else if ("connection_success".equals(intent.getAction())) {
			
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				
				@Override
				public void onDbOperationFinishInUI()
				{
					// nothing to do
				}
				
				@Override
				public void dbOperation()
				{
					// Zeroing every count makes the next show of each session fetch again.
					for (OpenedSession session : openedSessions) {
						session.openCount = 0;
					}
				}
			});
			
		}
		
	}
}
