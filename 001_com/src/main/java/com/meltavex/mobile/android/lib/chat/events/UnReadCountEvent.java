/*
 * Carries two int counters, count and notifyCount, as one event payload.
 */
package com.meltavex.mobile.android.lib.chat.events;

public class UnReadCountEvent {
    public int count;
    public int notifyCount;
}
