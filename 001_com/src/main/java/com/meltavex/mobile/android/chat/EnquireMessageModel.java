/*
 * Builds two request bodies for an existing session. toString and toMessage give a self-closing
 * body with sid and rid. toTerminateXml gives a body of type terminate in the httpbind namespace
 * that wraps an unavailable presence. Each form omits sid when it is null or empty and rid when it
 * is not positive.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

//////////////////////////////////////////////////////
// 会话查询与终止请求的消息模型
//////////////////////////////////////////////////////
public class EnquireMessageModel {
	/**会话id*/
	private String sessionId;
	/**请求id*/
	private long requestId;
	public EnquireMessageModel(
			String sessionId,
			long requestId) {
		this.sessionId = sessionId;
		this.requestId = requestId;
	}
	private void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	private void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	private String getSessionId() {
		return sessionId;
	}
	private long getRequestId() {
		return requestId;
	}

	/**
	 * Quotes attribute values with single quotes, unlike toString; sid "abc" with rid 5 gives
	 * <body sid='abc' rid='5' type='terminate' xmlns='…'><presence type='unavailable'/></body>.
	 */
	public final String toTerminateXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		if (!TextUtils.isEmpty(sessionId)) {
			sb.append("sid=")
			.append("'")
			.append(sessionId)
			.append("' ");
		}

		if(requestId>0){
			sb.append("rid=")
			.append("'")
			.append(requestId).append("' ");
		}
		sb.append("type=").append("'")
		.append("terminate")
		.append("' ");

		sb.append("xmlns=").append("'")
		.append("http://jabber.org/protocol/httpbind")
		.append("'");

		sb.append(">");

		sb.append("<")
		.append("presence ")
		.append("type=")
		.append("'")
		.append("unavailable")
		.append("'")
		.append("/>");

		sb.append("</")
		.append("body")
		.append(">");

		return sb.toString();
	}

	public String toMessage() {
		return toString();
	}

	/**
	 * Example: sid "abc" with rid 0 gives <body sid="abc" />, and an empty sid with rid 7 gives
	 * <body rid="7" />.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		if (!TextUtils.isEmpty(sessionId)) {
			sb.append("sid=")
			.append("\"")
			.append(sessionId)
			.append("\" ");
		}

		if(requestId>0){
			sb.append("rid=")
			.append("\"")
			.append(requestId).append("\" ");
		}

		sb.append("/>");

		return sb.toString();
	}		
}
