/*
 * Renders a feed entry for a published blog post and wires up its clicks and actions, building on
 * NewsfeedEvent for one NewsfeedItem. buildTitle turns the item title into one clickable span that
 * opens BlogContentFragment, and bindClicks gives the tag text that same target. bindClicks also
 * sends the comment area to BlogCommentFragment. attachViews places delete, like and report in the
 * holder's quick action, adding share only for shareable public items, and bindActions sets their
 * listeners. onSendResult posts the text carried by a Message as a blog comment through
 * ServiceProvider.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 发表日志的事件
 * 
 */
public class NewsfeedPageBlogPublish extends NewsfeedEvent {
  
  /**
   * Takes no MiniPublishFragment, unlike the public constructor, and is reachable only from inside
   * this class.
   */
  private NewsfeedPageBlogPublish(NewsfeedItem item){
    super(item);
  }

  public NewsfeedPageBlogPublish(NewsfeedItem item, MiniPublishFragment fragment) {
    super(item, fragment);
  }

  @Override
  public final SpannableStringBuilder buildTitle() {
    // The builder is fresh, so start is 0 and the span covers exactly the appended title; a title
    // "Notes" gives a span from 0 to 5.
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int start = ssb.length();
    ssb.append(feedItem.getTitle());
    int end = ssb.length();

    OnClickListener clickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the blog body with owner, source id, title, content and the formatted item time;
        // concatenating with "" turns the formatted time into a String.
        BlogContentFragment.show(
            VarComponent.getActivity(),
            item.getOwnerId(),
            item.getOwnerName(), item.getSourceId(),
            item.getTitle(), item.getContent(), ""
                + DateFormat.formatTime(item.getTime()));
      }
    };
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the clickable
    // range.
    ssb.setSpan(new TextViewClickableSpan(VarComponent.getResources().getColor(
        2131361798), clickListener), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ssb;
  }

  @Override
  public final void onSendResult(Message message, INetResponse response) {
    // message.obj must hold the comment text as a String, or the cast throws; arg1 is passed
    // through as an int, while the 0l and false arguments are the same for every call.
    ServiceProvider.addBlogComment(feedItem.getSourceId(), feedItem.getOwnerId(), 0l,
        (String) message.obj, message.arg1, response, false);
  }

  @Override
  public final void bindClicks(final NewsfeedHolder holder) {
    OnClickListener onClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        BlogContentFragment.show(
            VarComponent.getActivity(),
            item.getOwnerId(), item.getOwnerName(),
            item.getSourceId(),
            item.getTitle(),
            item.getContent(), ""
                + DateFormat.formatTime(item.getTime()));
      }
    };
    // The tag text and the title span open the same screen, so either tap shows the blog body.
    holder.tagText.setOnClickListener(onClickListener);
    holder.commentLayout
        .setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Builds a TYPE_FIRST comment model from the item's owner, head URL, title, content,
            // source id and current comment count.
            BlogCommentModel m = new BlogCommentModel(item.getOwnerName(), item.getHeadUrl(), 0, false,
                getCommentContext(), 0, 0, item.getTitle(), item.getContent(),
                item.getSourceId(), null,
                item.getComment_count(), 0,
                BlogCommentModel.TYPE_FIRST);
            BlogCommentFragment.launch(VarComponent.getActivity(), m);
          }
        });
  }

  @Override
  public final void bindActions(final NewsfeedHolder holder) {
    // 删除
    holder.deleteItem.setOnClickListener(
        new android.view.View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // Each click builds a new MiniPublisherMode with these fixed arguments and opens the
            // mini publisher with false as the second argument.
            MiniPublisherMode mode = new MiniPublisherMode(true,
                100, false,
                true, null, false, -1);

            showMiniPublisher(mode, false);
          }
        });

    holder.likeItem.setOnClickListener(
        new android.view.View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // Like and report both call shareOrCollect with type 20, the source id and the owner
            // id; they differ only in the resource string and in the label passed last.
            shareOrCollect(
                VarComponent.getActivity(),
                20, item.getSourceId(), item.getOwnerId(),
                Variables.context.getResources().getString(2131100574),
                "分享");
          }

        });
    holder.reportItem.setOnClickListener(
        new android.view.View.OnClickListener() {

          @Override
          public void onClick(View view) {
            shareOrCollect(
                VarComponent.getActivity(),
                20, item.getSourceId(), item.getOwnerId(),
                Variables.context.getResources().getString(2131100575),
                "收藏");
          }

        });
    holder.shareItem.setOnClickListener(getShareListener());
  }

  @Override
  protected final void attachViews(NewsfeedHolder holder) {
    // Items are added in a fixed order, and share is added last and only when canShare and
    // isPublic both hold.
    holder.quickAction.addActionItem(holder.deleteItem);
    holder.quickAction.addActionItem(holder.likeItem);
    holder.quickAction.addActionItem(holder.reportItem);
    if(feedItem.canShare() && feedItem.isPublic()){
      holder.quickAction.addActionItem(holder.shareItem);
    }
  }
}
