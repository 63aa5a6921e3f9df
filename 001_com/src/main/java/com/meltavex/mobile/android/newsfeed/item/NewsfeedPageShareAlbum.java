/*
 * Renders a feed entry for a reshared album. The bracketed title and the first image both open
 * PhotosNew on the original album, using getFromId, getFromName and getSourceIdByShare rather than
 * the sharer's ids. The comment area launches ShareAlbumCommentFragment with a model built from
 * the share title and content. Like and report call shareOrCollect with type 136 on the source id
 * and literal labels, and share is attached only for shareable public items. onSendResult posts a
 * share comment through ServiceProvider.addShareComment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;

/**
 * 转载相册的事件
 * 
 */
public class NewsfeedPageShareAlbum extends NewsfeedEvent {
  /**
   * Takes no MiniPublishFragment and is reachable only from inside this class.
   */
  private NewsfeedPageShareAlbum(NewsfeedItem item){
    super(item);
  }

  public NewsfeedPageShareAlbum(NewsfeedItem item, MiniPublishFragment fragment) {
    super(item, fragment);
  }

  @Override
  public final SpannableStringBuilder buildTitle() {
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int start = ssb.length();
    // The brackets are added before end is read, so the span covers them too: the title "Trip"
    // gives 【Trip】 with a span from 0 to 6.
    ssb.append("【" + feedItem.getTitle() + "】");
    int end = ssb.length();
    OnClickListener clickListener = new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Uses the original album's owner and getSourceIdByShare, not the sharer's owner and
        // source ids.
        PhotosNew.show(
            VarComponent.getActivity(),
            item.getFromId(),
            item.getFromName(), item.getSourceIdByShare(), 0, item.getTitle(),
            null, null, null, null, null, 0, null,
            0, 0, -100);

      }
    };

    ssb.setSpan(new TextViewClickableSpan(VarComponent.getResources()
        .getColor(2131361798), clickListener), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ssb;
  }

  @Override
  public final void onSendResult(Message message, INetResponse response) {
    // The owner id fills both leading arguments and the source id comes third. message.arg1 is not
    // read here, and the stat parameter uses a fixed true flag with zeros.
    ServiceProvider.addShareComment(feedItem.getOwnerId(),
        feedItem.getOwnerId(),
        feedItem.getSourceId(),
        (String) message.obj, response, Methods.buildStatParam(
            VarComponent.getActivity(), 0, true, 0));
  }

  @Override
  public final void bindClicks(NewsfeedHolder holder) {
    // 本地大图
    holder.image0.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same target as the title span, so tapping the image or the title opens the same original
        // album.
        PhotosNew.show(
            VarComponent.getActivity(),
            item.getFromId(), item.getFromName(), item.getSourceIdByShare(),
            0, item.getTitle(), null, null, null,
            null, null, 0, null, 0, 0,
            -100);
      }
    });

    // The model takes the share title and content as strings, together with the item title, image
    // URLs, urls, share count and time; the remaining numbers and flags are fixed.
    holder.commentLayout
        .setOnClickListener(new android.view.View.OnClickListener() {

          @Override
          public void onClick(View v) {

            // getShareTitle() and getShareContent() must be non-null, since toString() is
            // called on both.
            ShareAlbumCommentModel m = new ShareAlbumCommentModel(item.getOwnerName(),
                item.getHeadUrl(), 0,
                false, getCommentContext(), 0, 0, getShareTitle().toString(),
                getShareContent().toString(),
                item.getTitle(), item.getImageUrls(), item.getUrls(), 0, 0,
                0,
                item.getShareCount(), item.getTime(), 0, false);

            ShareAlbumCommentFragment.launch(VarComponent.getActivity(), m);

          }
        });
  }

  @Override
  protected final void bindActions(final NewsfeedHolder holder) {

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
            // Share and collect both use type 136 with the source and owner ids; their
            // descriptions are literal strings rather than resources, and there is no single-photo
            // branch here.
            shareOrCollect(
                VarComponent.getActivity(),
                136, item.getSourceId(), item.getOwnerId(),
                "分享相册",
                "分享");
          }

        });
    holder.reportItem.setOnClickListener(
        new android.view.View.OnClickListener() {

          @Override
          public void onClick(View view) {
            shareOrCollect(
                VarComponent.getActivity(),
                136, item.getSourceId(), item.getOwnerId(),
                "收藏相册",
                "收藏");
          }

        });

    holder.shareItem.setOnClickListener(getShareListener());
  }

  @Override
  protected final void attachViews(NewsfeedHolder holder) {
    // Delete, like and report are always added in this order; share comes last and only when
    // canShare and isPublic both hold.
    holder.quickAction.addActionItem(holder.deleteItem);
    holder.quickAction.addActionItem(holder.likeItem);
    holder.quickAction.addActionItem(holder.reportItem);
    if(feedItem.canShare() && feedItem.isPublic()){
      holder.quickAction.addActionItem(holder.shareItem);
    }
    }
}
