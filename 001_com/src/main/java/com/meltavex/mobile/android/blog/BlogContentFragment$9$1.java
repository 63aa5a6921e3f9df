/*
 * Receives the server's reply to another publish request from the blog fragment and reports the
 * result in a toast built from clickedAction and a string resource. Success and failure differ
 * only in which resource is appended. Both paths then call finishPublish. Unlike the handler for
 * the other publish request, this one neither dismisses loading nor changes replyCount.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$9$1
  implements INetResponse
{
  private BlogContentFragment$9 handler;

  BlogContentFragment$9$1(BlogContentFragment$9 handler)
  {
    this.handler = handler;
  }

  @Override
  public final void response(INetRequest request, JsonValue value)
  {
    if (Methods.isSuccess(request, (JsonObject)value))
    {
      Methods.showToast(this.handler.fragment.clickedAction + Variables.context.getResources().getString(2131100626), true);
      InputPublisherFragment.finishPublish();
      return;
    }
    // The failure path uses a different string resource from the success path, then finishes
    // publishing in the same way.
    Methods.showToast(this.handler.fragment.clickedAction + Variables.context.getResources().getString(2131100633), true);
    InputPublisherFragment.finishPublish();
  }
}
