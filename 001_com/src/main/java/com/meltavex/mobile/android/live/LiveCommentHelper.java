package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Comment source of a live room: every few seconds it asks for the comments after the newest one
 * seen, queues the new ones (ids not seen before) on manager.pendingComments, and advances the
 * cursor. release stops the polling; refreshLiveHelper starts it over from the newest comment.
 */
public class LiveCommentHelper extends CommentHelper {

    private static final String TAG = "LiveCommentHelper";
    private static final long POLL_INTERVAL_MILLIS = 3 * 1000;

    /** Id of the newest comment queued so far; 0 before the first answer. */
    private long lastCommentId = 0;
    private boolean stopped = false;
    private int generation = 0;

    public LiveCommentHelper(LiveCommentManager manager) {
        super(manager);
    }

    @Override
    public void initListener() {
        super.initListener();
        response = new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest req, JsonObject jo) {
                JsonArray ja = jo.getJsonArray("comment_list");
                final ArrayList<LiveCommentData> comments = parseQueueComments(ja);
                if (comments.isEmpty()) {
                    return;
                }
                manager.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        for (LiveCommentData data : comments) {
                            if (commentIds.add(data.roomId) && !manager.isBlocked(data.userId)) {
                                manager.pendingComments.addLast(data);
                            }
                            if (data.roomId > lastCommentId) {
                                lastCommentId = data.roomId;
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public void reset() {
        super.reset();
        stopped = false;
        // A new chain replaces any earlier one: the older task sees a newer generation and stops.
        final int myGeneration = ++generation;
        manager.postDelayedOnUi(POLL_INTERVAL_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (stopped || myGeneration != generation) {
                    return;
                }
                LiveRoomService.getCommentList(userId, roomId, lastCommentId, response);
                manager.postDelayedOnUi(POLL_INTERVAL_MILLIS, this);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        stopped = true;
    }

    @Override
    public void clear() {
        super.clear();
        commentIds.clear();
    }

    /** Starts polling again from the newest comment, e.g. after the room came back. */
    public void refreshLiveHelper() {
        Log.d(TAG, "refresh from comment " + lastCommentId);
        reset();
    }
}
