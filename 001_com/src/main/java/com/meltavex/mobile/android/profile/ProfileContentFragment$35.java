/*
 * Click handler that opens the input publisher from the host activity with request code 422, the
 * same call as the first entry of the own-profile menu.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;

class ProfileContentFragment$35 implements View.OnClickListener
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$35(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      InputPublisherActivity.start(fragment.activity, 422);
    }
 }
