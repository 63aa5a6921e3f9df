package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.List;

/**
 * 拉取离线消息完成后通知processor
 */
class MessageProcessorImpl$1 extends ObtainMessageImpl {
    /**
     * Notified through onAckTimeout after the base class has saved a fetched batch.
     */
    private  MessageProcessorImpl processor;
	
    private long sessionId2;
    
    private boolean forceUpdate;

    /**
     * The processor passes sessionId for both session arguments.
     */
    MessageProcessorImpl$1(MessageProcessorImpl pro, long sessionId, MessageSource source, boolean updateUnread,long sessionId2,boolean forceUpdate){
    	super(sessionId, source, updateUnread);
    	
    	this.processor=pro;
    	this.sessionId2=sessionId2;
    	this.forceUpdate=forceUpdate;
    }

    @Override
    public void onRecvErrorNode(Iq node) {
    	   super.onRecvErrorNode(node);
       }
    
	@Override
	public final void onMessagesObtained(List<Message> messages) {
    	super.onMessagesObtained(messages);
    	// Must follow super: localBehind is only set inside super.onMessagesObtained, and stays
    	// false if the list was empty.
    	processor.onAckTimeout(sessionId2, localBehind || forceUpdate);
    }

}
