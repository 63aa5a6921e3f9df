package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;

/**
 * 对象观察者接口
 */
public interface CObserver {
    /**
     * Binds the observer to one subject at a time.
     */
    void bindSubject(CSubject subject);
    void unbindSubject();
    void onStateChanged(int state, MessageDirection direction);
    /**
     * An event code and its value (progress, seconds, visibility switches).
     */
    void onRedraw(int event, int value);
}
