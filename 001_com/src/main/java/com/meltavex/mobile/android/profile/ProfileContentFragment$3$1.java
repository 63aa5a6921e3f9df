/*
 * Runs on the UI thread after a feed page passes the response check. It advances the page index,
 * hands the page to handleFeedPage, sets whether more pages exist and stamps the load time.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

class ProfileContentFragment$3$1 implements Runnable
{                           
	private ProfileContentFragment$3 owner;
	private JsonObject json;
	private JsonArray array;
	ProfileContentFragment$3$1(ProfileContentFragment$3 response,JsonObject jsonObject,JsonArray jsonArray)
	{
	    owner = response;
	    json = jsonObject;
	    array = jsonArray;
	}    
	public void run()
    {
      // Outside a pull refresh the old events are cleared before the new page is added.
      if (!owner.fragment.pullRefresh)
        owner.fragment.clearCurrentEvents();
      int page = 1 + owner.fragment.currentPageIndex();
      owner.fragment.setPageIndex(page);
     
      owner.fragment.loadedFlag = true;
      owner.fragment.handleFeedPage(json, array);
      
      long count = 0;
      if (array != null)
        count = array.size();
      boolean hasMore = false;
      // A full page is taken to be 20 items: 20 entries keep paging on, 12 end it.
      if (count >= 20)
        hasMore = true;
      owner.fragment.setHasMore(hasMore);
      long now = new Date().getTime();
      owner.fragment.setTime(now);
      // The refresh and update tasks start only after a first load of the user's own profile.
      if ((!owner.fragment.pullRefresh) && (owner.fragment.isSelf()))
      {
    	  owner.fragment.startRefreshTask();
    	  owner.fragment.startUpdateTask(now);
      }
    }
}
