/*
 * Click handler that runs the add-friend-with-verify action for model.b of the fragment; model
 * must be non-null at click time.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$27 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
	ProfileContentFragment$27(ProfileContentFragment profileContentFragment)
	{
		fragment = profileContentFragment;
	}
	public void onClick(View view)
    {
      new ProfileContentFragment$AddFriendWithVerifyAction(fragment, fragment.activity, fragment.model.b).execute();
    }
  }
