/*
 * Single entry point that passes facade registration and newsfeed-to-chat dispatch on to a
 * Feed2TalkEvent; getInstance returns the shared command built on Feed2TalkImpl.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class Feed2TalkCommand {
    private Feed2TalkEvent impl;

    private Feed2TalkCommand(Feed2TalkEvent impl){
        this.impl = impl;
    }

    // Lets the holder class create the instance
    Feed2TalkCommand(Feed2TalkEvent impl, byte b) {
        // The byte argument is ignored.
        this(impl);
    }

    public static Feed2TalkCommand getInstance() {
        return Feed2TalkCommand$Singleton.INSTANCE;
    }

    public final void registerFacades() {
        impl.registerFacades();
    }

    /**
     * Passes both arguments on unchanged; all checks and navigation happen in impl.
     */
    public final void dispatch(NewsfeedEvent event, BaseFragment fragment) {
        impl.dispatch(event,fragment);
    }
}
