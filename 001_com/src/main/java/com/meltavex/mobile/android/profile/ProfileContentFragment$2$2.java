/*
 * Switches the list to its refreshing state on the UI thread, but only when no head request,
 * refresh or pull refresh is already running.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$2$2
  implements Runnable
{
  private ProfileContentFragment$2 outer;

  ProfileContentFragment$2$2(ProfileContentFragment$2 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    if ((!this.outer.fragment.headRequested) && (!this.outer.fragment.listView.isRefreshing()) && (!this.outer.fragment.pullRefresh))
      this.outer.fragment.listView.update2RefreshStatus();
  }
}
