/*
 * Image-load listener that puts a loaded icon at the start of a row's name text. Only
 * onLoadingComplete acts. onNeedProgress returns false, so no progress updates are requested.
 */
package com.meltavex.mobile.android.chat;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

class ChatSessionContentFragment$SessionAdapter$4
  implements ImageLoadingListener
{
  private ChatSessionContentFragment$SessionAdapter$ViewHolder holder;

  ChatSessionContentFragment$SessionAdapter$4(ChatSessionContentFragment$SessionAdapter adapter, ChatSessionContentFragment$SessionAdapter$ViewHolder holder)
  {
    this.holder = holder;
  }

  public void onLoadingCancelled(String url, RecyclingImageView imageView, LoadOptions options)
  {
  }

  public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache)
  {
    // setCompoundDrawables draws at the drawable's own bounds, unlike the WithIntrinsicBounds
    // variant, so the bounds are first set to a 16 dp square.
    drawable.setBounds(0, 0, Methods.dpToPx(16), Methods.dpToPx(16));
    this.holder.nameText.setCompoundDrawables(drawable, null, null, null);
    // A 2 dp gap separates the icon from the name.
    this.holder.nameText.setCompoundDrawablePadding(Methods.dpToPx(2));
  }

  public void onLoadingFailed(String url, RecyclingImageView imageView, LoadOptions options, FailReason reason)
  {
  }

  public void onLoadingProgress(int progress, int total)
  {
  }

  public void onLoadingStarted(String url, RecyclingImageView imageView, LoadOptions options)
  {
  }

  public boolean onNeedProgress()
  {
    return false;
  }
}
