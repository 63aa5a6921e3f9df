/*
 * Looks up the chat Room for a room id through the database request queue, then opens the activity
 * detail screen for it. openActivityDetail builds one of these with the launch data and hands it
 * to DBEvent.sendDbRequest. dbOperation does the lookup and onDbOperationFinishInUI receives its
 * result. The useTerminalPage flag picks between launching a terminal activity and pushing the
 * fragment onto the current BaseActivity.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.Context;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

final class LbsGroupActivityDetailFragment$1 extends DBInUiRequest {
    private Context context;
    private boolean useTerminalPage;
    private String source;

    /**
     * The room id goes to the superclass. The other values are kept only for the launch after the
     * lookup.
     */
    LbsGroupActivityDetailFragment$1(Long roomId, boolean useTerminalPage, Context context, ActivityDataWapper activityData, String source) {
        super(roomId);
        this.useTerminalPage = useTerminalPage;
        this.context = context;
        this.activityData = activityData;
        this.source = source;
    }

    private void onRoomReady(Room room) {
        if (room != null) {
            if (this.useTerminalPage) {
                LbsGroupActivityDetailFragment.openTerminalDetail(this.context, room, this.activityData, this.source);
                return;
            }

            LbsGroupActivityDetailFragment.pushDetailFragment(this.context, room, this.activityData, this.source);

        }
    }

    private static Room loadRoom(Long roomId) {
        return Room.getRoom(String.valueOf(roomId), null);
    }

    private ActivityDataWapper activityData;

    @Override
    public final Object dbOperation(Object obj) {
        // The Long argument is turned into its decimal string as the key for Room.getRoom.
        return Room.getRoom(String.valueOf((Long) obj), null);
    }

    @Override
    public final void onDbOperationFinishInUI(Object obj, Object result) {
        // A null room opens nothing. Otherwise the flag chooses the launch path, and both paths
        // pack the same activity data into a Bundle.
        Room room = (Room) result;
        if (room != null) {
            if (this.useTerminalPage) {
                LbsGroupActivityDetailFragment.openTerminalDetail(this.context, room, this.activityData, this.source);
                return;
            }else{

                LbsGroupActivityDetailFragment.pushDetailFragment(this.context, room, this.activityData, this.source);
            }

        }
    }
}
