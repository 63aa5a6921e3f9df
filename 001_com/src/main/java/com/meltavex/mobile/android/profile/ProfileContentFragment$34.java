package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$34 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$34(ProfileContentFragment profileContentFragment)
    {
    	 fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      // The photo publisher opens only when the host activity is a BaseActivity. Otherwise the click does
      // nothing.
      if ((fragment.activity instanceof BaseActivity))
        fragment.activity.startPhotoPublisher(PhotoManager.getDefaultOption(), null, 0);
    }
  }
