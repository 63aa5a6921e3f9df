/*
 * Holds one user's presence answer: the user id, the time it was reported and a status code, all
 * set by the constructor. Only the user id and status have public getters, so only this class can
 * read the timestamp.
 */
package com.meltavex.mobile.android.chat;

//////////////////////////////////////////////////////
// 查询好友在线状态的数据模型
//////////////////////////////////////////////////////
public class PresenceDataModel {
	private long userId;
	private long timestamp;
	private int status;
	public PresenceDataModel(long userId, long timestamp, int status) {
		this.userId = userId;
		this.timestamp = timestamp;
		this.status = status;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	private void setUserId(long userId) {
		this.userId = userId;
	}

	private void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private long getTimestamp() {
		return timestamp;
	}

	public final long getUserId() {
		return userId;
	}

	public final int getStatus() {
		return status;
	}	
}
