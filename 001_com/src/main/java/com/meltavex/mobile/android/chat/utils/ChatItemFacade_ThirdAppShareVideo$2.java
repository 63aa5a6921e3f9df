/*
 * Click listener for a shared video card: it opens the feed's url in the video web view on the
 * current activity and ignores taps when the url is empty.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

class ChatItemFacade_ThirdAppShareVideo$2
  implements View.OnClickListener
{
  private ChatItemFacade_ThirdAppShareVideo owner;
  private FeedDataModel feedModel;

  ChatItemFacade_ThirdAppShareVideo$2(ChatItemFacade_ThirdAppShareVideo outer, FeedDataModel feedModel)
  {
    this.feedModel = feedModel;
  }

  public void onClick(View view)
  {
    if (!TextUtils.isEmpty(this.feedModel.url)) {
      String vUrl = this.feedModel.url;
      // The two middle arguments are passed as empty strings; only the URL is supplied.
      VideoWebViewActivity.show(VarComponent.getCurrentActivity(), "", "", vUrl);
    }
  }
}
