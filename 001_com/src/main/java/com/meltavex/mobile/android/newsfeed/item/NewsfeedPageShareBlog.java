/*
 * Builds and wires one newsfeed entry for a shared blog post. buildSourceText turns the parsed
 * title into a clickable span, and bindClicks puts the same open-blog action on tagText along with
 * a comment-screen action. sendRequest sends the reshare-with-comment request, taking its text
 * from the message. bindActions sets the quick-action handlers, and attachViews decides which of
 * them appear. Every click handler reads the item when it fires, not when it is bound, so it sees
 * the values current at that moment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.ShareBlogContentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

public class NewsfeedPageShareBlog extends NewsfeedEvent {

    private NewsfeedPageShareBlog(NewsfeedItem item) {
        super(item);
    }
    /**
     * Passes the hosting mini-publish fragment to NewsfeedEvent along with the item.
     */
    public NewsfeedPageShareBlog(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    @Override
    public final SpannableStringBuilder buildSourceText() {
        SpannableStringBuilder ssb;

        ssb = new SpannableStringBuilder();

        // The builder is new, so sourceStart is 0. It is recorded with sourceEnd so that the span
        // covers exactly the appended title.
        int sourceStart = ssb.length();
        // The span covers the parser's output rather than the raw title, so its end offset follows
        // that parsed length.
        ssb.append(LinkAndEmotionParserUtil.getInstance().parse(VarComponent.getAppContext(), feedItem.getTitle()));
        int sourceEnd = ssb.length();
        
        OnClickListener statusClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the blog content screen with ids, title, description, the formatted time
                // and 0. The last argument is "//" plus the user name, ":" and the content text,
                // so user Ann with content "nice" gives "//Ann:nice".
                ShareBlogContentFragment.startFragment(VarComponent.getContext(), item.getSourceId(), item.getActorId(), item.getFromId(), item.getTitle(), item.getDescription(), DateFormat.formatTime(item.getTime()), 0, "//" + getUserName() + ":" + getContentText().toString());
            }
        };
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the title does not
        // extend the clickable region.
        ssb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(2131361798), statusClickListener), sourceStart, sourceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public final void sendRequest(Message msg, INetResponse response) {
        // The source id is passed as both of the first two arguments, with the owner id third.
        // msg.obj is cast to String, so the caller must put the comment text there or the cast
        // throws ClassCastException.
        ServiceProvider.shareWithComment(feedItem.getSourceId(), feedItem.getSourceId(), feedItem.getSourceOwnerId(),
                (String) msg.obj, response, Methods.createRequestSource(VarComponent.getContext(),0,true,0));
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {
        OnClickListener statusClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBlogContentFragment.startFragment(VarComponent.getContext(), item.getSourceId(), item.getActorId(), item.getFromId(), item.getTitle(), item.getDescription(), DateFormat.formatTime(item.getTime()), 0, "//" + getUserName() + ":" + getContentText().toString());
            }
        };
        // Gives tagText the same open-blog action as the span built in buildSourceText.
        holder.tagText.setOnClickListener(statusClickListener);

        // 评论
        OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mixes values from item and feedItem: the head URL comes from feedItem, and
                // getFromId is passed twice. TYPE_FIRST marks the model's kind, and the time text
                // is evaluated at click time.
                ShareBlogCommentModel model = new ShareBlogCommentModel(  item.getFeedId(),
                                                                        item.getActorId(),
                                                                        0,false,
                                                                      feedItem.getHeadUrl(),
                                                                        item.getActorName(),0,
                                                                      getTimeText().toString(),
                                                                        item.getFromName(),
                                                                        item.getFromId(),
                                                                        item.getTitle(),
                                                                        item.getDescription(),
                                                                        item.getFromId(),
                                                                        item.getSourceId(),  item.getActorName(),  ShareBlogCommentModel.TYPE_FIRST);
                ShareBlogCommentFragment.showBlogComments(VarComponent.getContext(), model);
            }
        };
        holder.commentLayout.setOnClickListener(commentClickListener);
    }
    @Override
    public final void bindActions(NewsfeedHolder holder) {
        holder.deleteItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode uses the same fixed arguments as in the link and photo entries, and the
                // publisher is opened with false.
                MiniPublisherMode mode = new MiniPublisherMode(true,100,false,true,null,false,-1);
                showMiniPublisher(mode,false);
            }
        });

        holder.likeItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes type code 20, the from and source ids, and the share title and label
                // strings. The reportItem handler below differs only in its collect strings.
                shareOrCollect(VarComponent.getContext(), 20, item.getFromId(), item.getSourceId(), "分享日志", "分享");
            }
        });
        holder.reportItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareOrCollect(VarComponent.getContext(), 20, item.getFromId(), item.getSourceId(), "收藏日志", "收藏");
            }
        });
        // The share handler comes from the parent, and the item is shown only if attachViews adds
        // it.
        holder.shareItem.setOnClickListener(getShareClickListener());
    }
    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        // These three items are added on every call, in this order.
        holder.quickAction.addActionItem(holder.deleteItem);
        holder.quickAction.addActionItem(holder.likeItem);
        holder.quickAction.addActionItem(holder.reportItem);

        // The share item appears only when both hold: canForward returns true for feedItem and the
        // feed is public.
        if(( canForward(feedItem) && feedItem.isPublic())){
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }

}
