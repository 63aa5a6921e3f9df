/*
 * Per-key countdown entry held by the timer: the seconds still to report and the listener told on
 * each tick.
 */
package com.meltavex.mobile.android.chat.utils;

class SecretMessageTimer$Secret {
    private SecretMessageTimer owner;
    public int time = -1;
    public SecretMessageTimer$TimeUpdateListener listener;

    public SecretMessageTimer$Secret(SecretMessageTimer timer, int time, SecretMessageTimer$TimeUpdateListener l) {
      this.time = time;
      listener = l;
    }
}
