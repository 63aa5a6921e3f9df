/*
 * Ends the opening animation by hiding animationCover and animationBackground (8 is View.GONE). It
 * then clears the application's cached bitmap by setting it to null.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.base.RenrenApplication;

class PhotoNew$33
  implements Runnable
{
  private PhotoNew photoNew;
  private RenrenApplication application;

  PhotoNew$33(PhotoNew photoNew, RenrenApplication application)
  {
    this.photoNew = photoNew;
    this.application = application;
  }

  @Override
  public void run()
  {
    this.photoNew.animationCover.setVisibility(8);
    this.photoNew.animationBackground.setVisibility(8);
    this.application.setCachedBitmap(null);
  }
}
