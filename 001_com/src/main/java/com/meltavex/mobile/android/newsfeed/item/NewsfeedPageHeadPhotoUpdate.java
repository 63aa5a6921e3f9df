/*
 * Feed entry for a head photo update: it has no title, sends nothing from onSendResult and hides
 * the first image, and the share action is its only action, wired in bindActions and attached only
 * when the item is shareable and public.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

/**
 * 头像更新
 * 
 */
public class NewsfeedPageHeadPhotoUpdate extends NewsfeedEvent {

  public NewsfeedPageHeadPhotoUpdate(NewsfeedItem item) {
    super(item);
  }

  @Override
  public final SpannableStringBuilder buildTitle() {
    // Returns null rather than an empty builder, so code calling buildTitle must handle a missing
    // title for this entry type.
    return null;
  }

  @Override
  public final void onSendResult(Message message, INetResponse response) {
  }

  @Override
  public final void bindClicks(NewsfeedHolder holder) {
    // No click listeners are bound; the first image view is only hidden.
    holder.image0.setVisibility(View.GONE);
  }

  @Override
  public final void bindActions(NewsfeedHolder holder) {
    holder.shareItem.setOnClickListener(getShareListener());
  }

  @Override
  protected final void attachViews(NewsfeedHolder holder) {

    if(feedItem.canShare() && feedItem.isPublic()){
      holder.quickAction.addActionItem(holder.shareItem);
    }
  }
}
