/*
 * Click listener for a public-account image-text row. It keeps the first news item's link, title,
 * cover, digest and account name, all captured when the row is bound. On click it logs them and
 * opens the link in the in-app web view, passing the other values in a Bundle.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

class ChatItemFacade_SingleImageText$1
  implements View.OnClickListener
{
  private ChatItemFacade_SingleImageText owner;
  private String url;
  private String title;
  private String coverUrl;
  private String digest;
  private ChatMessageModel model;
  private String publicAccountName;
  private ChatListAdapter adapter;

  /**
   * A new instance is made on each bind, so it always carries the values of the message that row
   * last showed; the outer instance is accepted but not stored.
   */
  ChatItemFacade_SingleImageText$1(ChatItemFacade_SingleImageText outer, String url, String title, String coverUrl, String digest, ChatMessageModel model, String publicAccountName, ChatListAdapter adapter)
  {
    this.url = url;
    this.title = title;
    this.coverUrl = coverUrl;
    this.digest = digest;
    this.model = model;
    this.publicAccountName = publicAccountName;
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
    // Reads model.fromUserName, so model must be non-null even though only the log uses it.
    RenrenLog.d("PublicAccountImageTextMsg", "url:" + this.url + "|title:" + this.title + "|cover:" + this.coverUrl + "|digest:" + this.digest + "|fname:" + this.model.fromUserName);

    Bundle vParam = new Bundle();
    vParam.putString("msgTitle", this.title);
    vParam.putString("imgUrl", this.coverUrl);
    vParam.putString("description", this.digest);
    vParam.putString("publicAccountName", this.publicAccountName);
    // Every page opened through this listener is marked as coming from a public share.
    vParam.putBoolean("isFromPublicShare", true);

    // The adapter's activity is the context the web view is opened from.
    InnerWebViewFragment.openUrlWithArgs(this.adapter.activity, this.url, vParam);
  }
}
