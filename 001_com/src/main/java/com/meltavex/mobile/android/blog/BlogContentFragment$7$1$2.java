/*
 * Runs on the UI thread after a successful publish response and adds one to the fragment's
 * replyCount.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$7$1$2
  implements Runnable
{
  private BlogContentFragment$7$1 response;

  BlogContentFragment$7$1$2(BlogContentFragment$7$1 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    this.response.handler.fragment.replyCount++;
  }
}
