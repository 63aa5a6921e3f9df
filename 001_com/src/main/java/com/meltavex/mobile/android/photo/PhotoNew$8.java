/*
 * Handles the close click. When picsData.resultMode is 1 it returns picsData to the caller with
 * RESULT_OK, and in every case it then closes the viewer with an animation.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhotoNew$8
  implements View.OnClickListener
{
  private PhotoNew photoNew;

  PhotoNew$8(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public void onClick(View view)
  {
    if (1 == this.photoNew.picsData.resultMode)
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      // Reset before the parcel is written, so the caller receives -1.
      this.photoNew.picsData.resultMode = -1;
      // Records the id at the gallery's selected position, so the caller knows which photo was
      // chosen.
      this.photoNew.picsData.selectedPhotoId = this.photoNew.picsData.photoIds.get(this.photoNew.gallery.getSelectedItemPosition());
      bundle.putParcelable("pics_data_holder", this.photoNew.picsData);
      intent.putExtras(bundle);
      this.photoNew.setResult(Activity.RESULT_OK, intent);
    }
    this.photoNew.closeWithAnimation();
  }
}
