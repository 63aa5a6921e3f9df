/*
 * Turns the server's reply to a text send into a callback on a TextSendImpl built for the message.
 * onResponse decides between success, failure and reconnect. onSendStart, onSuccess and onFailure
 * each post a small runnable to ChatContentFragment.handler that calls the matching sender method,
 * so the sender runs on that handler's thread.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Intent;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.XmlParseUtil;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 文本消息发送请求的响应处理，结果回调给TextSendImpl对象
 *
 */
public class TextSendReponse extends INetResponseAdapter { 
	static private int retryCount = 0 ;
	public TextSendImpl sender = null ;
	public TextSendReponse(ChatMessageModel model,ChatListAdapter adapter) {
		sender = new TextSendImpl(model);
	}
	/**
	 * 请求过期时通知发送失败，并请求重新连接服务器
	 * 
	 * @param request
	 * @param object
	 */
	private void handleReconnect(INetRequest request, JsonObject object) {
		// Failure is reported first; the connection state is then set to in-progress and the
		// reconnect broadcast is sent.
		onFailure();
		NewsPushService.setConnectionState("connection_in_progress");
		Intent i = new Intent("manual_reconnect_server");
		Variables.context.sendBroadcast(i);
	}
	
	
	public final void onSendStart() {
		
        ChatContentFragment.handler.post(new TextSendReponse$1(this));      
	}
	

	/**
	 * error_code 为 0 时解析返回的 body；为 -97 或 -99 时需要重新连接
	 */
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		// A response that is not a JsonObject produces no callback at all.
		if(response instanceof JsonObject){
		    JsonObject result = (JsonObject) response;
			long error_code = result.getNum("error_code");
			if (error_code == 0) {
			    try {
			    	// Example: the message "<body type="chat"><success/></body>" gives onSuccess,
			    	// and "<body type="terminate"/>" triggers a reconnect. A body whose first
			    	// child is whitespace text, or anything other than <success>, fails. A null
			    	// body or child throws and is caught as a failure.
			    	Element   body =XmlParseUtil.parseXmlElement(result.getString("message"),"body");
					    String responseMsg = body.getAttribute("type");
					    // 需要从新连接
					    if (responseMsg != null
					    		&& "terminate".equals(responseMsg)) {
					    	handleReconnect(request,(JsonObject) response);
					    } else {
					    	Node child =body.getFirstChild();
					    	if (child.getNodeName()!=null&&child.getNodeName().equals("success")) {
					    	 onSuccess((JsonObject) response);
					    	} else {
					    		onFailure();
					    	}
					    }
					   
			    } catch (Exception ex) {
			    	onFailure();
			    }
			   
	
			} else if (error_code == -97 || error_code == -99) {
				handleReconnect(request, (JsonObject) response);
			} else {
				onFailure();

			}
		}

	}


	@Override
	public final void onSuccess(JsonObject response) {
		ChatContentFragment.handler.post(new TextSendReponse$2(this)); 
	}

	@Override
	public final void onFailure() {
		ChatContentFragment.handler.post(new TextSendReponse$3(this)); 
	}

}
