/*
 * Feed entry for a news link. Clicks on the image, on the prompt or tag text and on the title span
 * all open the item's link URL, while the comment area opens a share-link comment screen.
 * bindActions wires like, report and share listeners. attachViews always adds like and report to
 * the quick-action menu and adds share only for shareable items. Comment text that arrives in a
 * Message is sent as a share comment through ServiceProvider.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;


public class NewsfeedChewenNews extends NewsfeedEvent {

    public NewsfeedChewenNews(NewsfeedItem newsfeed) {
        super(newsfeed);
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {

        NewsfeedChewenNews$1 listener = new NewsfeedChewenNews$1(this);

        holder.image0.setOnClickListener(listener);
        // Exactly one image URL gives the listener to the prompt text. A null array, an empty one
        // or two or more URLs give it to the tag text instead, so an array of length 3 selects
        // tagText.
        if (null != feedItem.getImageUrls() && feedItem.getImageUrls().length == 1) {
            holder.promptText.setOnClickListener(listener);
        } else {
            holder.tagText.setOnClickListener(listener);
        }

        NewsfeedChewenNews$2 cmListener = new NewsfeedChewenNews$2(this);

        holder.commentLayout.setOnClickListener(cmListener);
    }

    @Override
    public final void handleMessage(Message msg, INetResponse response) {
        // msg.obj must hold the comment String. The source id is passed as both the first and
        // second argument, and a source type of 0 turns the boolean request flag on.
        ServiceProvider.sendShareComment(feedItem.getSourceId(),
                feedItem.getSourceId(), feedItem.getActorId(),
                (String) msg.obj, response,
                Methods.buildRequestExtra(VarComponent.getCurrentActivity(),
                        0, feedItem.getSourceType() == 0 ? true : false, 0));
    }

    @Override
    public final SpannableStringBuilder buildTitle() {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        int startIndex = titleBuilder.length();
        // An empty or null actor name falls back to the link URL, and a null URL falls back to an
        // empty string.
        if (!TextUtils.isEmpty(feedItem.getActorName())) {
            titleBuilder.append(feedItem.getActorName() + "");
        } else {
            titleBuilder.append((null == feedItem.getLinkUrl() ? "" : feedItem.getLinkUrl()));
        }

        int endIndex = titleBuilder.length();
        NewsfeedChewenNews$3 nameClickListener = new NewsfeedChewenNews$3(this);

        TextViewClickableSpan nameClickableSpan = new TextViewClickableSpan(
                VarComponent.getResources().getColor(2131361798),
                nameClickListener);
        titleBuilder.setSpan(nameClickableSpan, startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleBuilder;
    }

    @Override
    protected final void bindActions(NewsfeedHolder holder) {
        holder.likeItem.setOnClickListener(new NewsfeedChewenNews$4(this));

        holder.reportItem.setOnClickListener(new NewsfeedChewenNews$5(this));

        holder.shareItem.setOnClickListener(getShareListener());
    }

    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.likeItem);
        holder.quickAction.addActionItem(holder.reportItem);
        if (feedItem.canShare()) {
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }
}
