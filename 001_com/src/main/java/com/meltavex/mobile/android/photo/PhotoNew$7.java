/*
 * Click listener whose constructor keeps nothing and whose onClick takes no action.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

class PhotoNew$7
  implements View.OnClickListener
{
  private PhotoNew photoNew;

  PhotoNew$7(PhotoNew photoNew)
  {
  }

  @Override
  public void onClick(View view)
  {
  }
}
