/*
 * Renders a feed entry for newly published photos. buildTitle picks a caption from the photo
 * descriptions, falls back to a default string unless Variables.hideDefaultPhotoTitle is set, and
 * appends the parsed feed title. When there are several photos, the whole text becomes one span.
 * bindClicks opens AlbumCommentFragment from the comment area and PhotosNew from the tag text.
 * bindActions chooses between single-photo and album share or collect by photo count, and
 * attachViews adds share only for shareable public items. onSendResult posts a photo comment with
 * stat parameters built from the media id and type.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

/**
 * 发布照片的事件
 * 
 */
public class NewsfeedPagePhotoPublish extends NewsfeedEvent {
  /**
   * Takes no MiniPublishFragment and is reachable only from inside this class.
   */
  private NewsfeedPagePhotoPublish(NewsfeedItem item){
    super(item);
  } 
  public NewsfeedPagePhotoPublish(NewsfeedItem item, MiniPublishFragment fragment) {
    super(item, fragment);
  }
 
  @Override
  public final SpannableStringBuilder buildTitle() {
    // Index 0 is read without a length check, so the descriptions array must hold at least one
    // entry. An empty first caption falls back to the second when one exists: {"", "beach"} gives
    // "beach", while {""} keeps "" and takes the default branch below.
    String title = feedItem.getPhotoDescriptions()[0];
    if (TextUtils.isEmpty(title) && feedItem.getPhotoDescriptions().length > 1) {
      title = feedItem.getPhotoDescriptions()[1];
    }
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int start = ssb.length();
    if (!TextUtils.isEmpty(title)) {
      SpannableStringBuilder realTitle = null;
      // A non-empty caption is run through parseRichString with the app context before it is
      // appended.
      realTitle = LinkAndEmotionParserUtil.getInstance().parseRichString(
            VarComponent.getAppContext(), title);
      ssb.append(realTitle);
    } else {
      // With no caption and hideDefaultPhotoTitle set, nothing is added here, so the builder ends
      // up holding only the feed title.
      if (!Variables.hideDefaultPhotoTitle) {
        ssb.append(VarComponent.getActivity().getResources().getString(
            2131099920));
      }

    }
    // The parsed feed title is appended after the caption whichever branch ran above.
    SpannableStringBuilder messageContentFeed = 
        LinkAndEmotionParserUtil.getInstance().parseRichString(
            VarComponent.getAppContext(), feedItem.getTitle());
    ssb.append(messageContentFeed);
    // Only an entry with more than one photo id gets a span, covering caption plus feed title from
    // 0 to the end; it passes a null listener. With three ids the span is set, and with one id the
    // text stays plain.
    if (feedItem.getPhotoIds().length > 1) {
      int end = ssb.length();
      ssb.setSpan(new TextViewClickableSpan(VarComponent.getResources()
          .getColor(2131361794), null), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return ssb;
  }

  @Override
  public final void onSendResult(Message message, INetResponse response) {
    // message.obj must be the comment String. The stat parameter's boolean is true exactly when
    // getMediaId() returns 0, and mediaType is read as a field.
    ServiceProvider.addPhotoComment(feedItem.getSourceId(), 0l,
        feedItem.getOwnerId(), 0l,
        (String) message.obj, message.arg1,
        response, false, Methods.buildStatParam(VarComponent.getActivity(), 0,
            feedItem.getMediaId() == 0, feedItem.mediaType));
  }

  @Override
  public final void bindClicks(final NewsfeedHolder holder) {
    // 点offcomment也要有回复的效果
    holder.commentLayout.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Builds an album comment model from the item, including large and regular image URLs,
            // photo count, time, digest, description, counts and photo ids; the two trailing flags
            // are false.
            AlbumCommentModel m = new AlbumCommentModel(

                item.getOwnerName(), item.getHeadUrl(), 0, false, getCommentContext(), 0, 0,
                item.getTitle(), item.getLargeUrls(), item.getImageUrls(), item.getPhotoCount(),
                item.getTime(), item.getOwnerName(), item.getDigest(), item.getDescription(),
                item.getComment_count(), 0, 0, item.getShareCount(), null,
                item.getPhotoIds(),
                false,
                false);

            AlbumCommentFragment.launch(
                VarComponent.getActivity(), m);
          }
        });

    OnClickListener onClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens PhotosNew for the owner's source id with mostly null or zero arguments, an empty
        // string and a final -100.
        PhotosNew.show(
            VarComponent.getActivity(), item.getOwnerId(),
            item.getOwnerName(), item.getSourceId(), 0, item.getTitle(),
            null, null, null, null, null, 0, "",
            0, 0, -100);
      }
    };

    holder.tagText.setOnClickListener(onClickListener);
  }

  @Override
  public final void bindActions(final NewsfeedHolder holder) {
    // 删除
    holder.deleteItem.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(View view) {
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
            // Fewer than two photo ids shares the single photo with type 22 and ids[0], so the
            // array must not be empty; otherwise the album is shared by source id with type 136.
            // For example, one id gives type 22 and four ids give type 136.
            if (item.getPhotoIds().length < 2) {
              shareOrCollect(
                  VarComponent.getActivity(),
                  22, item.getPhotoIds()[0],
                  item.getOwnerId(),
                  Variables.context.getResources().getString(
                          2131100576), "分享");
            } else {
              shareOrCollect(
                  VarComponent.getActivity(),
                  136, item.getSourceId(), item.getOwnerId(),
                  Variables.context.getResources().getString(2131100577),
                  "分享");
            }
          }

        });
    holder.reportItem.setOnClickListener(
        new android.view.View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // Collect uses the same threshold, types and ids as share above, with its own resource
            // strings and the collect label.
            if (item.getPhotoIds().length < 2) {
              shareOrCollect(
                  VarComponent.getActivity(),
                  22, item.getPhotoIds()[0],
                  item.getOwnerId(),
                  Variables.context.getResources().getString(
                          2131100578), "收藏");
            } else {
              shareOrCollect(
                  VarComponent.getActivity(),
                  136, item.getSourceId(), item.getOwnerId(),
                  Variables.context.getResources().getString(2131100579),
                  "收藏");
            }
          }

        });

    holder.shareItem.setOnClickListener(getShareListener());
  }

  @Override
  protected final void attachViews(NewsfeedHolder holder) {
    // Same fixed order as the other entries: delete, like and report always, then share only for
    // shareable public items.
    holder.quickAction.addActionItem(holder.deleteItem);
    holder.quickAction.addActionItem(holder.likeItem);
    holder.quickAction.addActionItem(holder.reportItem);
    if(feedItem.canShare() && feedItem.isPublic()){
      holder.quickAction.addActionItem(holder.shareItem);
    }
    }
}
