/*
 * Screen listing the user's discussion groups; when launched with an actionType argument it acts
 * as a room picker. createContentView builds the list and asks mHandler to read the stored rooms
 * and their head images. The end of the enter animation triggers onRefresh, which sets the
 * refreshing state and queries the server's group list. That reply shows the rooms and fires one
 * room-info query per room, counted in pendingRequests. refreshComplete ends the refresh and
 * reloads heads once the counter is 0.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QuitRoom;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.concurrent.atomic.AtomicInteger;

@ViewMapping(R.layout.discussion_group_list_layout)
@BackTop(method = "clearRooms")
public class AllGroupFragment extends MiniPublishFragment implements
        OnPullDownListener {
    @ViewMapping(R.id.chat_rooms_list)
    ScrollOverListView mListView;
    String accountHeadUrl;
    long accountUid;
    String accountIntro;
    String accountName;
    long feedId;
    boolean isFromChat;
    ChatAction chatAction;
    GroupInfo groupInfo;

    AllGroupFragment$AllGroupAdapter adapter;

    EmptyErrorView emptyView;

    Activity mActivity;

    private String savedText;

    /**
     * Room-info queries still waiting for a reply. A new counter replaces it on each group-list
     * reply, and refreshComplete acts only when it reads 0.
     */
    AtomicInteger pendingRequests = new AtomicInteger(0);

    MessageHistory forwardMessage;
    String sourceFilter;
    int model;
    int hashCode;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler mMainHandler = new AllGroupFragment$1(this);

    Bundle shareBundle = null;

    /**
     * Set in createContentView; refreshComplete uses it, so the view must exist before any reply
     * arrives.
     */
    Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.args;
        // args must be set before onCreate. Without actionType, chatAction stays null and every
        // row opens a plain chat.
        if (!TextUtils.isEmpty(bundle.getString("actionType"))) {
            // valueOf throws IllegalArgumentException for a name that is not a ChatAction
            // constant.
            chatAction = ChatAction.valueOf(bundle.getString("actionType"));
            forwardMessage = (MessageHistory) bundle.getSerializable("forwardMessage");
            if (chatAction == ChatAction.FEED_TO_TALK) {
                sourceFilter = bundle.getString("source_filter");
                feedId = bundle.getLong("feed_id");
                model = bundle.getInt("model");
                hashCode = bundle.getInt("hash_code");
            }
            if (chatAction == ChatAction.GROUP_CARD) {
                sourceFilter = bundle.getString("source_filter");
                groupInfo = (GroupInfo) bundle.getSerializable("group_info");
                isFromChat = bundle.getBoolean("is_from_chat", false);
                bundle.getString("from_fragment");
            }
            if (chatAction == ChatAction.APPSHARE_TO_TALK) {
                // The whole argument bundle is kept because the click handler reads the share data
                // from it.
                shareBundle = bundle;
            }
            if (chatAction == ChatAction.PUBLIC_ACCOUNT) {
                accountName = bundle.getString("account_name");
                accountIntro = bundle.getString("account_intro");
                accountHeadUrl = bundle.getString("account_head_url");
                accountUid = bundle.getLong("account_uid");
            }
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The mapped inflation assigns mListView, so the list setup has to follow this call.
        ViewGroup viewGroup = (ViewGroup) ViewMapUtil.inflateMappedView(this, inflater, null);
        ClickMapping.bindClicks(viewGroup, this);
        adapter = new AllGroupFragment$AllGroupAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(this);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        emptyView = new EmptyErrorView(mActivity, viewGroup, mListView);
        mHandler = new AllGroupFragment$2(this);

        // Both messages are queued in order, so the stored rooms are requested before their head
        // images.
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessage(1);

        return viewGroup;
    }

    /**
     * loadGroupHeads
     * 从数据库中读取群列表的view显示数据(群头像和群友数量)
     */
    void loadGroupHeads() {
        // The request builds URLs and counts for the stored rooms and hands them to the adapter on
        // the UI thread.
        DBEvent.sendDbRequest(new AllGroupFragment$3(this));
    }

    /**
     * queryGroupList
     * 
     * 加载群列表
     */
    private void queryGroupList() {
        AllGroupFragment$4 handler = new AllGroupFragment$4(this);
        // Replies go to the handler, which fills the list; statuses 3 and 5 of the send go to the
        // wrapper, which ends the refresh.
        new AllGroupFragment$5(this, QueryGroupList.createNode(), handler).send();
    }

    /**
     * queryRoomInfo
     * 
     * @param room
     *            更新群成员和群头像的数据
     */
    void queryRoomInfo(Room room) {
        AllGroupFragment$6 handler = new AllGroupFragment$6(this);
        // One handler and wrapper pair per room; each reply or status 5 lowers pendingRequests.
        new AllGroupFragment$7(this, QueryRoomInfo.createNode(room.roomId), handler).send();
    }

    /**
     * updateRefreshState
     * 
     * @param refreshed
     *            更改刷新状态
     */
    void updateRefreshState(boolean refreshed) {
        if (refreshed) {
            finishRefreshData();
        } else {
            startRefreshData();
        }
    }

    private void quitRoom(Room room) {
        AllGroupFragment$8 handler = new AllGroupFragment$8(this);
        new AllGroupFragment$9(this, QuitRoom.createNode(room.roomId), handler).send();
    }

    void refreshComplete() {
        // With three rooms, the first two replies leave the count at 2 and then 1 and do nothing;
        // the third reaches 0 and ends the refresh.
        if (pendingRequests.get() == 0) {
            // Replies arrive on the talk thread; the list view is touched on the main thread only.
            mMainHandler.post(() -> mListView.refreshComplete());
            Message msg = mMainHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = 1;
            msg.arg2 = 1;
            // arg1 1 ends the refresh state and arg2 1 redraws the rows.
            mMainHandler.sendMessage(msg);

            // Reloads head images and member counts from the database once the queries are done.
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.ChatActivity_184);
    }

    @ProguardKeep
    public void clearRooms() {
        boolean shouldClearRooms = Variables.shouldClearRooms;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The first server refresh starts only after the enter animation ends.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Message msg = mMainHandler.obtainMessage();
        // arg1 0 puts the list into its refreshing state and arg2 0 skips the redraw.
        msg.what = 1;
        msg.arg1 = 0;
        msg.arg2 = 0;
        mMainHandler.sendMessage(msg);

        queryGroupList();
    }

    @Override
    public void onMore() {
    }

    @Override
    public void refreshData() {
        super.refreshData();
        mListView.update2RefreshStatus();
    }

    @Override
    public void clear() {
    }
}
