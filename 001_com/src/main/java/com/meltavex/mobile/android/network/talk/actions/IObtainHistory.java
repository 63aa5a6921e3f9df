package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

/**
 * Where to fetch older messages from: the session, its kind and the message key to go back from.
 */
public interface IObtainHistory {

	public String getMsgkey();

	public String getSessionId();

	public MessageSource getSource();

	public boolean isValid();
}
