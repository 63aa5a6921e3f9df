/*
 * Click handler that builds a ProfileContentFragment$AddWatcherAction from the fragment, its
 * activity, model.b and a zero byte, then executes it at once.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$1
  implements View.OnClickListener
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$1(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    new ProfileContentFragment$AddWatcherAction(this.fragment, this.fragment.activity, this.fragment.model.b, (byte)0).execute();
  }
}
