/*
 * Holds the one Feed2TalkCommand, created on first access to INSTANCE.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

class Feed2TalkCommand$Singleton {
    public static Feed2TalkCommand INSTANCE = new Feed2TalkCommand(Feed2TalkImpl.getInstance(), (byte) 0);

    private Feed2TalkCommand$Singleton() {
    }
}
