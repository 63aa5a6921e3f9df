/*
 * Copies a newsfeed item's fields into a FEED_TO_TALK MessageHistory whose FeedTalk node holds
 * them as strings, then lets the event fill in that history. Name-card items (type 150) store
 * share source, share content, gender and a description; all other items store source id and title
 * as content. Both paths need a non-null title.
 */
package com.meltavex.mobile.android.chat.utils.feed2talk;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.binder.ShareNameCardViewBinder;

public class FeedMessageBuidler implements MessageBuilder {

    @Override
    public final MessageHistory createHistory(NewsfeedEvent event) {
        NewsfeedItem item = event.getItem();
        MessageHistory history = new MessageHistory();
        history.type = MessageType.FEED_TO_TALK;

        history.feedTalk = new FeedTalk();
        // 保存这条新鲜事类型type
        history.feedTalk.type = Integer.toString(item.getType());
        // data0 保存FeedTalk类名
        history.data0 = FeedTalk.class.getName();
        // 保存feedId
        history.feedTalk.feedId = Long.toString(item.getId());
        // 保存userId
        history.feedTalk.userId = Long.toString(item.getUserId());

        // 名片类型的新鲜事
        if (item.getType() == 150) {
            // A null share content becomes an empty string, so content is never null for name
            // cards.
            history.feedTalk.sourceId = Long.toString(item.getShareSourceId());
            history.feedTalk.content = item.getShareContent() == null ? "" : item.getShareContent().toString();
            //如果是名片
            history.feedTalk.nameCardGender = item.getGender();
            history.feedTalk.nameCardDes = ShareNameCardViewBinder.getDescription(event);
        } else {
            // 保存sourceId
            history.feedTalk.sourceId = Long.toString(item.getSourceId());
            // 保存content
            history.feedTalk.content = item.getTitle().toString();
        }
        history.feedTalk.userName = item.getUserName();

        // 保存标题
        history.feedTalk.title = item.getTitle().toString();

        // 保存赞
        if (item.getLikeData() != null) {
            // Like fields are set only when like data exists; otherwise goodId, likeCount and
            // isLike stay unset.
            history.feedTalk.goodId = item.getLikeData().getLikeId();
            history.feedTalk.likeCount = Integer.toString(item.getLikeData().getLikeCount());
            // Liked maps to "0" and not liked maps to "1", e.g. isLiked() true stores "0".
            history.feedTalk.isLike = item.getLikeData().isLiked() ? "0" : "1";
        }
        return history;
    }

    @Override
    public final MessageHistory resolveHistory(NewsfeedEvent event,
            MessageHistory history) {
        // Returns whatever fillHistory returns; dispatch ends without sharing when that is null.
        return event.fillHistory(history);
    }
    
}
