/*
 * Runs on the UI thread after every tab response, success or not, to end the refresh and load-more
 * indicators and refresh a visible header. It reports action done outside a pull refresh and
 * clears the loading flag.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$3$3 implements Runnable
{
	private ProfileContentFragment$3 owner;
	ProfileContentFragment$3$3(ProfileContentFragment$3 response)
	{
		owner = response;
	}
    public void run()
    {
      if (owner.fragment.listView != null)
      {
    	  owner.fragment.listView.refreshComplete();
    
    	  if (owner.fragment.headerView.isShown())
    		  owner.fragment.updateHeader();
    	  owner.fragment.listView.loadMoreComplete();
    	  if (!owner.fragment.pullRefresh)
    		  Methods.notifyActionDone();
    	  owner.fragment.setLoading(false);
      }
    }
  }
