/*
 * Opens the fourth thumbnail (position 3) of the album row it was built for; AlbumRowHolder
 * attaches it to the fourth photo view.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class AlbumPhotoClickListener3 implements View.OnClickListener
{

  private AlbumRowHolder holder;

  AlbumPhotoClickListener3(AlbumRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    holder.openPhoto(3);
  }

}
