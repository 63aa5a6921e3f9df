/*
 * Handles the server reply to a comment send. It first tells InputPublisherFragment that the send
 * has finished, then reads the JSON reply. An error_code of -99 or -97 shows a toast and returns
 * before Methods.checkResponse runs. Otherwise, when checkResponse accepts the reply, a result of
 * 1 counts as success and any other result shows a failure toast. The activity is reached through
 * outerListener.outerHandler.photoNew.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$24$1$1
  implements Runnable
{
  private PhotoNew$24$1 outerListener;
  private JsonValue response;
  private INetRequest request;

  PhotoNew$24$1$1(PhotoNew$24$1 outerListener, JsonValue response, INetRequest request)
  {
    this.outerListener = outerListener;
    this.response = response;
    this.request = request;
  }

  @Override
  public void run()
  {
    // This call runs before any check, so the publisher is told the send ended even when the reply
    // is null or not a JsonObject.
    InputPublisherFragment.onSendComplete();
    if ((this.response != null) && ((this.response instanceof JsonObject)))
    {
      JsonObject jsonObject = (JsonObject)this.response;
      int errorCode = (int)jsonObject.getNum("error_code");
      if ((errorCode == -99) || (errorCode == -97))
      {
        Methods.showToast(this.outerListener.outerHandler.photoNew.getResources().getString(2131099870), false);
        return;
      }
      if (Methods.checkResponse(this.request, jsonObject))
      {
        if ((int)jsonObject.getNum("result") == 1)
        {
          if ((this.outerListener.outerHandler.photoNew.picsData.commentCounts != null) && (this.outerListener.outerHandler.photoNew.picsData.commentCounts.size() > 0))
          {
            // Adds one to the count at the selected gallery position, so 3 becomes 4. The size
            // check above skips this step when the list is null or empty.
            this.outerListener.outerHandler.photoNew.picsData.commentCounts.set(this.outerListener.outerHandler.photoNew.getSelectedPosition(), Integer.valueOf(this.outerListener.outerHandler.photoNew.picsData.commentCounts.get(this.outerListener.outerHandler.photoNew.getSelectedPosition()).intValue() + 1));
          }
          InputPublisherFragment.onSendSuccess();
          Methods.showToast(this.outerListener.outerHandler.photoNew.getResources().getString(2131100199), true);
        }
        else
          Methods.showToast(this.outerListener.outerHandler.photoNew.getResources().getString(2131100200), true);
      }
    }
  }
}
