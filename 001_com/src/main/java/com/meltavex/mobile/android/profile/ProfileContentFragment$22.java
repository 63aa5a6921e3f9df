/*
 * Handles a broadcast with a new voice play count. It writes that count into the first event with
 * the given feed id in the posts list and in the shares list. It then stores the count in the
 * profile_minifeed and profile_share caches. Matching is by feed id alone, and no PID extra is
 * read.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.dao.ProfilePageDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileContentFragment$22 extends BroadcastReceiver
{
	private ProfileContentFragment fragment;
    ProfileContentFragment$22(ProfileContentFragment profileContentFragment)
    {
    	fragment = profileContentFragment;
    }
    public void onReceive(Context context, Intent intent)
    {
      // A missing feed id and a missing count both read as 0.
      long feedId = intent.getLongExtra("UPDATE_FEED_ID", 0L);
      int voiceCount = intent.getIntExtra("UPDATE_FEED_VOICE_COUNT", 0);
      if ((fragment.activity != null) && (fragment.model != null))
      {
        // currentEvents and shareItems are iterated without a null check, so both must exist once
        // activity and model are set.
        Iterator feedIterator = fragment.currentEvents.iterator();
        while (feedIterator.hasNext())
        {
          NewsfeedEvent feedEvent = (NewsfeedEvent)feedIterator.next();
          if (feedEvent.getFeedId() == feedId)
          {
            feedEvent.getFeedItem().setVoicePlayCount(voiceCount);
            break;
          }
        }
        Iterator shareIterator = fragment.shareItems.iterator();
        while (shareIterator.hasNext())
        {
          NewsfeedEvent shareEvent = (NewsfeedEvent)shareIterator.next();
          if (shareEvent.getFeedId() == feedId)
          {
            shareEvent.getFeedItem().setVoicePlayCount(voiceCount);
            break;
          }
        }
        // Both caches are written even when no in-memory event matched; if the first write throws,
        // the second is skipped.
        try
        {
          ((NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).updateNewsfeedVoicePlayCount(fragment.activity, "profile_minifeed", false, feedId, voiceCount);
          ((ProfilePageDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_SHARE)).updateNewsfeedVoicePlayCount(fragment.activity, "profile_share", false, feedId, voiceCount);
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
      }
    }
  }
