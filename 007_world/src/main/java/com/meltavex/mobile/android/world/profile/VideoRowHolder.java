/*
 * Binds a video section with BlogRowHolder's layout logic. It takes the summary from the feed
 * item's prefix and the cover from its first image url, and routes taps to VideoClickListener.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

class VideoRowHolder extends BlogRowHolder
{
  private VideoRowHolder(MessageItemViewHolder viewHolder, View view){
    super(viewHolder, view, "订阅号主页:视频预览图");
    // Replaces the BlogClickListener set by the superclass constructor, since a view keeps only
    // one click listener.
    view.setOnClickListener(new VideoClickListener(this));
    
  }
  
  public static void bindVideo(MessageItemViewHolder viewHolder, View view, MessageItem item){
    VideoRowHolder holder = (VideoRowHolder)view.getTag();
    if(holder == null){
      holder = new VideoRowHolder(viewHolder, view);
      view.setTag(holder);
    }
    holder.bind(item);
  }

  @Override
  protected final String getSummary(NewsfeedItem item){
    return item.getPrefix();
  }
  
  @Override
  protected final String getImageUrl(MessageItem item){
    // The feed item must have at least one image url; the first one becomes the cover.
    return item.newsfeedItem.getImageUrls()[0];
  }
}
