/*
 * Turns a newsfeed item into a chat message and opens RecentSessionContentFragment to choose where
 * it goes. registerFacades registers each listed feed type code with ChatItemfacades. dispatch
 * builds a MessageHistory through FeedMessageBuidler, fills a Bundle whose source_filter and model
 * depend on whether the item is a minifeed and on the fragment that raised it, and passes that
 * bundle to TerminalIAcitvity. The instance holds no state and is reached through the holder
 * class.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import android.os.Bundle;

import com.meltavex.mobile.android.chat.RecentSessionContentFragment;
import com.meltavex.mobile.android.chat.utils.ChatItemfacades;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.profile.ProfileSubForOtherFragment;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.topic.TopicCollectionFragment;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class Feed2TalkImpl implements Feed2TalkEvent, NewsfeedType {
    private Feed2TalkImpl(){

    }

    // Lets the holder class create the instance
    Feed2TalkImpl(byte b) {
        this();
    }

    protected static Feed2TalkImpl getInstance() {
        return Feed2TalkImpl$Singleton.INSTANCE;
    }

    /**
     * Runs two steps in order: createHistory copies the item's fields, then resolveHistory passes
     * that history to the event, and its result is returned as is.
     */
    private static MessageHistory buildHistory(MessageBuilder builder,
            NewsfeedEvent event) {
        return builder.resolveHistory(event, builder.createHistory(event));
    }

    private static void addFacade(int type) {
        ChatItemfacades.addFeed2TalkFacade(type);
    }

    /**
     * Registers the chat facades for the newsfeed types that can be shared to talk.
     */
    @Override
    public final void registerFacades() {

        // Each call registers one newsfeed type code, and a code left out gets no feed-to-talk
        // facade; 150 is also the code FeedMessageBuidler builds as a name card.
        addFacade(502);
        addFacade(2008);
        addFacade(2060);
        addFacade(4002);
        addFacade(2012);
        addFacade(601);
        addFacade(2061);
        addFacade(4001);
        addFacade(102);
        addFacade(2032);
        addFacade(2003);
        addFacade(2056);
        addFacade(701);
        addFacade(2038);
        addFacade(2063);
        addFacade(4004);
        addFacade(708);
        addFacade(103);
        addFacade(2036);
        addFacade(2004);
        addFacade(2058);
        addFacade(709);
        addFacade(2013);
        addFacade(2062);
        addFacade(4003);
        addFacade(104);
        addFacade(2035);
        addFacade(2009);
        addFacade(2057);
        addFacade(110);
        addFacade(2006);
        addFacade(2055);
        addFacade(117);
        addFacade(107);
        addFacade(2005);
        addFacade(4005);
        addFacade(150);
        addFacade(1011);
        addFacade(1113);
    }

    @Override
    public final void dispatch(NewsfeedEvent event, BaseFragment fragment) {
        MessageBuilder builder = new FeedMessageBuidler();
        MessageHistory history = buildHistory(builder, event);
        NewsfeedItem item = event.getItem();

        // A null history ends dispatch before any bundle is built, so no screen opens.
        if (history == null) {
            return;
        }

        Bundle _bundle = new Bundle();
        // These three values are the same for every share, whatever the item or fragment.
        _bundle.putInt("action_type", 5);

        _bundle.putInt("type", 7);
        _bundle.putLong("userId", 0);

        // For a minifeed item only the three profile fragments set source_filter and model; a
        // minifeed raised from any other fragment leaves both keys out of the bundle.
        if (item.isMinifeed) {
            int hashCode = -1;
            if (fragment instanceof ProfileSubFragment) {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION");
                hashCode = ((ProfileSubFragment) fragment).getModelHashCode();
                _bundle.putInt("model", hashCode);
            } else if (fragment instanceof ProfileFragment2016) {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION");
                // A null profileModel gives -1, the same value hashCode starts with before either
                // branch.
                hashCode = ((ProfileFragment2016) fragment).profileModel == null ? -1
                        : ((ProfileFragment2016) fragment).profileModel.hashCode();
                _bundle.putInt("model", hashCode);
            } else if (fragment instanceof ProfileSubForOtherFragment) {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION");
                hashCode = ((ProfileSubForOtherFragment) fragment).getModelHashCode();
                _bundle.putInt("model", hashCode);
            }
        } else {
            // Fragments are tested in order: topic collection, then comment, then the general feed
            // filter for any other fragment; model is then always 0.
            if (fragment instanceof TopicCollectionFragment) {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.TALK_TOPIC_FEED_ACTION");
            } else if (fragment instanceof BaseCommentFragment) {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.COMMENT_FEED_TO_TALK_ACTION");
            } else {
                _bundle.putString("source_filter",
                        "com.meltavex.mobile.android.FEED_TO_TALK_ACTION");
            }
            _bundle.putInt("model", 0);
        }

        // feed_id and the serialized history are added whichever branch ran above.
        _bundle.putLong("feed_id", item.getId());
        _bundle.putSerializable("feed_message", history);
        
        // Opens the session picker in the current context, with the assembled bundle as its
        // arguments.
        TerminalIAcitvity.startFragment(VarComponent.getCurrentContext(),
                RecentSessionContentFragment.class, _bundle, null);
    }
}
