package com.meltavex.mobile.android.profile;

/**
 * Runnable that sets loadFailed to true and then shows the network error.
 */
class ProfileContentFragment$23 implements Runnable
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$23(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void run()
    {
      fragment.loadFailed = true;
      com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNetworkError(true);
    }
  }
