package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileContentFragment$14 extends BroadcastReceiver
{
  private ProfileContentFragment fragment;

  ProfileContentFragment$14(ProfileContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra defaults to -1.
    long deletedId = intent.getLongExtra("DELETE_PROFILE_ALBUM_ID", -1L);
    long pid = intent.getLongExtra("PID", -1L);
    // Broadcasts for another profile are ignored. A context and a loaded profile are also
    // required.
    if ((this.fragment.context != null) && (this.fragment.profileModel != null) && (pid == this.fragment.profileModel.uid))
    {
      long removedId = 0L;
      if ((this.fragment.feedList != null) && (this.fragment.feedList.size() != 0))
      {
        Iterator iterator = this.fragment.feedList.iterator();
        while (iterator.hasNext())
        {
          NewsfeedEvent event = (NewsfeedEvent)iterator.next();
          // Only the first match is removed. The break stops the iterator right after the list
          // changes.
          if (event.getFeedId() == deletedId)
          {
            this.fragment.feedList.remove(event);
            this.fragment.feedIds.remove(event.getFeedId());
            removedId = event.getFeedId();
            this.fragment.totalCount--;
            this.fragment.updateTotalCount();
            break;
          }
        }
      }
      // The adapter is refreshed even when nothing matched.
      if (this.fragment.adapter != null)
        this.fragment.adapter.refreshList(this.fragment.feedList);
      // 0 means no match. The cache and stored tip count change only after a removal.
      if (removedId != 0L)
      {
        try
        {
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).clearProfilePageOne(this.fragment.context, "profile_album", removedId);
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_ALBUM)).updateProfileTipCount(this.fragment.context, "profile_album", this.fragment.totalCount);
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
