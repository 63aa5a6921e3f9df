/*
 * Handles voice sends from the mini publisher for the photo at a fixed position. The start
 * callback does nothing.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;

class PhotoNew$30
  implements MiniPublisherMode.onSendVoiceListener
{
  private PhotoNew photoNew;
  private int position;

  PhotoNew$30(PhotoNew photoNew, int position)
  {
    this.photoNew = photoNew;
    this.position = position;
  }

  @Override
  public final void onSendStart()
  {
  }

  @Override
  public final void onSendVoice(MiniPublisherMode mode)
  {
    // Logs the same event as the text send, with the photo id and the owner's userId, before
    // calling uploadVoiceComment. The id lookup throws first if position is outside photoIds.
    StatisticsManager.logEvent(1, 1, String.valueOf(280), String.valueOf(this.photoNew.picsData.photoIds.get(this.position)), String.valueOf(0), String.valueOf(this.photoNew.picsData.userId));
    this.photoNew.uploadVoiceComment(mode, this.position);
  }
}
