/*
 * Shows the LBS groups the current user has joined as a pull-to-refresh list, where a tap
 * forwards, shares or opens a group depending on the action passed in the arguments. onCreate
 * reads the action and its extras into fields that the adapter's click handler reads later.
 * onCreateView wires the list and queues two loads on LoadHandler: message 0 reads joined groups
 * from the database, and message 1 fetches them from the network, stores them and reads them back.
 * Both paths post a message 0 with the room list to mMainHandler, which fills the adapter and ends
 * the refresh state.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.lbsgroup_all_layout)
public class AllLBSGroupFragment extends BaseFragment {

    private static final String TAG = "AllLBSGroupFragment";

    private String cachedTitle;
    /**
     * hashCode through feedModel are set only for FEED_TO_TALK, and the adapter broadcasts them
     * back with the chosen room.
     */
    int hashCode;
    String sourceFilter;
    long feedId;
    int feedModel;
    /**
     * Null when the arguments carry no actionType. The adapter then opens the tapped group's chat.
     */
    ChatAction actionType;
    MessageHistory forwardMessage;
    /**
     * Set to the whole argument bundle only for APPSHARE_TO_TALK. The adapter's share branch needs
     * it to be non-null to show the share dialog.
     */
    Bundle shareArgs = null;
    GroupInfo groupInfo;
    boolean isFromChat;
    String accountName;
    String accountIntro;
    String accountHeadUrl;
    long accountUid;
    EmptyErrorView emptyErrorView;

    /**
     * Cached in onCreateView. The adapter uses it to start chats, send broadcasts and finish.
     */
    Activity mActivity;
    @ViewMapping(R.id.group_list_view)
    ScrollOverListView mListView;
    AllLBSGroupFragment$LBSGroupAdapter adapter;
    Handler mHandler;

    public void clear() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args is inherited from BaseFragment. An empty or missing actionType leaves every action
        // field at its default. ChatAction.valueOf throws IllegalArgumentException for a name that
        // is not one of its constants.
        if (!TextUtils.isEmpty(args.getString("actionType"))) {
            Log.d("MARK", "LBSGROUP转发！");
            actionType = ChatAction.valueOf(args.getString("actionType"));
            forwardMessage = (MessageHistory) args.getSerializable("forwardMessage");
            if (actionType == ChatAction.FEED_TO_TALK) {
                sourceFilter = args.getString("source_filter");
                feedId = args.getLong("feed_id");
                feedModel = args.getInt("model");
                hashCode = args.getInt("hash_code");
            }
            if (actionType == ChatAction.GROUP_CARD) {
                groupInfo = (GroupInfo) args.getSerializable("group_info");
                isFromChat = args.getBoolean("is_from_chat");
                args.getString("from_fragment");
            }
            if (actionType == ChatAction.PUBLIC_ACCOUNT) {
                accountName = args.getString("account_name");
                accountIntro = args.getString("account_intro");
                accountHeadUrl = args.getString("account_head_url");
                accountUid = args.getLong("account_uid");
            }
            if (actionType == ChatAction.APPSHARE_TO_TALK) {
                shareArgs = args;
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        mActivity = getActivity();
        // Inflation also binds mListView through its ViewMapping, so the list calls below must
        // come after it.
        View v = ViewMapUtil.inflate(this, inflater, null);
        ClickMapping.bindClicks(v, this);

        adapter = new AllLBSGroupFragment$LBSGroupAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        // A pull only queues message 1 (network). The cached database list is not reloaded on
        // pull.
        // Named local classes, not anonymous ones: AllLBSGroupFragment$1 is a piece file of its own.
        class PullRefreshListener implements ScrollOverListView.OnPullDownListener {
            public void onMore() {
            }

            public void onRefresh() {
                mListView.update2RefreshStatus();
                mHandler.sendEmptyMessage(1);
            }
        }
        mListView.setOnPullDownListener(new PullRefreshListener());

        // Created before the loads are queued, because mMainHandler's handling of message 0 shows
        // or hides it.
        emptyErrorView = new EmptyErrorView(mActivity, container, mListView);

        // Created on the thread running onCreateView, so its messages run through that thread's
        // looper.
        class LoadHandler extends Handler {
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    // Database path: it reads the joined groups through a DBEvent request, then
                    // sends the list to mMainHandler as message 0.
                    case 0: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startRefreshData();
                            }
                        });
                        Log.d("MARK", TAG + " - 收到消息！ type = 0, Refresh From DB.");
                        DBEvent.sendDbRequest(new DBInUiRequest(null) {
                            @Override
                            public Object dbOperation(Object data) {
                                return LbsGroupDao.getAllJoinedGroup("" + Variables.user_id);
                            }

                            @Override
                            public void onDbOperationFinishInUI(Object data, Object result) {
                                List<Room> rooms = (List<Room>) result;
                                Message message = mMainHandler.obtainMessage();
                                message.what = 0;
                                message.arg1 = 1;
                                message.obj = rooms;
                                mMainHandler.sendMessage(message);
                            }
                        });
                    } break;
                    // Network path, also used by pull-to-refresh. The list changes only after
                    // loadGroups has stored the response and read it back.
                    case 1: {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startRefreshData();
                            }
                        });
                        Log.d("MARK", TAG + " - 收到消息！ type = 1, Refresh From Network");
                        loadGroups();
                    } break;
                }
            }
        }
        mHandler = new LoadHandler();
        // Queues the database load before the network load. Each load ends the refresh state when
        // its result is handled.
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessage(1);
        return v;
    }


    private void loadGroups() {
        // Filled inside the database operation and read afterwards by onDbOperationFinishInUI, so
        // the two callbacks share this one list.
        final List<Room> roomList = new ArrayList<Room>();
        final int mUserId = (int) Variables.user_id;
        // Only a JsonObject response that Methods.noError accepts updates the database. Any other
        // response just ends the refresh state and leaves the list as it was.
        class GroupsResponse implements INetResponse {
            public void response(INetRequest request, JsonValue response,
                    Throwable error) {
                if (response instanceof JsonObject) {
                    final JsonObject json = (JsonObject) response;
                    if (Methods.noError(request, json)) {
                        final int count = (int) json.getNum("count");
                        DBEvent.sendDbRequest(new SampleDBUIRequest() {
                            @Override
                            public void dbOperation() {
                                // Clears the joined flag on every FRESH_MAN_GROUP room first, so a
                                // group missing from the response drops out of getAllJoinedGroup.
                                // Groups in the response are then marked by their hasJoined value.
                                new Update(Room.class).set("lbsgroup_has_joined = ?", false).where("room_type = ?", RoomType.FRESH_MAN_GROUP).execute();
                                // With count 0, or with no group_list, roomList stays empty. The
                                // message below then clears the list and shows the empty view.
                                if (count > 0) {
                                    JsonArray groups = json.getJsonArray("group_list");
                                    if (groups != null) {
                                        JsonObject[] groupJsons = new JsonObject[groups.size()];
                                        groups.copyInto(groupJsons);
                                        for (JsonObject groupJson : groupJsons) {
                                            GroupInfo groupInfo = new GroupInfo();
                                            groupInfo.parseJson(groupJson);
                                            // The flag after the empty string is false only for
                                            // notifyType 2. The joined flag is true only when
                                            // hasJoined is 1.
                                            LbsGroupDao.insertOrUpdateGroupById(String.valueOf(groupInfo.groupId), groupInfo.groupName, groupInfo.groupHeadUrl, groupInfo.description, groupInfo.memberCount
                                                    , groupInfo.maxMemberCount, groupInfo.notifyType, groupInfo.visibleType, groupInfo.groupNumber, "", (groupInfo.notifyType == 2) ? false : true, groupInfo.groupOwnerName, groupInfo.userType, groupInfo.hasJoined == 1,
                                                    groupInfo.latitude, groupInfo.longitude, groupInfo.locationName, groupInfo.groupType, groupInfo.groupLevel, groupInfo.groupScore, groupInfo.vipType, groupInfo.levelIcon);
                                        }
                                        // Reads back all joined groups after the upserts, so the
                                        // list shows stored rows rather than the raw response.
                                        roomList.addAll(LbsGroupDao.getAllJoinedGroup(String.valueOf(Variables.user_id)));
                                    }
                                }
                            }

                            @Override
                            public void onDbOperationFinishInUI() {
                                Log.d("MARK", "刷新好友列表 - 从网络拉取LBS群组信息并存入数据库完成，count = " + count);
                                Message message = mMainHandler.obtainMessage();
                                message.what = 0;
                                message.arg1 = 1;
                                message.obj = roomList;
                                mMainHandler.sendMessage(message);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                finishRefreshData();
                                mListView.refreshComplete();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            finishRefreshData();
                            mListView.refreshComplete();
                        }
                    });
                }
            }
        }
        ServiceProvider.getGroupsForUser(new GroupsResponse(), mUserId, 0, 0, false);
    }

    /**
     * Created when the fragment object is constructed, so it exists before onCreateView queues any
     * load that posts to it.
     */
    Handler mMainHandler = new AllLBSGroupFragment$1(this);

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.all_lbsgroup);
    }
}
