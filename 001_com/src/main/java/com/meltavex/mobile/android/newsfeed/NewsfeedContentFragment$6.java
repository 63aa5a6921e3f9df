/*
 * Updates one cached feed entry when a broadcast reports a new comment, a share count or a comment
 * count, then refreshes the adapter from the fragment's event list. It reads the feed id, the
 * comment text, the time and the counts from intent extras, then walks the current request's feed
 * list. On the first entry whose id matches, it appends the current user's comment to the entry's
 * four parallel comment arrays, dropping the oldest comment once ten are held. Counts are written
 * only when their extras are present, and the entry is re-initialised afterwards. Nothing changes
 * unless the fragment still has an activity.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$6 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$6(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing comment text gives null, which skips the comment update. Each missing numeric
        // extra defaults to -1, which the count checks further down treat as not sent.
        String stringExtra = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
        long longExtra = intent.getLongExtra("UPDATE_FEED_TIME", -1);
        long longExtra2 = intent.getLongExtra("UPDATE_FEED_ID", -1);
        long intExtra = (long) intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
        long intExtra2 = (long) intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
        if (this.fragment.activity != null) {
            // The wrapper list holds exactly one list, so the outer loop runs once. The break
            // further down ends only the inner loop, which stops at the first matching feed id.
            List arrayList = new ArrayList();
            arrayList.add(this.fragment.currentRequest.feedList);
            for (List list : (List<List>) arrayList) {
                for (NewsfeedEvent newsfeedEvent : (List<NewsfeedEvent>) list) {
                    if (newsfeedEvent.getFeedId() == longExtra2) {
                        // The comment arrays are left alone when no text was sent or the entry has
                        // clickDisabled set. The share and comment counts below are still applied
                        // in both cases.
                        if (!(stringExtra == null || newsfeedEvent.clickDisabled)) {
                            String[] userNames = newsfeedEvent.getFeedItem().getUserNameOfComment();
                            long[] userIds = newsfeedEvent.getFeedItem().getUserIdsOfComment();
                            String[] contents = newsfeedEvent.getFeedItem().getContentOfComment();
                            long[] times = newsfeedEvent.getFeedItem().getTimeOfComment();
                            String[] newNames;
                            long[] newIds;
                            String[] newContents;
                            long[] newTimes;
                            // Only names, contents and times are tested here. If any of them is
                            // null or empty, all four arrays are replaced by one-element arrays
                            // that hold just the new comment.
                            if (userNames == null || userNames.length <= 0 || contents == null || contents.length <= 0 || times == null || times.length <= 0) {
                                newNames = new String[1];
                                newIds = new long[1];
                                newContents = new String[1];
                                newTimes = new long[1];
                                newNames[0] = Variables.user_name;
                                newIds[0] = Variables.user_id;
                                newContents[0] = stringExtra;
                                newTimes[0] = longExtra;
                            } else {
                                String[] nameCopy = new String[userNames.length];
                                long[] idCopy = new long[userNames.length];
                                String[] contentCopy = new String[userNames.length];
                                long[] timeCopy = new long[userNames.length];
                                // The copy reads ids, contents and times at each index of the
                                // names array, so all four arrays must be at least as long as the
                                // names array.
                                for (int i = 0; i < userNames.length; i++) {
                                    nameCopy[i] = userNames[i];
                                    idCopy[i] = userIds[i];
                                    contentCopy[i] = contents[i];
                                    timeCopy[i] = times[i];
                                }
                                int size;
                                // With fewer than ten comments the arrays grow by one. For
                                // example, 3 comments give size 4, indices 2 to 0 keep their
                                // places, and the new comment goes to index 3. With ten comments
                                // the size stays 10: indices 9 to 1 move down to 8 to 0, which
                                // drops index 0.
                                if (userNames.length < 10) {
                                    // room left: append the new comment after the existing ones
                                    size = userNames.length + 1;
                                    newNames = new String[size];
                                    newIds = new long[size];
                                    newContents = new String[size];
                                    newTimes = new long[size];
                                    for (int index = size - 2; index >= 0; index--) {
                                        newNames[index] = nameCopy[index];
                                        newIds[index] = idCopy[index];
                                        newContents[index] = contentCopy[index];
                                        newTimes[index] = timeCopy[index];
                                    }
                                } else {
                                    // full: drop the oldest comment and shift the rest forward
                                    size = userNames.length;
                                    newNames = new String[size];
                                    newIds = new long[size];
                                    newContents = new String[size];
                                    newTimes = new long[size];
                                    for (int length = size - 1; length > 0; length--) {
                                        newNames[length - 1] = nameCopy[length];
                                        newIds[length - 1] = idCopy[length];
                                        newContents[length - 1] = contentCopy[length];
                                        newTimes[length - 1] = timeCopy[length];
                                    }
                                }
                                // The new comment always takes the last slot, under the current
                                // user's name and id from Variables.
                                newNames[size - 1] = Variables.user_name;
                                newIds[size - 1] = Variables.user_id;
                                newContents[size - 1] = stringExtra;
                                newTimes[size - 1] = longExtra;
                            }
                            newsfeedEvent.getFeedItem().setUserNameOfComment(newNames);
                            newsfeedEvent.getFeedItem().setUserIdsOfComment(newIds);
                            newsfeedEvent.getFeedItem().setContentOfComment(newContents);
                            newsfeedEvent.getFeedItem().setTimeOfComment(newTimes);
                        }
                        // Counts are narrowed back to int, because they were widened to long only
                        // for the -1 check.
                        if (intExtra2 != -1) {
                            newsfeedEvent.getFeedItem().setShareCount((int) intExtra2);
                        }
                        if (intExtra != -1) {
                            newsfeedEvent.getFeedItem().setCommentCount((int) intExtra);
                        }
                        newsfeedEvent.init();
                        break;
                    }
                }
            }
            // The adapter is refreshed from the fragment's events list, even when no entry matched
            // the feed id.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.setData(this.fragment.events);
            }
        }
    }
}
