/*
 * Refreshes the like button by building a publisher mode for the updater's position, applying it
 * with setLikeBtn and re-enabling the comment publisher.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class PhotoNew$PhotoLikeUpdater$1
  implements Runnable
{
  private PhotoNew$PhotoLikeUpdater updater;

  PhotoNew$PhotoLikeUpdater$1(PhotoNew$PhotoLikeUpdater updater)
  {
    this.updater = updater;
  }

  @Override
  public void run()
  {
    MiniPublisherMode mode = this.updater.photoNew.buildPublisherMode(this.updater.position);
    this.updater.photoNew.commentPublisher.setLikeBtn(mode);
    this.updater.photoNew.commentPublisher.setMiniPublisherEnabled(true);
  }
}
