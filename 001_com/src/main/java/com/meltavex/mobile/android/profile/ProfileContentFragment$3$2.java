package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Runs on the UI thread for a response that failed the check. An invalid response shows the error
 * view and stops paging. A network error marks the footer instead.
 */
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
      owner.fragment.updateTitle();
      if (!ServiceProvider.isValidResponse(json))
      {
    	  owner.fragment.showErrorView();
        ErrorMessageUtils.setErrorVisible(true);
       owner.fragment.setHasMore(false);
      }
      else
      {
        if (Methods.isNetworkError(json))
        {
        	ProfileContentFragment.access$4600(owner.fragment, true);
        	owner.fragment.listView.showFooterError(owner.fragment.footerErrorText);
        	if (!owner.fragment.isRefreshing)
        	{
        		boolean loadingMore = owner.fragment.isLoadingMore;
        	}
        	// A failed load-more turns off further paging.
        	if (owner.fragment.isLoadingMore)
        		owner.fragment.setHasMore(false);
        	// With nothing loaded, the no-data view shows. With items kept, a no-network toast
        	// appears unless a refresh is running.
        	if (owner.fragment.feedList.size() == 0)
        		ErrorMessageUtils.setNoDataVisible(true);
        	else
        	{
        		ErrorMessageUtils.setNoDataVisible(false);
          	if (!owner.fragment.isRefreshing)
               Methods.showNoNetworkToast();
         	}
        	owner.fragment.feedList.size();
        }
      }
    }
  }
