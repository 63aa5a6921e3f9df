/*
 * Handles a broadcast saying a feed entry was deleted. Unlike the other delete receivers, it does
 * not check a PID and does not change totalCount. The first event with that feed id is dropped
 * from the list and from seenIds, and the adapter is reset. An empty list shows the no-data and
 * empty-state views, and a real removal clears only that row of the "profile_minifeed" cache.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileContentFragment$17 extends BroadcastReceiver
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$17(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra gives -1.
    long deletedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
    // Only the activity is checked, not model, so a deletion is applied whichever profile is
    // shown.
    if (this.fragment.activity != null)
    {
      long removedId = 0L;
      if ((this.fragment.currentEvents != null) && (this.fragment.currentEvents.size() != 0))
      {
        Iterator iterator = this.fragment.currentEvents.iterator();
        while (iterator.hasNext())
        {
          NewsfeedEvent event = (NewsfeedEvent)iterator.next();
          if (event.getFeedId() == deletedId)
          {
            this.fragment.currentEvents.remove(event);
            this.fragment.seenIds.remove(event.getFeedId());
            removedId = event.getFeedId();
            // notifyLoaded is not called and the count is not changed, so the shown total stays as
            // it was.
            break;
          }
        }
      }
      if (this.fragment.adapter != null)
        this.fragment.adapter.setData(this.fragment.currentEvents);
      if (this.fragment.currentEvents.size() == 0)
      {
        com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNoDataView(true);
        ErrorMessageUtils.showEmptyState(true);
      }
      // Only the cached row is cleared. No tip count is written for "profile_minifeed".
      if (removedId != 0L)
      {
        try
        {
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).clearProfilePageOne(this.fragment.activity, "profile_minifeed", removedId);
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
