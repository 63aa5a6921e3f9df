/*
 * Ends pull-to-refresh on the UI thread, calling refreshComplete only when the list view says it
 * is still refreshing.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$2$4
  implements Runnable
{
  private ProfileContentFragment$2 outer;

  ProfileContentFragment$2$4(ProfileContentFragment$2 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    if (this.outer.fragment.listView.isRefreshing())
      this.outer.fragment.listView.refreshComplete();
  }
}
