package com.meltavex.mobile.android.videochat.flashSession;

import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.android.network.talk.db.module.Session;

/**
 * How one kind of session (single or group chat) fills its row of the session list. Network
 * callbacks post their view changes through mHandler, on the main thread.
 */
public abstract class SessionType {

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Shows the views this kind of session uses and hides the others. */
    abstract void bindHolder(FlashSessionHolder holder);

    /** Resets a recycled row before the session's own data is filled in. */
    public void clearSessionViews(FlashSessionHolder holder, Session session) {
        bindHolder(holder);
        holder.name.setText("");
        holder.subText.setText("");
    }
}
