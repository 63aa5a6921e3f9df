package com.meltavex.xma.android.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.xma.CommunityInfo;
import com.meltavex.xma.FriendInfo;
import com.meltavex.xma.IncrementalSyncService$Client;
import com.meltavex.xma.SyncFriendsResponse;
import com.meltavex.xma.XMABaseRequest;
import com.meltavex.xma.model.CommunityMiddleItem;
import com.meltavex.xma.model.FriendMiddleItem;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.THttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One friend list sync against the incremental sync server (Thrift, binary protocol over HTTP).
 * The handler gets message 2 with the changes in its data (version, updateTime, syncType,
 * updateList, deleteList, communityList), 3 when nothing changed, or -1 when the sync failed.
 * The server's address is the system property xma.sync.url.
 */
public class SyncFriendListTask implements Runnable {
    public static final String SERVER_URL_PROPERTY = "xma.sync.url";
    private static final String DEFAULT_SERVER_URL = "http://xma.app.example/incsync";

    private final Handler mHandler;
    private volatile boolean mCancelled;
    private String mTid;
    private String mSessionKey;
    private long mLastSyncTime;
    private long mTimeout;
    private boolean mForceSync;

    public SyncFriendListTask(Handler handler) {
        mHandler = handler;
    }

    /** A forced sync sends version 0, so the server answers with the whole list. */
    public void configure(String tid, String sessionKey, long lastSyncTime, long timeout, boolean forceSync) {
        mTid = tid;
        mSessionKey = sessionKey;
        mLastSyncTime = lastSyncTime;
        mTimeout = timeout;
        mForceSync = forceSync;
    }

    public void cancel() {
        mCancelled = true;
    }

    @Override
    public void run() {
        Message msg;
        try {
            msg = toMessage(requestChanges());
        } catch (Exception e) {
            msg = mHandler.obtainMessage(-1);
        }
        if (!mCancelled) {
            mHandler.sendMessage(msg);
        }
    }

    private SyncFriendsResponse requestChanges() throws TException {
        THttpClient transport = new THttpClient(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL));
        if (mTimeout > 0) {
            transport.setConnectTimeout((int) mTimeout);
            transport.setReadTimeout((int) mTimeout);
        }
        XMABaseRequest request = new XMABaseRequest();
        request.setTicket(mTid);
        request.setVersion(mForceSync ? 0 : mLastSyncTime);
        Map<String, String> identity = new HashMap<String, String>();
        identity.put("sessionKey", mSessionKey);
        request.clientIdentity = identity;
        transport.open();
        try {
            return new IncrementalSyncService$Client(new TBinaryProtocol(transport)).syncFriends(request);
        } finally {
            transport.close();
        }
    }

    private Message toMessage(SyncFriendsResponse response) {
        if (response.resp == null || response.resp.isSetErrorInfo()) {
            return mHandler.obtainMessage(-1);
        }
        ArrayList<FriendMiddleItem> updates = new ArrayList<FriendMiddleItem>();
        if (response.updating != null) {
            for (FriendInfo info : response.updating) {
                updates.add(toItem(info));
            }
        }
        ArrayList<Integer> deletes = response.leaving == null
                ? new ArrayList<Integer>() : new ArrayList<Integer>(response.leaving);
        ArrayList<CommunityMiddleItem> communities = new ArrayList<CommunityMiddleItem>();
        if (response.communityInfos != null) {
            for (CommunityInfo info : response.communityInfos) {
                CommunityMiddleItem item = new CommunityMiddleItem();
                item.setCommunityId(info.communityId);
                item.setName(info.name);
                item.setMemberNum(info.memberNum);
                item.setLogoHead(info.logoHead);
                item.setRole(info.role);
                item.setPageId(info.pageId);
                communities.add(item);
            }
        }
        if (updates.isEmpty() && deletes.isEmpty() && communities.isEmpty()) {
            return mHandler.obtainMessage(3);
        }
        Bundle data = new Bundle();
        data.putLong("version", response.resp.getVersion());
        data.putLong("updateTime", System.currentTimeMillis());
        data.putInt("syncType", response.resp.syncType == null ? 1 : response.resp.syncType.getValue());
        data.putSerializable("updateList", updates);
        data.putSerializable("deleteList", deletes);
        data.putSerializable("communityList", communities);
        Message msg = mHandler.obtainMessage(2);
        msg.setData(data);
        return msg;
    }

    private static FriendMiddleItem toItem(FriendInfo info) {
        FriendMiddleItem item = new FriendMiddleItem();
        item.setId(info.id);
        item.setName(info.name);
        item.setPinyin(info.pinyin);
        item.setPhoneNumber(info.phoneNumber);
        item.setGroup(info.group);
        item.setGender(info.gender);
        item.setMainHeadUrl(info.mainHeadUrl);
        item.setStar(info.star);
        item.setZhubo(info.zhubo);
        item.setVipUrl(info.vipUrl);
        item.setNetwork(info.network);
        item.setUrl(info.url);
        return item;
    }
}
