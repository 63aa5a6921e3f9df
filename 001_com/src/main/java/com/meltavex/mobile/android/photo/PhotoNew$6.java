/*
 * Runs the photo transition animation and ties its phases to the activity. Start sets
 * transitionPending, stop clears it and loads data from the kept extras, and end finishes the
 * activity.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

class PhotoNew$6 extends RenrenPhotoAnimation
{
  private PhotoNew photoNew;
  private Bundle extras;

  // The two duration arguments are ignored; the animation always runs with 300 ms.
  PhotoNew$6(PhotoNew photoNew, Activity activity, View view1, View view2, RenrenPhotoImageView imageView, Bitmap bitmap, long duration1, long duration2, Bundle extras)
  {
    super(activity, view1, view2, imageView, bitmap, 300L, 300L);
    this.photoNew = photoNew;
    this.extras = extras;
  }

  @Override
  public final void onAnimationEnd()
  {
    this.photoNew.finish();
    // Android applies overridePendingTransition only when it is called right after finish(). The 0
    // means no enter animation, and the second value is the exit animation resource.
    this.photoNew.overridePendingTransition(0, 2130968585);
  }

  @Override
  public final void onAnimationStop()
  {
    this.photoNew.transitionPending = false;
    this.photoNew.initData(this.extras);
  }

  @Override
  public final void onAnimationStart()
  {
    this.photoNew.transitionPending = true;
  }

  @Override
  public final void onAnimationPrepare()
  {
  }
}
