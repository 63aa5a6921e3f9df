/*
 * Handles a broadcast that a profile status was deleted. It acts only when the broadcast's PID
 * extra equals model.b of the fragment. It removes the matching event from the in-memory list,
 * pushes the list to the adapter and switches to the empty-state views if nothing is left. When an
 * event was removed, it also deletes that row from the profile_status cache and stores the lowered
 * total there.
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

class ProfileContentFragment$20 extends BroadcastReceiver
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$20(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onReceive(Context context, Intent intent)
    {
      // A missing extra reads as -1 for both the status id and the PID.
      long statusId = intent.getLongExtra("DELETE_PROFILE_STATUS_ID", -1L);
      long pid = intent.getLongExtra("PID", -1L);
      if ((fragment.activity != null) && (fragment.model != null) && (pid == fragment.model.b))
      {
        // Stays 0 when no event matches, and that skips the cache update below.
        long removedId = 0L;
        if ((fragment.currentEvents != null) && (0 != fragment.currentEvents.size()))
        {
          Iterator iterator = fragment.currentEvents.iterator();
          while (iterator.hasNext())
          {
            NewsfeedEvent event = (NewsfeedEvent)iterator.next();
            if (event.getFeedId() == statusId)
            {
              // Removing through the list while its iterator is open works only because the loop
              // breaks right after; going on would trip the iterator.
              fragment.currentEvents.remove(event);
              fragment.seenIds.remove(event.getFeedId());
              removedId = event.getFeedId();
              // At most one event is removed per broadcast, so totalCount drops by at most one.
              fragment.totalCount--;
              fragment.notifyLoaded();
              break;
            }
          }
        }
        if (fragment.adapter != null) {
          fragment.adapter.setData(fragment.currentEvents);
        }
        // This covers both a list emptied just now and a list that was already empty.
        if (fragment.currentEvents.size() == 0)
        {
          com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNoDataView(true);
          ErrorMessageUtils.showEmptyState(true);
        }
        if (removedId != 0L) {
          // Both cache calls share one try, so if clearing the row throws, the tip count is not
          // rewritten; the error is only printed.
          try
          {
            ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).clearProfilePageOne(fragment.activity, "profile_status", removedId);
            ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_STATUS)).updateProfileTipCount(fragment.activity, "profile_status", fragment.totalCount);
          }
          catch (Exception exception)
          {
            exception.printStackTrace();
          }
        }
      }
    }
  }
