/*
 * Runs on the UI thread when the feed response fails the check. After marking loading done, it
 * either shows the network error and stops paging for an invalid response, or, for a network-error
 * body, flags the failure, shows it in the list footer and picks the no-data view by whether any
 * events are already listed.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class ProfileContentFragment$3$2 implements Runnable
{
	private ProfileContentFragment$3 owner;
	private JsonObject json;
	ProfileContentFragment$3$2(ProfileContentFragment$3 response,JsonObject jsonObject)
	{
		owner = response;
		json = jsonObject;
	}     
    public void run()
    {
      owner.fragment.notifyLoaded();
      if (!ServiceProvider.isValidResponse(json))
      {
    	  com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNetworkError(true);
        ErrorMessageUtils.setVisible(true);
       owner.fragment.setHasMore(false);
      }
      else
      {
        if (Methods.isNetworkError(json))
        {
        	owner.fragment.loadFailed = true;
        	owner.fragment.listView.showFooterError(owner.fragment.getResources().getString(com.meltavex.mobile.android.R.string.common_network_exception));
        	if (owner.fragment.pullRefresh)
        	{
        		boolean loadingMore = owner.fragment.pullRefresh;
        	}
        	// During a pull refresh, paging is also turned off.
        	if (owner.fragment.pullRefresh)
        		owner.fragment.setHasMore(false);
        	if (owner.fragment.currentEvents.size() == 0)
        		ErrorMessageUtils.showNoDataView(true);
        	else
        	{
        		// With events already listed the list stays visible, and during a pull refresh a
        		// no-network toast is shown as well.
        		ErrorMessageUtils.showNoDataView(false);
          	if (owner.fragment.pullRefresh)
               Methods.showNoNetworkToast();
         	}
        	owner.fragment.currentEvents.size();
        }
      }
    }
  }
