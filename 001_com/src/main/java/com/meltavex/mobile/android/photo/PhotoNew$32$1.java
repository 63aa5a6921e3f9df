/*
 * Applies the server reply to a comment send. Error codes -99 and -97 show a toast and return
 * before Methods.checkResponse runs. When checkResponse accepts the reply, a result of 1 raises
 * the comment count, shows a success toast and rebuilds the publisher, and any other result shows
 * a failure toast. The photo position comes from the enclosing PhotoNew$32.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$32$1
  implements Runnable
{
  private PhotoNew$32 outer;
  private JsonValue response;
  private INetRequest request;

  PhotoNew$32$1(PhotoNew$32 outer, JsonValue response, INetRequest request)
  {
    this.outer = outer;
    this.response = response;
    this.request = request;
  }

  @Override
  public void run()
  {
    if ((this.response != null) && ((this.response instanceof JsonObject)))
    {
      JsonObject jsonObject = (JsonObject)this.response;
      int errorCode = (int)jsonObject.getNum("error_code");
      if ((errorCode == -99) || (errorCode == -97))
      {
        Methods.showToast(this.outer.photoNew.getResources().getString(2131099870), false);
        return;
      }
      if (Methods.checkResponse(this.request, jsonObject))
      {
        if ((int)jsonObject.getNum("result") == 1)
        {
          if ((this.outer.photoNew.picsData.commentCounts != null) && (this.outer.photoNew.picsData.commentCounts.size() >= 0))
          {
            // A shared photo keeps its count in sharedPhotoInfo.commentCount. Only other photos
            // update commentCounts at the selected position, so 7 becomes 8.
            if (this.outer.photoNew.isSharedPhoto(this.outer.photoNew.getSelectedPosition()))
              this.outer.photoNew.sharedPhotoInfo.commentCount++;
            else
              this.outer.photoNew.picsData.commentCounts.set(this.outer.photoNew.getSelectedPosition(), Integer.valueOf(((Integer)this.outer.photoNew.picsData.commentCounts.get(this.outer.photoNew.getSelectedPosition())).intValue() + 1));
          }
          Methods.showToast(this.outer.photoNew.getResources().getString(2131100199), true);
          // The publisher mode is rebuilt for outer.position and the publisher is re-enabled only
          // on a result of 1. The other paths leave it unchanged.
          MiniPublisherMode mode = this.outer.photoNew.buildPublisherMode(this.outer.position);
          this.outer.photoNew.commentPublisher.setMiniPublisherMode(mode);
          this.outer.photoNew.commentPublisher.setMiniPublisherEnabled(true);
        }
        else
          Methods.showToast(this.outer.photoNew.getResources().getString(2131100200), true);
      }
    }
  }
}
