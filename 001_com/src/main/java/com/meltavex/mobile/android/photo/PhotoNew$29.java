/*
 * Handles text sends from the mini publisher for the photo at a fixed position. The start callback
 * does nothing.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;

class PhotoNew$29
  implements MiniPublisherMode.onSendTextListener
{
  private PhotoNew photoNew;
  private int position;

  PhotoNew$29(PhotoNew photoNew, int position)
  {
    this.photoNew = photoNew;
    this.position = position;
  }

  @Override
  public final void onSendStart()
  {
  }

  @Override
  public final void onSendText(MiniPublisherMode mode)
  {
    // Logs the event with the photo id at position and the owner's userId before sending. Because
    // the id is looked up first, a position outside photoIds throws before sendComment runs.
    StatisticsManager.logEvent(1, 1, String.valueOf(280), String.valueOf(this.photoNew.picsData.photoIds.get(this.position)), String.valueOf(0), String.valueOf(this.photoNew.picsData.userId));
    this.photoNew.sendComment(mode, this.position);
  }
}
