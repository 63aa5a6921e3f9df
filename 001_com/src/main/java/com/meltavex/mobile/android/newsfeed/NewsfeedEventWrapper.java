package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.ui.base.MiniPublishFragment;

public class NewsfeedEventWrapper implements NewsfeedType{
    /**
     * Single shared instance, created when the class loads; getInstance never returns null.
     */
    private static NewsfeedEventWrapper instance = new NewsfeedEventWrapper();

    public static NewsfeedEventWrapper getInstance() {
        return instance;
    }

    /**
     * Always returns null as written, whatever item or fragment is passed, so callers must handle
     * a null event.
     */
    public static NewsfeedEvent createEvent(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        return getInstance().buildEvent(newsfeedItem, publishFragment);
    }

    public NewsfeedEvent buildEvent(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        NewsfeedEvent event = null;
        return event;
    }
}
