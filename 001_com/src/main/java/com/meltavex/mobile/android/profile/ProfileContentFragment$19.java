/*
 * Handles a broadcast saying a collection entry was deleted, for the profile whose model.b equals
 * the intent's PID. The first event carrying the deleted feed id is removed from the list and from
 * seenIds, totalCount drops by one, and notifyLoaded runs. The adapter then gets the list, an
 * empty list shows the no-data and empty-state views, and a real removal clears the row in the
 * "profile_collection" cache and stores the new count.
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

class ProfileContentFragment$19 extends BroadcastReceiver
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$19(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The id defaults to -1 when the extra is absent.
    long deletedId = intent.getLongExtra("DELETE_PROFILE_COLLECTION_ID", -1L);
    long pid = intent.getLongExtra("PID", -1L);
    if ((this.fragment.activity != null) && (this.fragment.model != null) && (pid == this.fragment.model.b))
    {
      // A value of 0 here means nothing matched, which skips the DAO block.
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
            // For example, 2 becomes 1, and 1 is the count saved to the cache.
            this.fragment.totalCount--;
            this.fragment.notifyLoaded();
            break;
          }
        }
      }
      if (this.fragment.adapter != null)
        this.fragment.adapter.setData(this.fragment.currentEvents);
      // This check runs even when no event was removed, so an already empty list shows the empty
      // views again.
      if (this.fragment.currentEvents.size() == 0)
      {
        com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNoDataView(true);
        ErrorMessageUtils.showEmptyState(true);
      }
      if (removedId != 0L)
      {
        // An exception from either DAO call is printed and ignored.
        try
        {
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).clearProfilePageOne(this.fragment.activity, "profile_collection", removedId);
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_COLLECTION)).updateProfileTipCount(this.fragment.activity, "profile_collection", this.fragment.totalCount);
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
