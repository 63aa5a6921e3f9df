/*
 * Shows or hides the list footer by the flag captured at construction, so the choice is fixed when
 * the runnable is created, not when it runs.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$25 implements Runnable
{
	private  ProfileContentFragment fragment;
	private boolean visible;
    ProfileContentFragment$25(ProfileContentFragment profileContentFragment,boolean showFooter)
    {
    	visible = showFooter;
    	fragment = profileContentFragment;
    }
    public void run()
    {
      if (visible)
        fragment.listView.setShowFooter();
      else
        fragment.listView.setHideFooter();
    }
  }
