/*
 * Forwards the mini publisher's save-mode event to PhotoNew.saveDraft, pairing the given mode with
 * the photo position fixed when this listener was built.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherListener;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$28
  implements MiniPublisherListener.SaveModeListener
{
  private PhotoNew photoNew;
  private int position;

  PhotoNew$28(PhotoNew photoNew, int position)
  {
    this.photoNew = photoNew;
    this.position = position;
  }

  @Override
  public final void onSaveMode(MiniPublisherMode mode)
  {
    this.photoNew.saveDraft(mode, this.position);
  }
}
