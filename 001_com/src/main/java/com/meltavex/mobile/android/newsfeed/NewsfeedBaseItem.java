package com.meltavex.mobile.android.newsfeed;

/**
 * Common read-only view of a feed entry: its timestamp, title and priority.
 */
public interface NewsfeedBaseItem {
    long getTimestamp();

    String getTitle();

    int getPriority();
}
