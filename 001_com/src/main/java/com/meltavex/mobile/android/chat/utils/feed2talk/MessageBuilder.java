/*
 * Two-step contract: createHistory builds a message from an event, then resolveHistory finishes
 * it, and dispatch checks that result for null.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

public interface MessageBuilder {
    MessageHistory createHistory(NewsfeedEvent event);
    MessageHistory resolveHistory(NewsfeedEvent event,
            MessageHistory history);
}
