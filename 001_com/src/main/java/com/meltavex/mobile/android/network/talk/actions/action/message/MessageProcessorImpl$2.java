package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * 拉取离线消息的请求，状态为3、5、6时清除该session的下载标记
 */
class MessageProcessorImpl$2 extends IqNodeMessage {
	 private MessageSource source;
	 private MessageProcessorImpl processor;
	
	 private long sessionId;
	 
	 /**
	  * The processor argument is not stored; only source and sessionId are used.
	  */
	 MessageProcessorImpl$2(MessageProcessorImpl processor, Iq node, ResponseActionHandler handler, MessageSource source,long sessionId){
		 super(node, handler);
		this.source=source;
		this.sessionId=sessionId;
	 }
	
	   @Override
       public void onStatusChanged(int status) {
           // The base handling runs before the flag is cleared.
           super.onStatusChanged(status);
           // Only statuses 3, 5 and 6 clear the downloading flag. Any other status leaves it set,
           // so later gaps only record a pending id.
           switch (status) {
        	   case 3:
        	   case 5:
        	   case 6:
        	   		MessageProcessorImpl.setDownloading(source, sessionId, false);
        	   		break;
           }
       }
}
