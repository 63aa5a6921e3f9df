/*
 * Click handler that, only on the user's own profile and when the host activity is a BaseActivity,
 * starts a text upload with code 5 and an empty string and then calls notifyActionDone.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$26 implements View.OnClickListener
{
	 private ProfileContentFragment fragment;
    ProfileContentFragment$26(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      if ((fragment.isSelf()) && ((fragment.activity instanceof BaseActivity)))
      {
        fragment.activity.uploadText(5, "");
        Methods.notifyActionDone();
      }
    }
  }
