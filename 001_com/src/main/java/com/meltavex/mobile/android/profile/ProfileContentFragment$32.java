package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$32 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
	ProfileContentFragment$32(ProfileContentFragment profileContentFragment)
	{
		 fragment = profileContentFragment;
	}
	public void onClick(View view)
	  {
	    // The click is ignored while detached. requestHeadAndListForUid then receives null and targetUid.
	    if (fragment.isAdded())
	    {
	      fragment.showPopupMenu();
	      ProfileContentFragment.requestHeadAndListForUid(fragment, null, fragment.model.b);
	    }
	  }
  }
