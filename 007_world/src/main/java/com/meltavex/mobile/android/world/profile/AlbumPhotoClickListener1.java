/*
 * Opens the second thumbnail (position 1) of the album row it was built for; AlbumRowHolder
 * attaches it to the second photo view.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class AlbumPhotoClickListener1 implements View.OnClickListener
{

  private AlbumRowHolder holder;

  AlbumPhotoClickListener1(AlbumRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    holder.openPhoto(1);
  }

}
