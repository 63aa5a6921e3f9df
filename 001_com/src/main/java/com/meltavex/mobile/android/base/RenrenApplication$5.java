/*
 * Adapts the static LiveAnswerAction logger to the TalkManager$TalkLog interface, forwarding each
 * tag and message unchanged.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.network.talk.TalkManager$TalkLog;

class RenrenApplication$5 implements TalkManager$TalkLog {
	private RenrenApplication application;

	RenrenApplication$5(RenrenApplication app) {
	}

	@Override
	public final void log(String tag, String info) {
		LiveAnswerAction.log(tag, info);
	}
}
