/*
 * Feed entry for a link item whose clicks open URLs: the image, prompt text and title span open
 * the main URL, and the head image opens the head link URL, each through openFeedUrl. A link type
 * of 1 makes these listeners append the session id to the URL. The like action shares the main URL
 * to the feed, and share uses the inherited listener. Share appears in the menu only for public,
 * shareable items, and handleMessage does nothing.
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


public class NewsfeedEDM extends NewsfeedEvent {
    private static String TAG = "yh_NewsfeedEDM";


    public NewsfeedEDM(NewsfeedItem newsfeed) {
        super(newsfeed);
    }

    // Lets the click listeners reach the inherited static url opener.
    static void openFeedUrl(NewsfeedEDM edm, String url) {
        openUrl(url);
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {

        NewsfeedEDM$1 listener = new NewsfeedEDM$1(this);

        // image0 and promptText share one listener instance, so both open the same URL. For
        // example, a main URL ending in ?id=7 with link type 1 becomes ?id=7&sid= followed by the
        // session id.
        holder.image0.setOnClickListener(listener);
        holder.promptText.setOnClickListener(listener);

        NewsfeedEDM$2 headlistener = new NewsfeedEDM$2(this);
        holder.headImage.setOnClickListener(headlistener);
    }

    @Override
    public final void handleMessage(Message msg, INetResponse response) {
    }

    @Override
    public final SpannableStringBuilder buildTitle() {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        int startIndex = titleBuilder.length();
        titleBuilder.append(feedItem.getActorName());

        int endIndex = titleBuilder.length();

            NewsfeedEDM$3 nameClickListener = new NewsfeedEDM$3(this);

        TextViewClickableSpan nameClickableSpan = new TextViewClickableSpan(
                VarComponent.getResources().getColor(2131361798),
                nameClickListener);
        titleBuilder.setSpan(nameClickableSpan, startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleBuilder;
    }

    @Override
    protected final void bindActions(NewsfeedHolder holder) {

        holder.likeItem.setOnClickListener(new NewsfeedEDM$4(this));


        holder.shareItem.setOnClickListener(getShareListener());
    }

    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.likeItem);
        if (feedItem.canShare() && feedItem.isPublic()) {
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }
}
