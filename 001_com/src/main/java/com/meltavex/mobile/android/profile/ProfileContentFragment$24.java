package com.meltavex.mobile.android.profile;

class ProfileContentFragment$24 implements Runnable
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$24(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    /**
     * The count appears only when positive. For example, titleText "Feed" with feedCount 12 gives
     * "Feed(12)".
     */
    public void run()
    {
      if (fragment.feedCount > 0)
      {
        fragment.titleView.setText(fragment.titleText + "(" + fragment.feedCount + ")");
        return;
      }
      fragment.titleView.setText(fragment.titleText);
    }
  }
