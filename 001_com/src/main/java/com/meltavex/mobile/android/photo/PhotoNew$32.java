/*
 * Receives the comment-send reply and posts a PhotoNew$32$1 to the UI thread. The runnable reads
 * the final photoNew and position fields to update counts and rebuild the publisher.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$32
  implements INetResponse
{
  final PhotoNew photoNew;
  final int position;

  PhotoNew$32(PhotoNew photoNew, int position)
  {
    this.photoNew = photoNew;
    this.position = position;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    this.photoNew.runOnUiThread(new PhotoNew$32$1(this, response, request));
  }
}
