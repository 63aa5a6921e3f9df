/*
 * Orders LBS group system messages by their msgTime string, in reverse, so that sortMessages puts
 * the newest first.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.network.talk.db.module.LBSGroupSystemMessageDao;

import java.util.Comparator;

final class LBSGroupSysMsgTimeComparator implements Comparator<LBSGroupSystemMessageDao> {
	@Override
	public final int compare(LBSGroupSystemMessageDao lhs, LBSGroupSystemMessageDao rhs) {
		return compareMsgTime(lhs, rhs);
	}

	// newest message time first
	private static int compareMsgTime(LBSGroupSystemMessageDao lhs, LBSGroupSystemMessageDao rhs) {
		// The times are compared as text, ignoring case, not as numbers.
		return rhs.msgTime.compareToIgnoreCase(lhs.msgTime);
	}

}
