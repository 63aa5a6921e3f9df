/*
 * Handles a broadcast that a comment was added to a feed item on the shown profile. It rebuilds
 * the comment preview of the matching event in memory, pushes the list to the adapter and then
 * writes the preview and the comment count to the profile_minifeed cache. The preview holds at
 * most two comments: the event's first stored comment and the new one, credited to the current
 * user name.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsfeedDAO;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Iterator;

class ProfileContentFragment$21 extends BroadcastReceiver
{
	private ProfileContentFragment fragment;
	ProfileContentFragment$21(ProfileContentFragment profileContentFragment)
	{
		super();
		fragment = profileContentFragment;
	}
    public void onReceive(Context context, Intent intent)
    {
      String content = intent.getStringExtra("UPDATE_FEED_CONTENT");
      long time = intent.getLongExtra("UPDATE_FEED_TIME", -1L);
      long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1L);
      long pid = intent.getLongExtra("PID", -1L);
      // The count is sent as an int and widened to long here; it defaults to 0 when absent.
      long commentCount = intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", 0);
      if ((fragment.activity != null) && (fragment.model != null) && (pid == fragment.model.b))
      {
        // -1 means no event matched; the cache write below runs only once this is set.
        long updatedId = -1L;
        String[] names = null;
        String[] contents = null;
        long[] times = null;
        if ((fragment.currentEvents != null) && (0 != fragment.currentEvents.size()))
        {
          Iterator iterator = fragment.currentEvents.iterator();
          while (iterator.hasNext())
          {
            NewsfeedEvent event = (NewsfeedEvent)iterator.next();
            if (event.getFeedId() == feedId)
            {
              String[] oldNames = event.getFeedItem().getUserNameOfComment();
              String[] oldContents = event.getFeedItem().getContentOfComment();
              long[] oldTimes = event.getFeedItem().getTimeOfComment();
              // Keep the first existing comment and append the new one after it
              if ((oldNames != null) && (oldNames.length > 0) && (oldContents != null) && (oldContents.length > 0) && (oldTimes != null) && (oldTimes.length > 0))
              {
                // Example: stored names [A, B, C], with contents and times of the same shape,
                // become names [A, current user]; B and C drop out, since only index 0 of each old
                // array is kept.
                String firstName = oldNames[0];
                String firstContent = oldContents[0];
                long firstTime = oldTimes[0];
                names = new String[2];
                contents = new String[2];
                times = new long[2];
                names[0] = firstName;
                contents[0] = firstContent;
                times[0] = firstTime;
                names[1] = Variables.user_name;
                contents[1] = content;
                times[1] = time;
              }
              else
              {
                // Reached when any of the three old arrays is null or empty, so the preview
                // becomes only the new comment.
                names = new String[1];
                contents = new String[1];
                times = new long[1];
                names[0] = Variables.user_name;
                contents[0] = content;
                times[0] = time;
              }
              // The three arrays are set together with equal length (1 or 2), and index i of each
              // describes the same comment.
              event.getFeedItem().setUserNameOfComment(names);
              event.getFeedItem().setContentOfComment(contents);
              event.getFeedItem().setTimeOfComment(times);
              updatedId = event.getFeedId();
              // Only the first event with this feed id is updated.
              break;
            }
          }
        }
        if (fragment.adapter != null) {
          fragment.adapter.setData(fragment.currentEvents);
        }
        try
        {
          // The && short-circuits, so the array checks are reached only after a match, when both
          // branches above have assigned the arrays.
          if ((updatedId != -1L) && (!TextUtils.isEmpty(names.toString())) && (!TextUtils.isEmpty(contents.toString())) && (!TextUtils.isEmpty(times.toString())))
            ((NewsfeedDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PROFILE_MINIFEED)).updateNewsfeedComments(fragment.activity, "profile_minifeed", false, updatedId, names, contents, times, commentCount);
        }
        catch (Exception exception)
        {
          // A failed cache write leaves the in-memory change in place; the error is only printed.
          exception.printStackTrace();
        }
      }
    }
  }
