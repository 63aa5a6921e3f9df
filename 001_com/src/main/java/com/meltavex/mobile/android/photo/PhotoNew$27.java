/*
 * Listens for the mini publisher's cancel-reply event. The constructor keeps nothing and the
 * callback takes no action.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$27
  implements MiniPublisherMode.onCancelReplyListener
{
  private PhotoNew photoNew;

  PhotoNew$27(PhotoNew photoNew)
  {
  }

  @Override
  public final void onCancelReply()
  {
  }
}
