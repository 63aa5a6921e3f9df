/*
 * Contract for registering chat facades and turning a newsfeed event from a fragment into a chat
 * share.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public interface Feed2TalkEvent {
    public void registerFacades();
    public void dispatch(NewsfeedEvent event, BaseFragment fragment);
}
