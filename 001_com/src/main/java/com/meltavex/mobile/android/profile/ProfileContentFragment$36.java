package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogPublisherFragment;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;

class ProfileContentFragment$36 implements View.OnClickListener
{
	private  ProfileContentFragment fragment;
    ProfileContentFragment$36(ProfileContentFragment profileContentFragment)
    {
    	 fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      // Opens the blog editor with that option fixed to true, where the own-profile menu passes
      // blogOption.
      CommonResizeActivity.startFragment(fragment.activity, BlogPublisherFragment.class, null, -1, true, true, 1);
    }
  }
