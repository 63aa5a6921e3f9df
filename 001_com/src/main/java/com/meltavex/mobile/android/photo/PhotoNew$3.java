/*
 * Forwards the photo list reply to PhotoNew.onPhotoListResult with a third argument of 0.
 * PhotoNew$4 and PhotoNew$5 make the same call with 1 and -1.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$3
  implements INetResponse
{
  private PhotoNew photoNew;

  PhotoNew$3(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    this.photoNew.onPhotoListResult(request, response, 0);
  }
}
