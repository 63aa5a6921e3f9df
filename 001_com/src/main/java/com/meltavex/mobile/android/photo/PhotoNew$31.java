/*
 * Responds to the mini publisher's go-to-comment event by calling PhotoNew.refreshContent on the
 * activity given at construction.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$31
  implements MiniPublisherMode.onGotoCommentListener
{
  private PhotoNew photoNew;

  PhotoNew$31(PhotoNew photoNew)
  {
    this.photoNew = photoNew;
  }

  @Override
  public final void onGotoComment()
  {
    this.photoNew.refreshContent();
  }
}
