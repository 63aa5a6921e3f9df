/*
 * Receives the server's reply to a publish request made by the blog fragment. On success it
 * dismisses loading on the UI thread, shows a toast made of clickedAction followed by a string
 * resource, calls finishPublish, then raises replyCount on the UI thread. On failure it only
 * dismisses loading and calls finishPublish, with no toast and no count change.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$7$1
  implements INetResponse
{
  final BlogContentFragment$7 handler;

  BlogContentFragment$7$1(BlogContentFragment$7 handler)
  {
    this.handler = handler;
  }

  @Override
  public final void response(INetRequest request, JsonValue value)
  {
    if (Methods.isSuccess(request, (JsonObject)value))
    {
      this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$7$1$1(this));
      Methods.showToast(this.handler.fragment.clickedAction + Variables.context.getResources().getString(2131100626), true);
      InputPublisherFragment.finishPublish();
      // Both runnables go through runOnUiThread, so the count increment runs after the dismiss
      // step posted above.
      this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$7$1$2(this));
      return;
    }
    this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$7$1$3(this));
    InputPublisherFragment.finishPublish();
  }
}
