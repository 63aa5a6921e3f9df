/*
 * Opens the title-bar dropdown only when no load is running, data has loaded and the fragment is
 * attached. The popup is rebuilt each time and right-aligned under the title bar: a bar width of
 * 720 and a dropdownWidth of 300 give an x offset of 420, raised 4 dip.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$33 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$33(ProfileContentFragment profileContentFragment)
    {
    	 fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      if ((!fragment.isLoading) && (fragment.dataLoaded) && (fragment.isAdded()))
      {
        fragment.initDropdown();
        fragment.dropdownWindow.showAsDropDown(fragment.getTitleBar(), fragment.getTitleBar().getWidth() - fragment.dropdownWidth, Methods.dipToPx(-4));
      }
    }
  }
