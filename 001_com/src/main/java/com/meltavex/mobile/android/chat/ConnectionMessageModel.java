/*
 * Builds the session-opening request as one self-closing body element. Its attributes carry the
 * sender, the target domain, a request id, a wait value, and the app id, from id and version read
 * from Variables. The constructor picks a random request id and publishes it to Variables.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Variables;

//////////////////////////////////////////////////////
// 连接请求的消息模型
//////////////////////////////////////////////////////
public class ConnectionMessageModel {
	/**用户id*/
	private Long from;
	/**状态*/
	private int state = 1;
	private int requestId = 1234567;
	private int wait = 30;
	public ConnectionMessageModel(Long from) {
		this.from = from;
		// Math.random is in [0, 1), so the cast gives 0 to 999999 and the id falls in 1000000 to
		// 1999999, always positive.
		requestId = 1000000 + (int) (Math.random() * 1000000);
		Variables.requestId = requestId;
		Variables.lastRequestId = requestId;
	}
	private Long getFrom() {
		return from;
	}

	private void setState(int state) {
		this.state = state;
	}

	private void setFrom(Long from) {
		this.from = from;
	}

	private int getState() {
		return state;
	}

	private void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	private int getRequestId() {
		return requestId;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		// The comparison unboxes from, so it must not be null; a zero or negative id leaves the
		// from attribute out.
		if (from > 0) {
			sb.append("from=\"")
			.append(from)
			.append("@talk.im.example\" ");
		}
		sb.append("to=\"")
		.append("talk.im.example")
		.append("\" ");
		if (requestId > 0) {
			sb.append("rid=\"")
			.append(requestId)
			.append("\" ");
		}		
		if (wait > 0) {
			sb.append("wait=\"")
			.append(wait)
			.append("\" ");
		}			
		sb.append("c_appid=\"")
		.append(Variables.appId)
		.append("\" ");
		sb.append("c_fromid=\"")
		.append(Variables.fromId)
		.append("\" ");
		sb.append("c_version=\"")
		.append(Variables.version)
		.append("\" ");
		sb.append("v=\"")
		.append("10")
		.append("\"");
		sb.append("/>");
		return sb.toString();
	}
}
