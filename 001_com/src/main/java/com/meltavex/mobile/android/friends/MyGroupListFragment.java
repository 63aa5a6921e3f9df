/*
 * Fragment that shows the user's discussion groups and location groups in one expandable list with
 * a side letter index. onEnterAnimationEnd or a pull-down refresh calls loadGroups, which resets
 * four flags and queues MyGroupListFragment$3. That task sends an XMPP list query and an HTTP
 * group request. Each reply fills its list into dataHolder, sets its loaded flag and calls
 * afterLoading, which waits for both flags and then posts the UI update. Broadcast receivers
 * reload single lists from storage. The letter overlay is a window view added in showOverlay and
 * removed in onPause, and its tag records whether it is attached.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;

import java.util.List;

public class MyGroupListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Written by the network handlers and the broadcast reloads. It can be null after a parse that
     * finds nothing.
     */
    protected List<FriendItem> disGroupItems;
    protected List<FriendItem> lbsGroupItems;
    ExpandableFriendsListLayoutHolder layoutHolder;
    ExpandableFriendsDataHolder dataHolder;
    ExpandableFriendsListAdapter adapter;
    ExpandableFriendListView listView;
    BaseActivity activity;
    /**
     * Captured from Variables.user_id when the fragment is constructed, not read again later.
     */
    long mUserId = Variables.user_id;
    private long updateTime;
    private boolean isFirstTime = true;
    SectionIndexer sectionIndexer;
    Handler handler;
    MyGroupListFragment$OverlayThread overlayThread;
    TextView overlayView;
    EmptyErrorView emptyErrorView;
    private String mUserName;
    /**
     * Both loaded flags must be true before afterLoading posts anything. loadGroups resets them at
     * the start of each load.
     */
    boolean disGroupsLoaded = false;
    boolean lbsGroupsLoaded = false;
    /**
     * Combined in afterLoading: one failure shows that side's message, and two failures show a
     * generic resource string.
     */
    boolean disGroupError = false;
    boolean lbsGroupError = false;
    String disGroupErrorMsg = "";
    String lbsGroupErrorMsg = "";

    private LayoutInflater mInflater;
    /** The view the progress layout was added to */
    private ViewGroup container;

    /**
     * Replaces the handler created in onCreate. Requires mInflater and activity, so it runs from
     * onCreateView. Setting the tag to false first lets showOverlay attach the view.
     */
    private void initOverlay() {
        handler = new Handler();
        overlayThread = new MyGroupListFragment$OverlayThread(this, (byte) 0);
        overlayView = (TextView) mInflater.inflate(R.layout.overlay_view, null);
        overlayView.setTag(false);
        overlayView.setVisibility(View.INVISIBLE);
        showOverlay();
    }

    private void showOverlay() {
        // The tag guard stops the same view from being added to the WindowManager twice, which
        // would throw. The flags keep the overlay from taking focus or touches.
        if (overlayView != null && !(Boolean) overlayView.getTag()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlayView, lp);
            overlayView.setTag(true);
        }
    }

    private void hideOverlay() {
        // Mirrors showOverlay: the view is removed only while the tag says it is attached.
        if (overlayView != null && (Boolean) overlayView.getTag()) {
            WindowManager windowManager;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
            overlayView.setTag(false);
        }
    }

    /**
     * Needs listView and layoutHolder from initViews, so it runs in onViewCreated. dataHolder is
     * built before the adapter that wraps it, and the adapter before the first-name adapter that
     * wraps it in turn.
     */
    private void setupAdapter() {
        dataHolder = new ExpandableFriendsDataHolder(activity);
        dataHolder.setUserName(mUserName);

        adapter = new ExpandableFriendsListAdapter(activity, dataHolder, listView, layoutHolder, true,false,false);

        listView.setAdapter(adapter);

        layoutHolder.firstNameAdapter = new ExpandableFirstNameAdapter(activity, adapter);
        layoutHolder.firstNameListView.setAdapter(layoutHolder.firstNameAdapter);

        listView.setAllFriendsListLayoutHolder(layoutHolder);
        listView.setFriendsData(dataHolder);

        ExpandableFriendOnscrollListener listener = new ExpandableFriendOnscrollListener(listView, adapter, null, dataHolder, activity, layoutHolder);
        listView.setOnScrollListener(listener);

        listView.setOnPullDownListener(this);

        listView.setOnGroupCollapseListener(new MyGroupListFragment$1(this));

        listView.setOnGroupExpandListener(new MyGroupListFragment$2(this));

        layoutHolder.letterListView.setOnTouchingLetterChangedListener(new MyGroupListFragment$LetterListViewListener(this, (byte) 0));

        // The adapter is also the section indexer that the letter listener uses to turn letters
        // into positions.
        sectionIndexer = adapter;

    }

    /**
     * Repeats the letter-listener wiring from setupAdapter and requires the adapter to exist.
     */
    private void setupLetterListener() {
        layoutHolder.letterListView
                .setOnTouchingLetterChangedListener(new MyGroupListFragment$LetterListViewListener(this, (byte) 0));
        sectionIndexer = adapter;
    }

    /**
     * 更新右边的字母索引
     */
    void updateLetterIndex() {
        // An empty key list hides the strip entirely.
        if (adapter.indexKeys.size() == 0) {
            layoutHolder.letterListView.setVisibility(View.INVISIBLE);
        } else {
            layoutHolder.letterListView.setVisibility(View.VISIBLE);
            int firstFATCharLen = adapter.getGroupCount();
            // Length is keys + groups + 1. Example: with 3 groups and 4 keys, length is 8. Slots 0
            // and 7 are spaces, slots 1 and 2 hold the symbols of groups 0 and 1, and slots 3 to 6
            // end with the first char of each key.
            char[] chars = new char[adapter.indexKeys.size() + 2 + (firstFATCharLen)
                    - 1];
            chars[0] = ' ';
            for (int i = 0; i < firstFATCharLen; i++) {
                ExpandableFriendGroupModel group = adapter.getGroup(i);
                int style = group.getType();
                switch (style) {
                    case 0:
                        chars[i + 1] = '@';
                        break;
                    case 1:
                        chars[i + 1] = '$';
                        break;
                    case 3:
                        chars[i + 1] = '&';
                        break;
                }
            }
            for (int i = firstFATCharLen; i < chars.length - 1; i++) {
                chars[i] = adapter.indexKeys.get(i - firstFATCharLen).charAt(0);
            }
            chars[chars.length - 1] = ' ';
            layoutHolder.letterListView.setChars(chars);
            layoutHolder.letterListView.postInvalidate();
        }
    }


    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver commonGroupChangeReceiver = new MyGroupListFragment$11(this);

    private BroadcastReceiver deleteGroupReceiver = new MyGroupListFragment$12(this);

    void loadRoomInfo(Room room) {

        // A null room is skipped, so items without a room send no query.
        if (room == null)
            return;

        MyGroupListFragment$9 handler = new MyGroupListFragment$9(this);
        new MyGroupListFragment$10(this, QueryRoomInfo.createIq(room.roomId), handler).send();
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler refreshHandler = new MyGroupListFragment$14(this);

    /**
     * Static because MyGroupListFragment$6 calls it inside its transaction. A null room is
     * skipped.
     */
    static void saveGroup(Room room, boolean isDistGroup) {
        if (room != null) {
            LbsGroupDao.insertOrUpdateGroupById(
                    room.groupId, room.roomName, room.groupHeadUrl,
                    room.groupDescription, room.groupMemberCount,
                    room.maxMemberCount, room.notifyType,
                    room.visibleType, room.groupNumber, "",
                    room.isSendNotification,
                    room.groupOwnerName,
                    (room.groupOwnerId != null && Long.parseLong(room.groupOwnerId) == Variables.user_id) ? 0 : 1,
                    isDistGroup,
                    room.latitude,
                    room.longitude,
                    room.poiName,
                    room.groupType,
                    room.groupLevel,
                    room.groupScore,
                    room.groupVipType,
                    room.levelIcon
            );
        }
    }

    /**
     * groups may be null. See MyGroupListFragment$6 for how null is stored.
     */
    void syncGroupsToDb(final List<FriendItem> groups) {
        DBEvent.sendDbRequest(new MyGroupListFragment$6(this, groups));
    }

    /**
     * mInflater must already be set, because initOverlay inflates the overlay from it.
     */
    private void initViews(ViewGroup parent) {
        listView = (ExpandableFriendListView) parent.findViewById(R.id.contanct_data_list);

        layoutHolder = new ExpandableFriendsListLayoutHolder();
        layoutHolder.bindViews(parent);

        emptyErrorView = new EmptyErrorView(activity, parent, listView);

        initOverlay();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        handler = new Handler();

        // The receivers live for the whole fragment, from here until onDestroy, not only while its
        // view exists.
        IntentFilter intent = new IntentFilter("com.meltavex.mobile.android.notify_commongroup_change");
        activity.registerReceiver(commonGroupChangeReceiver, intent);

        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action");
        filter.addAction("LbsGroupProfileFragment_refresh_action_tag");
        activity.registerReceiver(deleteGroupReceiver, filter);

        mUserName = this.getResources().getString(R.string.common_name_for_me);

        // The first-run key includes the user id, so each account has its own flag.
        isFirstTime = SharedPrefHelper.getBoolean(Variables.user_id + "_friend_list_first", true);

        disGroupError = false;
        lbsGroupError = false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Stored before initViews and initProgressBar, both of which inflate with it.
        mInflater = inflater;

        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.friend_list_fragment_layout, container, false);

        initViews(view);

        initProgressBar(layoutHolder.contentLayout);

        return view;
    }

    @Override
    public void initProgressBar(ViewGroup container) {
        // The progress layout is created once. It is made focusable and given focus so that
        // MyGroupListFragment$16 receives Back.
        if (progressBarLayout == null) {
            progressBarLayout = mInflater.inflate(R.layout.view_progressbar, null);
            progressBarLayout.setFocusable(true);
            progressBarLayout.setOnTouchListener(new MyGroupListFragment$15(this));

            progressBarLayout.requestFocus();
            progressBarLayout.setOnKeyListener(new MyGroupListFragment$16(this));
        }
        progressBarLayout.setVisibility(View.GONE);

        // Remembers the container the progress layout was added to.
        this.container = container;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(progressBarLayout, params);
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
    }

    @Override
    public void dismissProgressBar() {
        super.dismissProgressBar();
    }

    @Override
    public View getRightView(Context activity, ViewGroup v) {
        // Uses the fragment's own activity field, not the Context parameter.
        TextView txt = TitleBarUtils.createRightTextView(this.activity,
                this.activity.getString(R.string.contact_option_create));
        txt.setOnClickListener(new MyGroupListFragment$13(this));

        return txt;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // Loading starts only after the enter animation ends. The first-run flag is cleared at the
        // same time.
        loadGroups(false);

        if (isFirstTime) {
            SharedPrefHelper.putBoolean(Variables.user_id + "_friend_list_first", false);
        }
    }

    //加载组信息
    private void loadGroups(boolean isRefresh) {
        // A refresh has its own pull-down header, so the centered progress bar appears only for a
        // normal load.
        if (isInitProgressBar() && !isRefresh) {
            showProgressBar();
            layoutHolder.letterListView.setVisibility(View.GONE);
        }

        // Resetting before queueing the request stops flags from a previous load from letting
        // afterLoading finish early.
        disGroupsLoaded = false;
        lbsGroupsLoaded = false;
        disGroupError = false;
        lbsGroupError = false;

        DBEvent.sendDbRequest(new MyGroupListFragment$3(this, isRefresh));
    }

    INetRequest requestGroupsForUser(boolean isRefresh, boolean isStealthRequest) {
        // MyGroupListFragment$5 handles the reply. The two 0L arguments are passed through
        // unchanged.
        return ServiceProvider.getGroupsForUser(new MyGroupListFragment$5(this, isRefresh), (int) mUserId, 0L, 0L, isStealthRequest);
    }

    /**
     * 展开有讨论组、群组的组
     */
    void expandGroupsWithChildren(boolean isRefresh) {
        // Groups with no children are left in their current state rather than collapsed. A refresh
        // also jumps back to the top.
        for (int i = (adapter.getGroupCount() - 1); i >= 0; i--) {
            int childCount = adapter.getChildrenCount(i);
            if ((childCount > 0)) {
                listView.expandGroup(i);
            }
        }

        if (isRefresh) {
            listView.setSelection(0);
        }
    }

    void requestGroupList(final boolean isRefresh) {
        // MyGroupListFragment$7 handles the reply, and MyGroupListFragment$8 covers send failures.
        // Both carry isRefresh through to afterLoading.
        MyGroupListFragment$7 handler = new MyGroupListFragment$7(this, isRefresh);
        new MyGroupListFragment$8(this, QueryGroupList.createIq(), handler, isRefresh).send();
    }

    final synchronized void afterLoading(final boolean isRefresh) {
        new StringBuilder("new afterLoading isRefresh = ").append(isRefresh);

        // The first of the two replies returns here, and only the second continues.
        if (!disGroupsLoaded || !lbsGroupsLoaded) {
            return;
        }

        boolean isEmpty = dataHolder.getItemCount() == 0;
        boolean isError = disGroupError || lbsGroupError;

        String errorMsg = "";
        // Example: only the discussion side failed, so its own message is used. When neither side
        // failed, the resource string is still computed, but MyGroupListFragment$4 shows it only
        // if isError is true.
        if (disGroupError && !lbsGroupError) {
            errorMsg = disGroupErrorMsg;
            new StringBuilder("getErrorMsg return mDisGroupLoadErrorMsg = ").append(errorMsg);
        } else if (!disGroupError && lbsGroupError) {
            errorMsg = lbsGroupErrorMsg;
            new StringBuilder("getErrorMsg return mLBSGroupLoadErrorMsg = ").append(errorMsg);
        } else {
            errorMsg = getResources().getString(2131756360);
        }

        new StringBuilder("afterLoading isEmpty=").append(isEmpty).append(" isError=").append(isError);
        // The UI work is posted to the application handler because the caller may be a network or
        // database callback.
        RenrenApplication.getApplicationHandler().post(new MyGroupListFragment$4(this, isRefresh, isError, errorMsg, isEmpty));
    }

    private void reloadDisGroups(boolean forceUpdate) {
        // With forceUpdate the result is stored even when empty. Otherwise only a non-empty result
        // sets the list and marks discussion groups loaded.
        disGroupItems = dataHolder.loadDisGroups();
        if (forceUpdate) {
            dataHolder.setDisGroups(disGroupItems, false);
            return;
        }
        if (disGroupItems != null && disGroupItems.size() > 0) {
            disGroupsLoaded = true;
            dataHolder.setDisGroups(disGroupItems, false);
        }
    }

    private void reloadLbsGroups(boolean forceUpdate) {
        // The same rule as reloadDisGroups, for location groups.
        lbsGroupItems = ExpandableFriendsDataHolder.loadLbsGroups();
        if (forceUpdate) {
            dataHolder.setLbsGroup(lbsGroupItems, false);
            return;
        }
        if (lbsGroupItems != null && lbsGroupItems.size() > 0) {
            lbsGroupsLoaded = true;
            dataHolder.setLbsGroup(lbsGroupItems, false);
        }
    }

    private String getErrorMsg() {
        // Uses the same selection as afterLoading: one failed side gives its message, and
        // otherwise the generic resource string is returned.
        if (disGroupError && !lbsGroupError) {
            new StringBuilder("getErrorMsg return mDisGroupLoadErrorMsg = ").append(disGroupErrorMsg);
            return disGroupErrorMsg;
        } else if (!disGroupError && lbsGroupError) {
            new StringBuilder("getErrorMsg return mLBSGroupLoadErrorMsg = ").append(lbsGroupErrorMsg);
            return lbsGroupErrorMsg;
        }
        return getResources().getString(2131756360);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the overlay that onPause removed. The adapter exists by now because
        // setupAdapter ran in onViewCreated.
        showOverlay();

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        // The window view is detached before the fragment pauses and attached again in onResume.
        // The tag keeps both calls balanced.
        if (overlayView != null && (Boolean) overlayView.getTag()) {
            WindowManager windowManager;
            windowManager = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
            overlayView.setTag(false);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter setup waits until onCreateView has built and bound the views.
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(commonGroupChangeReceiver);
        activity.unregisterReceiver(deleteGroupReceiver);
        super.onDestroy();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.contact_common_group);
    }

    @Override
    public void onMore() {

    }

    @Override
    public void onRefresh() {
        // The strip stays hidden until afterLoading's update calls updateLetterIndex again.
        layoutHolder.letterListView.setVisibility(View.GONE);

        loadGroups(true);
    }
}
