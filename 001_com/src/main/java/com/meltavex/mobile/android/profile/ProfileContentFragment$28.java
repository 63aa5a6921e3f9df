/*
 * Click handler that runs the shared-friends action with the fragment's activity and model.b, both
 * read at click time.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$28 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$28(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      new ProfileContentFragment$ToSharedFriendsAction(fragment, fragment.activity, fragment.model.b).execute();
    }
  }
