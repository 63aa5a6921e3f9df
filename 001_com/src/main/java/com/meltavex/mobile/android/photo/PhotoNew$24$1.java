/*
 * Receives the network reply for a comment send and posts a PhotoNew$24$1$1 to the activity's UI
 * thread, passing itself so the runnable can reach the activity.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$24$1
  implements INetResponse
{
  final PhotoNew$24 outerHandler;

  PhotoNew$24$1(PhotoNew$24 outerHandler)
  {
    this.outerHandler = outerHandler;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    this.outerHandler.photoNew.runOnUiThread(new PhotoNew$24$1$1(this, response, request));
  }
}
