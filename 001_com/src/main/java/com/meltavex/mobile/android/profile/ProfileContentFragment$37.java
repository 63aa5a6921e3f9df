/*
 * Dismiss listener that clears the selected state of the title bar once the dropdown popup closes.
 */
package com.meltavex.mobile.android.profile;

import android.widget.PopupWindow;

class ProfileContentFragment$37 implements PopupWindow.OnDismissListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$37(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onDismiss()
    {
      fragment.getTitleBar().setSelected(false);
    }
  }
