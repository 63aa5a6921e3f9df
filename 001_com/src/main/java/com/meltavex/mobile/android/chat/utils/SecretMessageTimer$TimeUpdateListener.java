/*
 * Callback the timer invokes about once per second with a key's remaining count.
 */
package com.meltavex.mobile.android.chat.utils;

public interface SecretMessageTimer$TimeUpdateListener {
    public void onTimeUpdate(int time, String key);
}
