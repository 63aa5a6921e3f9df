/*
 * Network callback for the profile page request. It does no work on the calling thread: it hands
 * the request and the value to ProfileContentFragment$10$1 and runs that on the UI thread.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$10
  implements INetResponse
{
  final ProfileContentFragment fragment;

  ProfileContentFragment$10(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue value)
  {
    this.fragment.runOnUiThread(new ProfileContentFragment$10$1(this, value, request));
  }
}
