package com.meltavex.mobile.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 接收消息的基本过程
 * 1. 判断本地max id是否与服务器一致
 * 2. 一致，保存消息内容
 * 3. 不一致，拉取
 */
public abstract class MessageProcessorImpl<T extends IMessageNode> implements IMessageProcessor<T> {

    /** 标示具体session是否正在获取消息 */
    private static ArrayList<String> downloadingKeys = new ArrayList<String>();

    
    /**
     * Example: GROUP with session 123 gives "GROUP:123", so a group and a single chat with the
     * same id do not collide.
     */
    private static String sessionKey(MessageSource source, long sessionId) {
        return source.name() + ":" + sessionId;
    }

    
    /**
     * Adding is idempotent; clearing removes every copy of the key.
     */
    public static void setDownloading(MessageSource source, long sessionId, boolean downloading) {
        String key = sessionKey(source, sessionId);
        if (downloading) {
            if (!downloadingKeys.contains(key)) {
                downloadingKeys.add(key);
            }
        } else {
            Iterator<String> iter = downloadingKeys.iterator();
            while(iter.hasNext()) {
                String str = iter.next();
                if (str.equals(key)) {
                    iter.remove();
                }
            }
        }
    }

    
    public static boolean isDownloading(MessageSource source, long sessionId) {
        return downloadingKeys.contains(sessionKey(source, sessionId));
    }

    @Override
    public final void processMessage(T node, long sessionId, MessageSource source) {
        processMessagesWithFlags(node, sessionId, source, true, false);
    }

    final public void processMessagesWithFlags(T node, long sessionId, MessageSource source, boolean updateUnread, boolean forceUpdate) {
        String lastMsgidStr = node.getLastMsgId();
        // A missing or empty last id is read as 0.
        long server_last_msgid = Long.parseLong(TextUtils.isEmpty(lastMsgidStr) ? "0" : lastMsgidStr);
        long server_max_msgid = Long.parseLong(node.getMsgId());
        long local_max_msgid = getLocalMaxMsgId(sessionId);
        TalkDebugLog.log("开始处理服务器下发的消息(session id :%d, source:%s)", sessionId, source.name());
        
        // The server's newest key is not ahead of ours, so nothing is saved.
        if (server_max_msgid <= local_max_msgid) {
            // 本地已经拥有这条max消息
            TalkDebugLog.log("server.msgid(%d) <= local.max(%d)", server_max_msgid, local_max_msgid);
            // Marks the session unread only when it has no local history.
            if (local_max_msgid == 0) {
            	getLocalMsgInfo().setUnread(sessionId, true);
            }
            onNoNewMessages(node);
            return;
        }

        
        // No gap: the server's previous key equals our max. Example: local 100, server last 100,
        // max 105 saves directly and the max becomes 105. An empty session is also saved directly
        // unless forceUpdate.
        if (server_last_msgid == local_max_msgid || (local_max_msgid == 0 && !forceUpdate)) {
        	//服务器下发last==本地的最大值，直接保存
            TalkDebugLog.log("server.last(%d) == local.max(%d) || local.last == 0, update...", 
            		server_last_msgid, local_max_msgid);
            getLocalMsgInfo().setMaxMsgId(sessionId, server_max_msgid);
            saveHistory(node);
            TalkDebugLog.log("处理结束");
        
        } else {
        	//服务器下发last需要重新获取
            TalkDebugLog.log("server.last(%d) > local.max(%d) (need obtain lost messages)", server_last_msgid, local_max_msgid);
            onLostMessages(node);
            
            //标示是否正在获取消息，如果正在获取，不会再次获取
            if (isDownloading(source, sessionId)) {
            	 // A fetch is already running; the pending id makes ObtainMessageImpl fetch again
            	 // from its new max once the current batch is saved.
            	 getLocalMsgInfo().setPendingMsgId(sessionId, server_max_msgid);
            	 TalkDebugLog.log("is downloading, set pending(%d)", server_max_msgid);
            } else {
                // Set before sending; MessageProcessorImpl$2 clears it on statuses 3, 5 and 6.
                setDownloading(source, sessionId, true); // 开始获取最新消息
                 
                // The fetch starts from the local max. Example: local 100, server last 103 fetches
                // everything after 100.
                Iq obtainIq = ObtainMessage.createObtainIq(source, sessionId, local_max_msgid);
                MessageProcessorImpl$1 handler = new MessageProcessorImpl$1(this, sessionId, source,
                        updateUnread || forceUpdate, sessionId, forceUpdate);
                
                //获取离线的消息
                new MessageProcessorImpl$2(this, obtainIq, handler, source, sessionId).send();
                TalkDebugLog.log("处理结束");
            }
        }
    }

    /** 本地消息id的存取 (单聊或群聊) */
    public abstract IGetLocalMsgInfo getLocalMsgInfo();

    /** 保存服务器下发的消息 */
    public abstract void saveHistory(T node);

    /** 拉取丢失的消息结束 (update: 需要强制刷新) */
    public abstract void onAckTimeout(long sessionId, boolean update);

    
    public void onNoNewMessages(T node) {}

    
    public void onLostMessages(T node) {}

    /** 获取本地最大msgId */
    private long getLocalMaxMsgId(long sessionId) {
        return getLocalMsgInfo().getMaxMsgId(sessionId);
    }

    /** 设置本地最大msgId */
    private void setLocalLastMsgId(long sessionId, long msgId) {
        getLocalMsgInfo().setMaxMsgId(sessionId, msgId);
    }

    /** 设置滞后的msgId */
    private void setPendingMsgId(long sessionId, long msgId) {
    	getLocalMsgInfo().setPendingMsgId(sessionId, msgId);
    }
    
}
