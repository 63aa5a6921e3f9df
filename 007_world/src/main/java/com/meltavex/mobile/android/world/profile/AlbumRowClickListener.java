/*
 * Opens the whole album of the row's feed item when the row itself is tapped. The item is read
 * through the holder at click time, so it is always the one bound last.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class AlbumRowClickListener implements View.OnClickListener
{

  private AlbumRowHolder holder;

  AlbumRowClickListener(AlbumRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    MessageListAdapter.jumpToPhotos(MessageItemViewHolder.activity, holder.viewHolder.item.newsfeedItem);
  }

}
