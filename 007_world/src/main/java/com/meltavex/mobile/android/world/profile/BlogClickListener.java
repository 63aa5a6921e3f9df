/*
 * Opens the blog of the row's feed item on tap, but only when that item's type is 601. The item is
 * read through the holder at click time.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class BlogClickListener implements View.OnClickListener
{

  private BlogRowHolder holder;

  BlogClickListener(BlogRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    if(holder.viewHolder.item.newsfeedItem.getType() == 601){
      MessageListAdapter.jumpToBlog(holder.viewHolder.item.newsfeedItem);
    }
  }

}
