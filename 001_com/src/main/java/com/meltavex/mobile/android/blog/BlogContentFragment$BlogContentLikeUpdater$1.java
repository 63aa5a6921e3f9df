package com.meltavex.mobile.android.blog;

class BlogContentFragment$BlogContentLikeUpdater$1
  implements Runnable
{
  private BlogContentFragment$BlogContentLikeUpdater updater;

  BlogContentFragment$BlogContentLikeUpdater$1(BlogContentFragment$BlogContentLikeUpdater updater)
  {
    this.updater = updater;
  }

  /**
   * Rebuilds the publisher with the current comment count (replyCount) so a broadcast like change is shown.
   */
  @Override
  public void run()
  {
    this.updater.fragment.updateMiniPublisher(this.updater.fragment.createPublisherMode(this.updater.fragment.replyCount));
  }
}
