/*
 * Sets the header title and adds the total in brackets when it is positive: a totalCount of 7
 * shows the title followed by "(7)", while 0 or below shows the plain title.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$24 implements Runnable
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$24(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void run()
    {
      if (fragment.totalCount > 0)
      {
        fragment.headerTitle.setText(fragment.title + "(" + fragment.totalCount + ")");
        return;
      }
      fragment.headerTitle.setText(fragment.title);
    }
  }
