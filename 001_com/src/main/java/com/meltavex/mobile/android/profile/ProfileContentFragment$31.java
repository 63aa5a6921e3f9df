/*
 * Click handler that runs the friend-list action with the fragment's activity and model.b, both
 * read at click time.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$31 implements View.OnClickListener
{
	private  ProfileContentFragment fragment;
	ProfileContentFragment$31(ProfileContentFragment profileContentFragment)
	{
		fragment = profileContentFragment;
	}
	public void onClick(View view)
    {
      new ProfileContentFragment$ToFriendListAction(fragment, fragment.activity, fragment.model.b).execute();
    }
  }
