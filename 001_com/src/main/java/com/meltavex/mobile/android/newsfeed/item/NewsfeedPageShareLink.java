/*
 * Builds and wires one newsfeed entry for a shared link. The title span, image0 and either
 * promptText or tagText all open the item's share URL, and the comment area opens the link comment
 * screen. sendRequest sends the reshare-with-comment request with the same arguments as the blog
 * entry. The share and collect quick actions go through shareOrCollectLink with type 21 and the
 * URL. attachViews adds the share item only for forwardable public feeds.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageShareLink extends NewsfeedEvent {

    private NewsfeedPageShareLink(NewsfeedItem item) {
        super(item);
    }
    /**
     * Passes the item and the hosting mini-publish fragment to NewsfeedEvent.
     */
    public NewsfeedPageShareLink(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item,fragment);
    }

    @Override
    public final SpannableStringBuilder buildSourceText() {
        SpannableStringBuilder ssb;

        ssb = new SpannableStringBuilder();

        int sourceStart = ssb.length();
        // The title is run through the link and emotion parser, and sourceStart and sourceEnd
        // bracket exactly that parsed text.
        ssb.append(LinkAndEmotionParserUtil.getInstance().parse(VarComponent.getAppContext(), feedItem.getTitle()));
        int sourceEnd = ssb.length();

        OnClickListener statusClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the share URL at click time and hands it to Methods.openUrl with the
                // current context.
                Methods.openUrl(item.getUrlByShare(), VarComponent.getContext());
            }
        };
        // An exclusive-exclusive span keeps text appended later outside the clickable title.
        ssb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(2131361798), statusClickListener), sourceStart, sourceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void sendRequest(Message msg, INetResponse response) {
        // The source id fills both of the first two arguments. msg.obj must hold a String comment,
        // because the cast fails otherwise.
        ServiceProvider.shareWithComment(feedItem.getSourceId(), feedItem.getSourceId(), feedItem.getSourceOwnerId(),
                (String) msg.obj, response, Methods.createRequestSource(VarComponent.getContext(),0,true,0));
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {
        OnClickListener statusClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.openUrl(item.getUrlByShare(), VarComponent.getContext());
            }
        };
        // The image and one of the two text views below share this single URL-opening listener.
        holder.image0.setOnClickListener(statusClickListener);

        // With exactly one image URL, promptText gets the click. A null array, an empty one or one
        // with two or more entries sends it to tagText instead, so a length of 3 binds tagText.
        if (feedItem.getImageUrls() != null && feedItem.getImageUrls().length == 1) {
            holder.promptText.setOnClickListener(statusClickListener);
        } else {
            holder.tagText.setOnClickListener(statusClickListener);
        }

        OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the summary, title, image URL array, description and share URL from item,
                // and the head URL from feedItem. The time text is built when the click happens.
                ShareLinkCommentModel model = new ShareLinkCommentModel( item.getFeedId(),
                                                                         item.getActorId(),
                                                                         0,
                                                                         false,
                                                                       feedItem.getHeadUrl(),
                                                                         item.getActorName(),
                                                                         0,
                                                                       getTimeText().toString(),
                                                                         item.getSummary(),
                                                                         item.getTitle(),
                                                                         item.getImageUrls(),
                                                                         item.getDescription(),
                                                                         item.getSourceId(),
                                                                         item.getFromId(),
                                                                         item.getUrlByShare(),0,false);
                ShareLinkCommentFragment.showLinkComments(VarComponent.getContext(), model);
            }
        };
        holder.commentLayout.setOnClickListener(commentClickListener);
    }
    @Override
    public final void bindActions(NewsfeedHolder holder) {
        holder.likeItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses shareOrCollectLink with type 21 and passes the share URL where the blog and
                // photo entries pass a title string.
                shareOrCollectLink(VarComponent.getContext(), 21, item.getFromId(), item.getSourceId(), item.getUrlByShare(), "分享");

            }
        });
        holder.reportItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareOrCollectLink(VarComponent.getContext(), 21, item.getFromId(), item.getSourceId(), item.getUrlByShare(), "收藏");
            }
        });
        holder.deleteItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same fixed mini-publisher arguments used by the other share
                // entries.
                MiniPublisherMode mode = new MiniPublisherMode(true,100,false,true,null,false,-1);
                showMiniPublisher(mode,false);
            }
        });
        holder.shareItem.setOnClickListener(getShareClickListener());
    }
    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        // The first three items are always added, while the share item depends on the check below.
        holder.quickAction.addActionItem(holder.deleteItem);
        holder.quickAction.addActionItem(holder.likeItem);
        holder.quickAction.addActionItem(holder.reportItem);

        // The share item is added only when canForward returns true for feedItem and the feed is
        // public.
        if (( canForward(feedItem) && feedItem.isPublic())){
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }

}
