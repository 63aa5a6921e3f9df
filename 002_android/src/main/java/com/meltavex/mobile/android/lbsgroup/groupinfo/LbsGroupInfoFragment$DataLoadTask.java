/*
 * Runs one of two group-info database actions for LbsGroupInfoFragment, chosen by the first
 * integer passed to execute: 3 loads a Room and copies its fields into the fragment's groupInfo,
 * and 4 writes groupInfo back through LbsGroupDao.insertOrUpdateGroupById. Each action wraps its
 * work in a request object passed to DBEvent.sendDbRequest, and the task itself only prepares a
 * few fragment fields and submits. The two actions share state through the fragment's fields:
 * currentRoom, groupInfo, pageIndex, pageSize, maxMemberCount and isSendNotification. A save
 * stores the returned Room in currentRoom, and a later load returns that cached Room rather than
 * looking it up by roomId.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.AsyncTask;

import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

/**
 * Integer parameters carry the action code, no progress is published, and the result type is Void.
 */
class LbsGroupInfoFragment$DataLoadTask extends AsyncTask<Integer, Integer, Void> {
    /**
     * Every read and write in this task goes through this reference, including from the request
     * callbacks below. The fragment's fields are therefore the state shared between the load, the
     * save and the fragment itself.
     */
    final LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$DataLoadTask(LbsGroupInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * If the task is not already cancelled, this marks it cancelled with cancel(true) and then
     * runs the base onPostExecute. After this call, isCancelled() returns true.
     */
    private void finishTask(Void res) {
        if (!isCancelled()) {
            cancel(true);
            super.onPostExecute(res);
        }
    }

    /**
     * Dispatches on params[0]: 3 submits the load request, 4 syncs fields and submits the save
     * request, and any other code does nothing. execute must be given at least one non-null
     * Integer, because params[0] is unboxed without a check. A task that is already cancelled
     * submits nothing. The method always returns null.
     */
    private Void processAction(Integer... params) {
        if (!isCancelled()) {
            switch (params[0].intValue()) {
                case 3:
                    // Load the room from the database and copy its data into the group info
                    DBEvent.sendDbRequest(new DBInUiRequest<Room, Object>(null) {
                        private void applyRoomToGroup(Room room) {
                            LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom = room;
                            if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.userType != null) {
                                LbsGroupInfoFragment.access$2200(LbsGroupInfoFragment$DataLoadTask.this.fragment, LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom);
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.roomName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupDescription = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupDescription;
                                if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerId != null) {
                                    LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerId = Long.parseLong(LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerId);
                                }
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupMemberCount;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.maxMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.maxMemberCount;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupHeadUrl = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupHeadUrl;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.notifyType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.notifyType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.visibleType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.visibleType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.userType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.userType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.pageIndex = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.notifyType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.pageSize = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.userType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.maxMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.roomId = Long.parseLong(LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.roomId);
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupNumber = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupNumber;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.poiName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.poiName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.latitude = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.latitude;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.longitude = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.longitude;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupLevel = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupLevel;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupScore = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupScore;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupVipType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupVipType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.levelIcon = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.levelIcon;
                            }
                            LbsGroupInfoFragment.access$3600(LbsGroupInfoFragment$DataLoadTask.this.fragment);
                        }

                        private Room loadRoom() {
                            if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom == null) {
                                return Room.getRoom(String.valueOf(LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.roomId), null);
                            }
                            return LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom;
                        }

                        // Reuses the cached currentRoom when it is set. Otherwise it looks the
                        // room up by groupInfo.roomId as a decimal string; for example, roomId
                        // 1024 gives Room.getRoom("1024", null).
                        public Object dbOperation(Object object) {
                            if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom == null) {
                                return Room.getRoom(String.valueOf(LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.roomId), null);
                            }
                            return LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom;
                        }

                        public void onDbOperationFinishInUI(Object object, Object reuslt) {
                            // Casts the result to Room, matching what dbOperation returns, and
                            // stores it as the fragment's current room before any field is read.
                            Room room = (Room) reuslt;
                            LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom = room;
                            // A room whose userType is null leaves groupInfo and the mirrored
                            // fragment fields unchanged, but access$3600 below still runs.
                            if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.userType != null) {
                                // access$2200 receives the room before any groupInfo field is
                                // overwritten.
                                LbsGroupInfoFragment.access$2200(LbsGroupInfoFragment$DataLoadTask.this.fragment, LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom);
                                // Fields are copied one by one from the room into groupInfo. A new
                                // Room field needs a line here and, if it should persist, an
                                // argument in the save below.
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.roomName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupDescription = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupDescription;
                                // With no owner id, the previous groupInfo.groupOwnerId is kept. A
                                // non-numeric owner id throws NumberFormatException from
                                // Long.parseLong.
                                if (LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerId != null) {
                                    LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerId = Long.parseLong(LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerId);
                                }
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupOwnerName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupMemberCount;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.maxMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.maxMemberCount;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupHeadUrl = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupHeadUrl;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.notifyType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.notifyType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.visibleType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.visibleType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.userType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.userType;
                                // The fragment keeps its own copies: pageIndex takes notifyType,
                                // pageSize takes userType, and maxMemberCount takes groupType. The
                                // save path reads pageSize exactly as it is set here.
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.pageIndex = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.notifyType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.pageSize = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.userType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.maxMemberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupType;
                                // roomId is parsed without a null check, so the room must carry a
                                // numeric id; for example, "1024" becomes 1024L. A value outside
                                // the long range throws NumberFormatException.
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.roomId = Long.parseLong(LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.roomId);
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupNumber = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupNumber;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.poiName = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.poiName;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.latitude = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.latitude;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.longitude = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.longitude;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupLevel = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupLevel;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupScore = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupScore;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupVipType = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.groupVipType;
                                LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.levelIcon = LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom.levelIcon;
                            }
                            // Called for every result: after the copy when userType is set, and
                            // with groupInfo untouched when it is not.
                            LbsGroupInfoFragment.access$3600(LbsGroupInfoFragment$DataLoadTask.this.fragment);
                        }
                    });
                    break;
                case 4:
                    // Save the current group info to the database
                    LbsGroupInfoFragment lbsGroupInfoFragment = this.fragment;
                    // pageIndex and maxMemberCount are refreshed from groupInfo first, so the
                    // switch below and any later reader see the values about to be saved. pageSize
                    // is not refreshed and keeps what the last load set.
                    lbsGroupInfoFragment.pageIndex = this.fragment.groupInfo.notifyType;
                    lbsGroupInfoFragment = this.fragment;
                    lbsGroupInfoFragment.maxMemberCount = this.fragment.groupInfo.groupType;
                    // notifyType 1 turns isSendNotification on and 2 turns it off. Any other value
                    // leaves the previous flag in place, and that flag is still saved.
                    switch (this.fragment.pageIndex) {
                        case 1:
                            this.fragment.isSendNotification = true;
                            break;
                        case 2:
                            this.fragment.isSendNotification = false;
                            break;
                    }
                    // A SampleDBUIRequest has an argument-free dbOperation and UI callback; here
                    // only the database half does any work.
                    DBEvent.sendDbRequest(new SampleDBUIRequest() {
                        // Reads every argument from the fragment when this method runs, not when
                        // the request was submitted. Any edits to groupInfo made in between are
                        // therefore included.
                        public void dbOperation() {
                            // Ids are written back as decimal strings, which is the form the load
                            // path parses with Long.parseLong; for example, roomId 1024 becomes
                            // "1024".
                            String roomId = Long.toString(LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.roomId);
                            String groupName = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupName;
                            String headUrl = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupHeadUrl;
                            String description = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupDescription;
                            int memberCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupMemberCount;
                            int maxCount = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.maxMemberCount;
                            int notifyType = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.notifyType;
                            int visibleType = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.visibleType;
                            String groupNumber = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupNumber;
                            String ownerId = Long.toString(LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerId);
                            boolean sendNotification = LbsGroupInfoFragment$DataLoadTask.this.fragment.isSendNotification;
                            String ownerName = LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupOwnerName;
                            int pageSize = LbsGroupInfoFragment$DataLoadTask.this.fragment.pageSize;
                            // True only when pageSize is not 4 and extraFlag is 1. For example,
                            // pageSize 2 with extraFlag 1 gives true, pageSize 4 with extraFlag 1
                            // gives false, and extraFlag 0 gives false for any pageSize.
                            boolean extraFlagSet = LbsGroupInfoFragment$DataLoadTask.this.fragment.pageSize != 4 && LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.extraFlag == 1;
                            // Overwrites currentRoom even when it was already set, so the Room
                            // returned by the DAO replaces any earlier one.
                            LbsGroupInfoFragment$DataLoadTask.this.fragment.currentRoom = LbsGroupDao.insertOrUpdateGroupById(roomId, groupName, headUrl, description, memberCount, maxCount, notifyType, visibleType, groupNumber, ownerId, sendNotification, ownerName, pageSize, extraFlagSet, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.latitude, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.longitude, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.poiName, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupType, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupLevel, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupScore, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.groupVipType, LbsGroupInfoFragment$DataLoadTask.this.fragment.groupInfo.levelIcon);
                        }

                        // Nothing is refreshed here after a save; the new currentRoom is seen only
                        // by the next code that reads it.
                        public void onDbOperationFinishInUI() {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // Runs on the AsyncTask background thread and returns processAction's result, which is
        // always null.
        return processAction(params);
    }

    @Override
    protected void onPostExecute(Void res) {
        // AsyncTask calls this on the main thread after doInBackground unless the task was
        // cancelled; it delegates to finishTask.
        finishTask(res);
    }
}
