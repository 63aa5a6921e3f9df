/*
 * A Runnable that the publish response handler posts to the UI thread on success; it only calls
 * InputPublisherFragment.dismissLoading.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;

class BlogContentFragment$7$1$1
  implements Runnable
{
  private BlogContentFragment$7$1 response;

  BlogContentFragment$7$1$1(BlogContentFragment$7$1 response)
  {
  }

  @Override
  public void run()
  {
    InputPublisherFragment.dismissLoading();
  }
}
