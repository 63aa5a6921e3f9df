/*
 * Serializes one outgoing chat text as a body wrapper holding a message element. Sender and
 * recipient ids become addresses on the fixed chat domain, the type is always chat, and the text
 * is HTML-escaped.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

//////////////////////////////////////////////////////
// 发送消息的消息模型
//////////////////////////////////////////////////////
public class SendMessageModel {
	/**会话id*/
	private String sid;
	/**发送人*/
	private long from;
	/**收信人*/
	private long to;
	/**消息内容*/
	private String body;
	/**消息类型*/
	private String type = "chat";
	private SendMessageModel(long from, long to, String sessionId, String body) {
		this.from = from;
		this.to = to;		
		this.body = body;
		this.to = to;
		this.sid = sessionId;
	}
	
	private long getFrom() {
		return from;
	}

	private void setFrom(long from) {
		this.from = from;
	}

	private void setSid(String sessionId) {
		this.sid = sessionId;
	}

	private String getSid() {
		return sid;
	}

	private void setTo(long to) {
		this.to = to;
	}

	private void setBody(String body) {
		this.body = body;
	}

	private long getTo() {
		return to;
	}

	private String getBody() {
		return body;
	}

	/**
	 * Example: from 1, to 2, sid "s", body "a<b" gives <body sid="s"> <message from="1@…" to="2@…"
	 * type="chat"><body>a&lt;b</body></message></body>.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		// A null or empty sid leaves the wrapper opening as "<body >".
		if (!TextUtils.isEmpty(sid)) {
			sb.append("sid=\"")
			.append(sid)
			.append("\"");
		}
		sb.append("> ");
		sb.append("<message ")
		.append("from=\"")
		.append(from)
		.append("@talk.im.example\"")
		.append(" ");
		sb.append("to=\"")
		.append(to)
		.append("@talk.im.example\" ")
		.append("type=\"")
		.append(type)
		.append("\">");
		sb.append("<body>")
		.append(TextUtils.htmlEncode(String.valueOf(body)))
		.append("</body>");
		sb.append("</message>");
		sb.append("</body>");
		return sb.toString();
	}	
}
