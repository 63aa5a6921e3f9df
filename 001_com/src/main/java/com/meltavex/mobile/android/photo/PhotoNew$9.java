/*
 * Opens the album view for the current photo when picsData.albumIdValue is nonzero. It shows a
 * toast when the album id is zero and fromType is not -100, and does nothing when fromType is -100
 * and the album id is zero.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$9
  implements View.OnClickListener
{
  private PhotoNew photoNew;

  PhotoNew$9(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public void onClick(View view)
  {
    if ((this.photoNew.picsData.fromType != -100) || (this.photoNew.picsData.albumIdValue != 0L))
    {
      if (this.photoNew.picsData.albumIdValue != 0L)
      {
        // The load state is reset before the show call, so it stays reset even if that call throws
        // the RuntimeException caught below.
        this.photoNew.resetLoadState();
        try
        {
          PhotosNew.show(this.photoNew, this.photoNew.picsData, 0, 1, this.photoNew.picsData.photoIds.get(this.photoNew.gallery.getSelectedItemPosition()).longValue());
        }
        catch (RuntimeException e)
        {
          e.printStackTrace();
        }
      }
      else
        Methods.showToast(Variables.context.getResources().getString(2131100000), false);
    }
  }
}
