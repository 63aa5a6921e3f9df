package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class ProfileContentFragment$2$1
  implements Runnable
{
  private ProfileContentFragment$2 outer;

  ProfileContentFragment$2$1(ProfileContentFragment$2 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    // showNoNetwork is called only while the cache is in use. With pullRefresh (loading more) set, nothing happens.
    if (!this.outer.fragment.pullRefresh)
      ErrorMessageUtils.showNoNetwork(false);
  }
}
