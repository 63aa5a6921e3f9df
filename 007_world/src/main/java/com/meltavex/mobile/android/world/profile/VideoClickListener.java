/*
 * Opens the video page of the row's feed item on tap, but only when that item's type is 110.
 * VideoRowHolder sets it in place of the blog listener.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class VideoClickListener implements View.OnClickListener
{

  private VideoRowHolder holder;

  VideoClickListener(VideoRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    if(holder.viewHolder.item.newsfeedItem.getType() == 110){
      MessageListAdapter.jumpToVideo(MessageItemViewHolder.activity, holder.viewHolder.item.newsfeedItem);
    }
  }

}
