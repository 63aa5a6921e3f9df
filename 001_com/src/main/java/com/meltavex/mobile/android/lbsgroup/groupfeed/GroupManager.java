/*
 * Keeps GroupInfo objects in memory, keyed by group id, in the single enum instance that the whole
 * process shares. storeGroupInfo or updateGroup puts an entry, and getLocalGroupInfo or
 * getGroupInfo reads it back, returning null on a miss.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.util.Log;

import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;

import java.util.HashMap;

public enum GroupManager {
    INSTANCE;
    private HashMap<Long,GroupInfo> groupInfoMap = new HashMap<>();
    private HashMap<Long,String> groupCoverUrlMap = new HashMap<>();

    enum GROUPINFO_REQUEST {
        GROUPINFO_LOCAL_ONLY,
        GROUPINFO_NET_ONLY,
        GROUPINFO_ANYWAY
    }

    public GroupInfo getLocalGroupInfo(long groupId){
        // storeGroupInfo never puts null, so any hit here has an entry whose notifyType can be
        // logged.
        if (groupInfoMap.containsKey(groupId)){
            Log.v("devlog", "get groupNotify-----"+groupInfoMap.get(groupId).notifyType);
            return groupInfoMap.get(groupId);
        }
        return null;
    }

    /** Same as getLocalGroupInfo. */
    public GroupInfo getGroupInfo(long groupId){
        return getLocalGroupInfo(groupId);
    }

    /** Same as storeGroupInfo. */
    public void updateGroup(GroupInfo info){
        storeGroupInfo(info);
    }

    public void storeGroupInfo(GroupInfo info){
        if (info!=null){
            Log.v("devlog", "store groupNotify-----"+info.notifyType);
            // A later store with the same groupId replaces the earlier object.
            groupInfoMap.put(info.groupId,info);
        }
    }
}
