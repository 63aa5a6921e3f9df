/*
 * Feed entry for a followed page: the actor name becomes a clickable, coloured title span, and
 * listeners are wired onto the shared NewsfeedHolder views. bindClicks and buildTitle both lead to
 * the actor's user page. bindActions wires the unfollow and share actions, and attachViews decides
 * which of them appear in the quick-action menu. The entry never expands, and its handleMessage
 * does nothing, so no comment is sent from here.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;


public class NewsfeedAttentionPage extends NewsfeedEvent {

    public NewsfeedAttentionPage(NewsfeedItem newsfeed) {
        super(newsfeed);
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {

        NewsfeedAttentionPage$1 listener = new NewsfeedAttentionPage$1(this);

        holder.image0.setOnClickListener(listener);
    }

    @Override
    public final void handleMessage(Message msg, INetResponse response) {
    }

    @Override
    public final SpannableStringBuilder buildTitle() {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        // The builder is empty, so startIndex is 0 and the span covers exactly the actor name; a
        // five-character name gives a span from 0 to 5.
        int startIndex = titleBuilder.length();
        titleBuilder.append(feedItem.getActorName());
        int endIndex = titleBuilder.length();
        NewsfeedAttentionPage$2 nameClickListener = new NewsfeedAttentionPage$2(this);
        TextViewClickableSpan nameClickableSpan = new TextViewClickableSpan(
                VarComponent.getResources().getColor(2131361798),
                nameClickListener);
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the name is not part of
        // the clickable span.
        titleBuilder.setSpan(nameClickableSpan, startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleBuilder;
    }

    @Override
    public final void bindActions(NewsfeedHolder holder) {
        holder.cancelItem.setOnClickListener(new NewsfeedAttentionPage$3(this));
        holder.shareItem.setOnClickListener(getShareListener());
    }

    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.cancelItem);
        // Share is added only when the item is both shareable and public, while the cancel action
        // above is always added.
        if (feedItem.canShare() && feedItem.isPublic()) {
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }
}
