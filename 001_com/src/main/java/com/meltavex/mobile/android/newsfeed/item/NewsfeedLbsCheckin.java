/*
 * An LBS check-in feed item. It sends comments through one of two service calls, chosen by the
 * feed type. The title is the rich-text check-in content, or a fixed prefix when the content is
 * empty, followed by a point-of-interest span. The action menu can hold ban and delete. A tap on
 * the comment area opens the mini publisher while the item is enabled.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedLbsCheckin extends NewsfeedEvent {


    public NewsfeedLbsCheckin(NewsfeedItem item, MiniPublishFragment frag) {
        super(item, frag);
    }

    @Override
    public final void onResponse(Message msg, INetResponse response, long actionID) {
        // Type 1101 posts a check-in comment with stat parameters built from the comment text.
        // Every other type posts an evaluation comment, and that call takes actor id before source
        // id. In both calls msg.obj is cast to String as the comment text.
        if (newsfeedItem.getType() == 1101) {
            ServiceProvider.m_addCheckInComment(newsfeedItem.getSourceId(), newsfeedItem.getActorId(), actionID, (String) msg.obj,
                    response, false, buildCommentStatParams(this, (String) msg.obj));
        } else {
            ServiceProvider.m_addEvaluationComment(newsfeedItem.getActorId(), newsfeedItem.getSourceId(), (String) msg.obj, actionID, response, false);
        }
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.LBS;
    }

    @Override
    protected final void initActions() {
        if (canShowMenu()) {
            // Ban is added only when canShowMenu allows it, and delete only for the user's own
            // deletable feed, so the map may end up empty.
            actionListeners.put(TEXT_BAN, createBanListener(newsfeedItem.getActorId(), newsfeedItem.getActorName()));
        }
        if (newsfeedItem.isOwnFeed() && newsfeedItem.isDeletable()) {
            actionListeners.put(ACTION_DELETE, createDeleteListener(newsfeedItem));
        }
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String checkinInfo = newsfeedItem.getCheckinContent();
        if (!TextUtils.isEmpty(checkinInfo)) {
            RichTextParser parser = RichTextParser.getInstance();
            // The parser's result replaces the empty builder, so the POI span is appended after
            // the parsed content.
            ssb = parser.parse(VarComponent.getRootContext(), checkinInfo);
        } else {
            ssb.append("我在这儿：");
        }
        // Appended in both branches, so the place appears even when there is no check-in text.
        appendPoiSpan(newsfeedItem, ssb);
        return ssb;
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder holder) {
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled item swallows the tap without opening the publisher.
                if (!newsfeedItem.isEnabled()) {
                    return;
                }
                MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                showMiniPublisher(mode, false);
            }
        });
    }

    @Override
    public final boolean isCommentable() {
        // Returns false for every LBS check-in, while the comment-area tap handler above is still
        // bound.
        return false;
    }
}
