package com.meltavex.mobile.android.ui.feed;

import java.util.HashMap;

/**
 * The title texts FeedItemView built, by feed source id, so a row bound again reuses them.
 */
public class ViewCache {

    private static final HashMap titles = new HashMap();

    public static synchronized CharSequence getTitle(long id) {
        return (CharSequence) titles.get(Long.valueOf(id));
    }

    public static synchronized void putTitle(long id, CharSequence title) {
        titles.put(Long.valueOf(id), title);
    }

    public static synchronized void clear() {
        titles.clear();
    }
}
