/*
 * Receiver for the feed update action. It finds the event whose feed item id matches
 * UPDATE_FEED_ID, updates its preview comments and comment count, re-inits the event, and hands
 * feedList back to the adapter.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class NewLbsGroupFeedFragment$7 extends BroadcastReceiver {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$7(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras read as null or -1: a null content leaves the preview comments alone, and
        // a count of -1 leaves the count alone.
        String content = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
        long updateTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
        long feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
        long commentCount = ((long)intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1));
        // Nothing is updated while the fragment holds no activity reference.
        if(this.fragment.activity == null) {
        }
        else {
            // feedList is wrapped in a one-element list, so the outer loop runs exactly once over
            // it.
            List<List<NewsfeedEvent>> allLists = new ArrayList<>();
            allLists.add(this.fragment.feedList);
            for(List<NewsfeedEvent> feeds : allLists) {
                Iterator<NewsfeedEvent> feedIterator = feeds.iterator();
                while(true) {
                    if (!feedIterator.hasNext())
                        break;

                    NewsfeedEvent event = feedIterator.next();
                    if (event.getFeedItem().getId() == feedId) {
                        if(content != null) {
                            String[] commentNames = event.getFeedItem().getCommentNames();
                            String[] commentContents = event.getFeedItem().getCommentContents();
                            long[] commentTimes = event.getFeedItem().getCommentTimes();
                            String[] newNames = null;
                            String[] newContents = null;
                            long[] newTimes = null;

                            // The preview keeps at most two comments. When the item has at least
                            // one name, content and time, its first entry is kept and the current
                            // user's new comment is appended; e.g. old ["A","B"] becomes ["A",
                            // current user].
                            if (commentNames != null && commentNames.length > 0 && commentContents != null && commentContents.length > 0 && (commentTimes != null) && commentTimes.length > 0) {
                                String lastName = commentNames[0];
                                String lastContent = commentContents[0];
                                long lastTime = commentTimes[0];
                                newNames = new String[2];
                                newContents = new String[2];


                                newTimes = new long[2];
                                newNames[0] = lastName;
                                newContents[0] = lastContent;
                                newTimes[0] = lastTime;
                                newNames[1] = Variables.user_name;
                                newContents[1] = content;
                                newTimes[1] = updateTime;

                            } else {
                                // With no usable earlier comment the preview becomes just the new
                                // comment, timed with UPDATE_FEED_TIME.
                                newNames = new String[1];
                                newContents = new String[1];
                                newTimes = new long[1];
                                newNames[0] = Variables.user_name;
                                newContents[0] = content;
                                newTimes[0] = updateTime;
                            }

                            event.getFeedItem().setCommentNames(newNames);
                            event.getFeedItem().setCommentContents(newContents);
                            event.getFeedItem().setCommentTimes(newTimes);

                        }

                        if(commentCount != -1) {
                            // The count arrived as an int extra widened to long, so the cast back
                            // loses nothing.
                            event.getFeedItem().setCommentCount(((int)commentCount));
                        }

                        // init runs for the matched event whether or not anything changed, and the
                        // search stops at the first match.
                        event.init();
                        break;
                    }
                }
            }

            // The adapter exists only after initViews; setData passes it the whole feedList again.
            if(this.fragment.newsfeedAdapter != null) {
                this.fragment.newsfeedAdapter.setData(this.fragment.feedList);
            }
        }
    }
}
