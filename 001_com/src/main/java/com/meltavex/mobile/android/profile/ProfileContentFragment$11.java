/*
 * Background thread that rewrites the cached profile head stored under "profile_pagehead". It
 * clears the stored head first and then inserts the fragment's current model, so the table never
 * gets a second copy added next to the old one. Any exception is printed and ignored, so a failed
 * write leaves the cache as the clear step left it.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfileHeadDAO;

class ProfileContentFragment$11 extends Thread
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$11(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    try
    {
      ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD)).clearProfileHead(this.fragment.activity, "profile_pagehead");
      ((ProfileHeadDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_PAGEHEAD)).insertProfileHead(this.fragment.model, this.fragment.activity, "profile_pagehead");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
