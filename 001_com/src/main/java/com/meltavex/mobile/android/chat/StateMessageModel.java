/*
 * Serializes a chat action notice: a message of type chat whose inner body carries type action and
 * the action name instead of text, plus the sender's nickname. The session id comes from the
 * shared Variables.sessionId, not from the instance, so it reflects whatever session is current
 * when toString runs.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Variables;

//////////////////////////////////////////////////////
// 发送状态的消息模型
//////////////////////////////////////////////////////
public class StateMessageModel {
	/**发送人*/
	private long from;
	/**收信人*/
	private long to;
	/**动作*/
	private String action;
	/**发送人昵称*/
	private String fromName;
	/**状态*/
	private int state;

	public StateMessageModel(String name, long from, long to, String action) {
		this.from = from;
		this.to = to;		
		this.to = to;
		this.action = action;
		this.fromName = name;
	}

	private long getFrom() {
		return from;
	}

	private void setFrom(long from) {
		this.from = from;
	}

	private long getTo() {
		return to;
	}

	private void setTo(long to) {
		this.to = to;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		if (!TextUtils.isEmpty(Variables.sessionId)) {
			sb.append("sid=\"")
			.append(Variables.sessionId)
			.append("\"> ");
		}
		sb.append("<message ")
		.append("from=\"")
		.append(from)
		.append("@talk.im.example\"")
		.append(" ");
		sb.append("fname=\"")
		.append(TextUtils.htmlEncode(fromName+""))
		.append("\" ");
		sb.append("to=\"")
		.append(to)
		.append("@talk.im.example\" ")
		.append("type=\"")
		.append("chat")
		.append("\">");
		sb.append("<body ");
		sb.append("type=\"action\" action=\"")
		.append(TextUtils.htmlEncode(String.valueOf(action)))
		.append("\">");
		sb.append("</body>");
		sb.append("</message>");
		sb.append("</body>");
		return sb.toString();
	}	
}
