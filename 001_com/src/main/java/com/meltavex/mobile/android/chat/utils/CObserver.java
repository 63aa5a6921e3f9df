package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;

/**
 * 对象观察者接口
 */
public interface CObserver {
    /**
     * Receives the subject that sent the notice, so one observer can tell apart several subjects.
     */
    void update(CSubject subject);
    void onMessageChanged(int type, MessageDirection direction);
    void onChanged();
    /**
     * Gets both the change and the new total, so callers need not keep a running sum.
     */
    void onCountChanged(int incrementalCount, int totalCount);
}
