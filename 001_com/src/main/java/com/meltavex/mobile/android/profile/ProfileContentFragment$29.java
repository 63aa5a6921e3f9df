/*
 * Click handler that shows a short toast with a fixed string resource, looked up through the
 * global Variables.context; the click does not use the fragment.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$29 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$29(ProfileContentFragment profileContentFragment)
    {
    	
    }
    public void onClick(View view)
    {
      Methods.showToast(Variables.context.getResources().getString(2131100705), false);
    }
  }
