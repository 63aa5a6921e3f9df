/*
 * Broadcast receiver whose onReceive body is empty, so every intent delivered to it is ignored and
 * no fragment state changes.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileContentFragment$13 extends BroadcastReceiver
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$13(ProfileContentFragment fragment)
  {
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
  }
}
