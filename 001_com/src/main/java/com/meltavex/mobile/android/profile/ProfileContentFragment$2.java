/*
 * Chooses where the profile list comes from. It first posts the no-network notice and the refresh
 * status to the UI thread. With neither headRequested nor pullRefresh set, events already in
 * memory are reused; failing that, the user's own cached page is used. In all other cases a
 * network request is made.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.utils.json.JsonArray;

class ProfileContentFragment$2
  implements Runnable
{
  final ProfileContentFragment fragment;

  ProfileContentFragment$2(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.runOnUiThread(new ProfileContentFragment$2$1(this));
    this.fragment.runOnUiThread(new ProfileContentFragment$2$2(this));
    if ((!this.fragment.headRequested) && (!this.fragment.pullRefresh))
    {
      if ((this.fragment.currentEvents != null) && (this.fragment.currentEvents.size() > 0))
      {
        // The total is taken from the first event's profileTotalCount and narrowed to int.
        this.fragment.totalCount = ((int)((NewsfeedEvent)this.fragment.currentEvents.get(0)).getFeedItem().profileTotalCount);
        this.fragment.notifyLoaded();
        this.fragment.runOnUiThread(new ProfileContentFragment$2$3(this));
        // Same rule as for cached feeds: 16 events enable loading more, 15 do not.
        if (this.fragment.currentEvents.size() > 15)
          this.fragment.setHasMore(true);
        else
          this.fragment.setHasMore(false);
        this.fragment.runOnUiThread(new ProfileContentFragment$2$4(this));
        // Returning here skips requestListPage, so no network call is made while in-memory events
        // exist.
        return;
      }
      // Only the user's own profile has cached feeds to show first
      if (this.fragment.isSelf())
      {
        JsonArray cachedFeeds = this.fragment.loadPageData();
        if ((cachedFeeds != null) && (cachedFeeds.size() > 0))
        {
          // spareFlag is set before the cached array is posted for display.
          this.fragment.spareFlag = true;
          this.fragment.runOnUiThread(new ProfileContentFragment$2$5(this, cachedFeeds));
          this.fragment.setTime(this.fragment.getPullUpdateTime());
          return;
        }
      }
    }
    // This is reached with headRequested or pullRefresh set, or when there are neither in-memory
    // events nor a cached page. reserveFlag is set only after the request has been started.
    this.fragment.requestListPage();
    this.fragment.reserveFlag = true;
  }
}
