package com.meltavex.mobile.android.profile;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.ui.blog.BlogEditor;

class ProfileContentFragment$36 implements View.OnClickListener
{
	private  ProfileContentFragment fragment;
    ProfileContentFragment$36(ProfileContentFragment profileContentFragment)
    {
    	 fragment = profileContentFragment;
    }
    public void onClick(View view)
    {
      // Opens the blog editor for a result (request 1), as the own-profile menu does.
      fragment.activity.startActivityForResult(new Intent(fragment.activity, BlogEditor.class), 1);
    }
  }
