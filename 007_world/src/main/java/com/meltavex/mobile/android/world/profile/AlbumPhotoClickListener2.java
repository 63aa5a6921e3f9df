/*
 * Opens the third thumbnail (position 2) of the album row it was built for; AlbumRowHolder
 * attaches it to the third photo view.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

class AlbumPhotoClickListener2 implements View.OnClickListener
{

  private AlbumRowHolder holder;

  AlbumPhotoClickListener2(AlbumRowHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    holder.openPhoto(2);
  }

}
