/*
 * Pushes the fragment's current events into the adapter and then notifies it, on the UI thread, so
 * the list redraws.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$2$3
  implements Runnable
{
  private ProfileContentFragment$2 outer;

  ProfileContentFragment$2$3(ProfileContentFragment$2 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    this.outer.fragment.adapter.setData(this.outer.fragment.currentEvents);
    this.outer.fragment.adapter.notifyDataSetChanged();
  }
}
