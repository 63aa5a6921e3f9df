/*
 * Mutable record for one tracked chat session, defaulting to an empty id and SINGLE source;
 * SessionRecevier keeps one per shown session plus a shared current copy.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

public class OpenedSession {
	public String id = "";
	public MessageSource source = MessageSource.SINGLE;
	public int openCount = 0;
	
	public OpenedSession() { }
	public OpenedSession(String id, MessageSource source) {
		this.id = id;
		this.source = source;
	}
	
	private volatile boolean downloading = false;
	
	@Override
	public String toString() {
		return "OpenedSession{" +
				"id='" + id + '\'' +
				", source=" + source +
				", openCount=" + openCount +
				", isDownloading=" + downloading +
				'}';
	}
}
