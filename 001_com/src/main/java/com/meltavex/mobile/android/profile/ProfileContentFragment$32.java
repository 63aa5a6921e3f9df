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
	    // The click is ignored while detached. access$3400 then receives null and targetUid.
	    if (fragment.isAdded())
	    {
	      fragment.showPopupMenu();
	      ProfileContentFragment.access$3400(fragment, null, fragment.model.b);
	    }
	  }
  }
