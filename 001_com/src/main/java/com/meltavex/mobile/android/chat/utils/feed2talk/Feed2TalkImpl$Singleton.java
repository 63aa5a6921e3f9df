/*
 * Creates the one Feed2TalkImpl on first access to INSTANCE.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

class Feed2TalkImpl$Singleton {
    public static Feed2TalkImpl INSTANCE = new Feed2TalkImpl((byte) 0);

    private Feed2TalkImpl$Singleton() {
    }
}
