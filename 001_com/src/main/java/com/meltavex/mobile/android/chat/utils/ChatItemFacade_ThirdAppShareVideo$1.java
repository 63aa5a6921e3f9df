/*
 * Image-loading listener that, after a failed load, loads the fallback URL into the same view with
 * the same options, or loads "" when there is no fallback.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class ChatItemFacade_ThirdAppShareVideo$1 extends BaseImageLoadingListener
{
  private ChatItemFacade_ThirdAppShareVideo owner;
  private String fallbackUrl;

  ChatItemFacade_ThirdAppShareVideo$1(ChatItemFacade_ThirdAppShareVideo outer, String fallbackUrl)
  {
    super();
    this.fallbackUrl = fallbackUrl;
  }

  public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions options, FailReason failReason)
  {
    super.onLoadingFailed(imageUri, recyclingImageView, options, failReason);
    // The retry passes a null listener, so a failing fallback is not retried again. The view must
    // be an AutoAttachRecyclingImageView for the cast.
    if (this.fallbackUrl != null)
      ((AutoAttachRecyclingImageView)recyclingImageView).loadImage(this.fallbackUrl, options, null);
    else
      ((AutoAttachRecyclingImageView)recyclingImageView).loadImage("", options, null);
  }
}
