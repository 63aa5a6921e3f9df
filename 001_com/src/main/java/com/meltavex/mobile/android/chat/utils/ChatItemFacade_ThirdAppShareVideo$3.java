/*
 * Click listener that opens the feed's appUrl in the in-app web view on the current activity,
 * doing nothing when appUrl is empty.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

class ChatItemFacade_ThirdAppShareVideo$3
  implements View.OnClickListener
{
  private ChatItemFacade_ThirdAppShareVideo owner;
  private FeedDataModel feedModel;

  ChatItemFacade_ThirdAppShareVideo$3(ChatItemFacade_ThirdAppShareVideo outer, FeedDataModel feedModel)
  {
    this.feedModel = feedModel;
  }

  public void onClick(View view)
  {
    if (!TextUtils.isEmpty(this.feedModel.appUrl))
      InnerWebViewFragment.openUrl(VarComponent.getCurrentActivity(), this.feedModel.appUrl);
  }
}
