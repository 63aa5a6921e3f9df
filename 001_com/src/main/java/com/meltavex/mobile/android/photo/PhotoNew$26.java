/*
 * Dispatches photo viewer commands by message.what: 0 shares the selected photo, 1 saves it and 2
 * closes the viewer, while other values do nothing. Share and save are skipped without a message
 * when picsData.fromType is -100. They show one toast when infoLoaded is false and another when
 * photoIds is null or empty.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotoNew$26 extends Handler
{
  private PhotoNew photoNew;

  PhotoNew$26(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      if (this.photoNew.picsData.fromType != -100)
      {
        if (!this.photoNew.infoLoaded)
        {
          Methods.showToast(Variables.context.getResources().getString(2131100000), false);
          break;
        }
        if ((this.photoNew.picsData.photoIds != null) && (this.photoNew.picsData.photoIds.size() > 0))
        {
          int position = this.photoNew.getSelectedPosition();
          // A shared photo is shared under the owner and photo ids held in sharedPhotoInfo. Any
          // other photo uses picsData.userId and the id at the selected position in photoIds.
          if (this.photoNew.isSharedPhoto(position))
          {
            this.photoNew.sharePhoto(this.photoNew.sharedPhotoInfo.getOwnerId(), this.photoNew.sharedPhotoInfo.getPhotoId(), position);
            break;
          }
          this.photoNew.sharePhoto(this.photoNew.picsData.userId, (Long)this.photoNew.picsData.photoIds.get(position), position);
          break;
        }
        Methods.showToast(Variables.context.getResources().getString(2131100769), false);
      }
      break;
    case 1:
      if (this.photoNew.picsData.fromType != -100)
      {
        if (!this.photoNew.infoLoaded)
        {
          Methods.showToast(Variables.context.getResources().getString(2131100000), false);
          break;
        }
        if ((this.photoNew.picsData.photoIds != null) && (this.photoNew.picsData.photoIds.size() > 0))
        {
          this.photoNew.savePhoto();
          break;
        }
        Methods.showToast(Variables.context.getResources().getString(2131100769), false);
      }
      break;
    case 2:
      // Closing needs none of the loaded-data checks, so it runs for any fromType.
      this.photoNew.finishViewer();
      break;
    default:
      break;
    }
  }
}
