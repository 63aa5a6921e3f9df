/*
 * Applies a comment or share update broadcast to one feed event of this profile. When PID equals
 * mModel.uid, it finds the event whose id is UPDATE_FEED_ID and appends the current user's name,
 * id, comment text and time to the event's four parallel commenter arrays, keeping at most ten. It
 * then applies any share and comment counts sent, calls initData and refreshes the feeds. The four
 * arrays are replaced together, so their indexes stay aligned.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Iterator;

class ProfileSubForOtherFragment$16 extends BroadcastReceiver {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$16(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long pid = intent.getLongExtra("PID", -1);
        if (this.fragment.activity != null && this.fragment.mModel != null && pid == this.fragment.mModel.uid) {
            String comment = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
            long updateTime = intent.getLongExtra("UPDATE_FEED_TIME", -1);
            long currentId = intent.getLongExtra("UPDATE_FEED_ID", -1);
            // The counts come from int extras widened to long; -1, the default for a missing
            // extra, means that count is left unchanged.
            long count = intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT", -1);
            long shareCount = intent.getIntExtra("UPDATE_FEED_SHARE_COUNT", -1);
            Iterator it = this.fragment.feedEvents.iterator();
            while (it.hasNext()) {
                NewsfeedEvent event = (NewsfeedEvent) it.next();
                if (event.getFeedId() == currentId) {
                    // The comment arrays change only when comment text was sent and the event
                    // allows comments; the counts below still apply either way.
                    if (!(comment == null || event.isCommentDisabled())) {
                        String[] names = event.getFeedItem().getCommenterNames();
                        long[] uid = event.getFeedItem().getCommenterIds();
                        String[] comments = event.getFeedItem().getContentOfComment();
                        long[] time = event.getFeedItem().getTimeOfComment();
                        String[] newNames;
                        long[] uid2;
                        String[] newComments;
                        long[] time2;
                        // If names, comments or time is null or empty, the history is replaced by
                        // a single entry holding the new comment.
                        if (names == null || names.length <= 0 || comments == null || comments.length <= 0 || time == null || time.length <= 0) {
                            newNames = new String[1];
                            uid2 = new long[1];
                            newComments = new String[1];
                            time2 = new long[1];
                            newNames[0] = Variables.user_name;
                            uid2[0] = Variables.user_id;
                            newComments[0] = comment;
                            time2[0] = updateTime;
                        } else {
                            // The copies are sized by names.length and read uid, comments and time
                            // at the same indexes, so those arrays must be at least that long.
                            String[] namesCopy = new String[names.length];
                            long[] idsCopy = new long[names.length];
                            String[] commentsCopy = new String[names.length];
                            long[] timesCopy = new long[names.length];
                            for (int i = 0; i < names.length; i++) {
                                namesCopy[i] = names[i];
                                idsCopy[i] = uid[i];
                                commentsCopy[i] = comments[i];
                                timesCopy[i] = time[i];
                            }
                            int num = namesCopy.length;
                            // Keep at most 10 comments; once full, the oldest one is dropped
                            if (namesCopy.length < 10) {
                                num++;
                                String[] user_name = new String[num];
                                long[] new_uid = new long[num];
                                String[] new_comment = new String[num];
                                long[] new_time = new long[num];
                                for (int i = num - 2; i >= 0; i--) {
                                    user_name[i] = namesCopy[i];
                                    new_uid[i] = idsCopy[i];
                                    new_comment[i] = commentsCopy[i];
                                    new_time[i] = timesCopy[i];
                                }
                                newNames = user_name;
                                uid2 = new_uid;
                                newComments = new_comment;
                                time2 = new_time;
                            } else {
                                String[] user_name2 = new String[namesCopy.length];
                                long[] new_uid2 = new long[namesCopy.length];
                                String[] new_comment2 = new String[namesCopy.length];
                                long[] new_time2 = new long[namesCopy.length];
                                // This branch also runs for arrays longer than ten, which keep
                                // their length and likewise lose index 0.
                                for (int i = num - 1; i > 0; i--) {
                                    user_name2[i - 1] = namesCopy[i];
                                    new_uid2[i - 1] = idsCopy[i];
                                    new_comment2[i - 1] = commentsCopy[i];
                                    new_time2[i - 1] = timesCopy[i];
                                }
                                newNames = user_name2;
                                uid2 = new_uid2;
                                newComments = new_comment2;
                                time2 = new_time2;
                            }
                            // In both branches num - 1 is the last slot, so the new comment always
                            // ends up last.
                            newNames[num - 1] = Variables.user_name;
                            uid2[num - 1] = Variables.user_id;
                            newComments[num - 1] = comment;
                            time2[num - 1] = updateTime;
                        }
                        event.getFeedItem().setCommenterNames(newNames);
                        event.getFeedItem().setCommenterIds(uid2);
                        event.getFeedItem().setContentOfComment(newComments);
                        event.getFeedItem().setTimeOfComment(time2);
                    }
                    if (shareCount != -1) {
                        event.getFeedItem().setShareCount((int) shareCount);
                    }
                    if (count != -1) {
                        event.getFeedItem().setCommentCount((int) count);
                    }
                    // initData runs after all the setters on the matched event, and the loop then
                    // stops, so only the first event with that id is updated.
                    event.initData();
                    break;
                }
            }
            // The refresh happens whenever the PID matched, even if no event had the id.
            ProfileSubForOtherFragment.refreshFeeds(this.fragment);
        }
    }
}
