/*
 * Runs updateHeader on the UI thread after ProfileContentFragment$12 has stored a newly decoded
 * bitmap in model.f.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$12$1
  implements Runnable
{
  private ProfileContentFragment$12 outer;

  ProfileContentFragment$12$1(ProfileContentFragment$12 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    this.outer.fragment.updateHeader();
  }
}
