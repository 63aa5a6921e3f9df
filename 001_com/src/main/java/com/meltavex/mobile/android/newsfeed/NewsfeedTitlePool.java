/*
 * Process-wide static cache of styled title builders keyed by feed id, plus a separate map of
 * boolean flags. Both are unsynchronized HashMaps shared by every caller. clearAll empties both
 * maps and wipes the text and spans of every cached builder.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.Map;

public class NewsfeedTitlePool {
    private static int maxSize = 50;
    private static Map builders = new HashMap();
    private static Map flags = new HashMap();

    public static void clearAll() {
        for (Object tmp : builders.values()) {
            SpannableStringBuilder builder = (SpannableStringBuilder) tmp;

            builder.clearSpans();
            builder.clear();
        }
        builders.clear();
        flags.clear();
    }

    private static void putBuilder(long feedId, SpannableStringBuilder builder) {
    	
        // The test is <=, so the map can grow to 51 entries. The next put empties it wholesale and
        // keeps only the new builder: at size 51 the map is cleared and the new entry leaves size
        // 1.
        if (builders.size() <= maxSize) {
            builders.put(feedId, builder);
        } else {
            for (Object tmp : builders.values()) {
                SpannableStringBuilder object = (SpannableStringBuilder) tmp;

                object.clearSpans();
                object.clear();
            }
            builders.clear();
            builders.put(feedId, builder);
        }
    }

    public static void putFlag(long feedId, boolean flag) {
        flags.put(feedId, flag);
    }

    public static boolean hasFlag(long feedId) {
        return flags.containsKey(feedId);
    }

    /**
     * The result is unboxed, so a feed id with no stored flag throws NullPointerException. Check
     * hasFlag first.
     */
    public static boolean getFlag(long feedId) {
        return (Boolean) flags.get(feedId);
    }
    public static SpannableStringBuilder getBuilder(long feedId) {
    	return (SpannableStringBuilder) builders.get(feedId);
    }
	
}
