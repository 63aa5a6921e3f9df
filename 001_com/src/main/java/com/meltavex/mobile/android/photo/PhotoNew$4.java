/*
 * Forwards the photo list reply to PhotoNew.onPhotoListResult with a third argument of 1, where
 * PhotoNew$3 passes 0 and PhotoNew$5 passes -1.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$4
  implements INetResponse
{
  private PhotoNew photoNew;

  PhotoNew$4(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    this.photoNew.onPhotoListResult(request, response, 1);
  }
}
