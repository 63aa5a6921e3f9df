/*
 * A process-wide enum singleton that holds an ordered list of live-room Bundles and a cursor
 * (currentIndex) into that list. Items are turned into Bundles on the way in, and
 * findBundle/setCurrentIndex position the cursor by room id. getNextBundle and getPreBundle move
 * the cursor with wraparound at both ends. getNextUrl and getPreUrl only peek at the neighbour's
 * faceUrl without moving the cursor. Both fields are public, so any caller can read or change the
 * list and the cursor directly.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public enum LiveRoomListDataSaver {
    INSTANCE;
    /**
     * Entries are indexed by currentIndex; clearing or refilling the list does not reset the
     * cursor.
     */
    public ArrayList<Bundle> videoList = new ArrayList<>();
    public int currentIndex = 0;

    public static final String MODEL = "slide";

    /**
     * Entries that are not LiveDataItem are skipped, so [item, header, item] adds two bundles;
     * entries are appended with no duplicate check.
     */
    public void addAll(List<Object> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof LiveDataItem) {
                addBundle((LiveDataItem) list.get(i));
            }
        }
    }

    public void addBundle(Bundle bundle) {
        videoList.add(bundle);
    }

    /**
     * currentIndex is left as it was, so call setCurrentIndex or reValueCurrentIndex afterwards.
     */
    public void clearAndAddAll(List<Object> list) {
        clearData();
        addAll(list);
    }

    public void clearData() {
        videoList.clear();
    }

    /**
     * Returns the first match from a linear scan, or -1. Bundle.getLong returns 0 for a missing
     * key, so looking up id 0 matches a bundle with no liveRoomId.
     */
    public int findBundle(long liveRoomId) {
        for (int i = 0; i < videoList.size(); i++) {
            long temp = videoList.get(i).getLong("liveRoomId");
            if (temp == liveRoomId) {
                return i;
            }
        }
        return -1;
    }

    public String getFaceUrl() {
        if (videoList.size() > 0) {
            // A negative cursor, such as -1 after a lookup miss, reads entry 0.
            return videoList.get(currentIndex > 0 ? currentIndex : 0).getString("faceUrl");
        }
        return "";
    }

    /**
     * Wraps forward: with 3 entries and cursor 2, the cursor becomes 0. The list must not be
     * empty, because the wrap branch reads index 0.
     */
    public Bundle getNextBundle() {
        if (currentIndex + 1 < videoList.size()) {
            currentIndex += 1;
            Log.d("TouchEventHandleFrameLayoutd", "" + currentIndex);
            return videoList.get(currentIndex);
        } else {
            currentIndex = 0;
            Log.d("TouchEventHandleFrameLayoutd", "" + currentIndex);
            return videoList.get(currentIndex);
        }
    }

    public String getNextUrl() {
        // Peeks without moving: with 3 entries and cursor 2 it reads entry 0; with cursor 1 it
        // reads entry 2.
        if (currentIndex < videoList.size() - 1)
            return videoList.get(currentIndex + 1).getString("faceUrl", "");
        else
            return videoList.get(0).getString("faceUrl", "");
    }

    public Bundle getPreBundle() {
        // Wraps backward: with cursor 0 and 3 entries the cursor becomes 2; otherwise it just
        // steps down by one.
        if (currentIndex - 1 > -1) {
            currentIndex -= 1;
            Log.d("TouchEventHandleFrameLayoutd", "" + currentIndex);
            return videoList.get(currentIndex);
        } else {
            currentIndex = videoList.size() - 1;
            return videoList.get(currentIndex);
        }
    }

    public String getPreUrl() {
        // When the cursor is 0, currentIndex + size - 1 is the last index, so with 3 entries it
        // reads entry 2.
        return currentIndex > 0 ? videoList.get(currentIndex - 1).getString("faceUrl", "") : videoList.get(currentIndex + videoList.size() - 1).getString("faceUrl", "");
    }

    /**
     * Clamps the cursor into [0, size-1]; on an empty list the first step sets -1 and the second
     * sets 0.
     */
    public void reValueCurrentIndex() {
        if (currentIndex >= videoList.size()) {
            currentIndex = videoList.size() - 1;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
    }

    public void setCurrentIndex(long liveRoomId) {
        // -1 leaves the cursor unchanged; an id that is not in the list sets the cursor to -1
        // through findBundle.
        if (liveRoomId == -1) return;
        currentIndex = findBundle(liveRoomId);
        Log.d("TouchEventHandleFrameLayoutd", "" + currentIndex);
    }
    /**
     * userId comes from the current user in Variables rather than from the item, and every bundle
     * gets model "slide".
     */
    public void addBundle(LiveDataItem item){
        Bundle bundle = new Bundle();
        bundle.putLong("liveRoomId", item.liveRoomId);
        bundle.putLong("playerId", item.playerId);
        bundle.putLong("userId", Variables.user_id);
        bundle.putString("playerName",item.name);
        bundle.putString("faceUrl", item.headUrl);
        bundle.putString("model",MODEL);
        addBundle(bundle);
    }
}
