/*
 * A Runnable bound to a blog fragment; its run method reads the fragment's current loadProgress
 * value into a local variable.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$stoploading
  implements Runnable
{
  private BlogContentFragment fragment;

  BlogContentFragment$stoploading(BlogContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    int currentProgress = this.fragment.loadProgress;
  }
}
