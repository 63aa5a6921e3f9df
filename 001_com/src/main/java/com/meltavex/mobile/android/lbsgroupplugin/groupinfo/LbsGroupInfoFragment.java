/*
 * Shows a city group's profile page and lets the viewer ask to join it. onCreate registers two
 * broadcast receivers and reads the group id, an optional Room and two statistics types from the
 * fragment arguments. When no Room was passed, it builds one through a database request. The view
 * is a single list whose header holds the cover, the group name, the owner, the description, the
 * address and the member grid. loadGroupProfile fetches the profile over the network and swaps in
 * a new groupInfo, and refreshUiOnMainThread then copies its name, location and description into
 * the header. The refresh receiver only sets needsReload, and onResume does the reload, so edits
 * made on the settings page appear when this page comes back to the front.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupAlbumTimeGridView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupMembersFragmentProxy;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.lbsgroupplugin.view.CoverViewV3;
import com.meltavex.mobile.android.lbsgroupplugin.view.ListViewForCover2;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市群组的资料设置Fragment
 */
@SuppressWarnings("unused")
public class LbsGroupInfoFragment extends BaseFragment implements ListViewForCover2.CoverListRefreshListener {

    private static int defaultPhotoLimit = 8;

    /**
     * Holds the locally cached group, or a bare GroupInfo carrying only the id. Each successful
     * profile response replaces it. It is set only when arguments exist, and onCreateView's first
     * load reads groupInfo.groupId, so the fragment expects a group_id argument.
     */
    GroupInfo groupInfo;
    /**
     * Assigned in onCreate from getActivity(). It is used to register and unregister the
     * receivers, to finish the page and to start the members, photo and edit screens.
     */
    BaseActivity activity;
    ViewGroup headerView;
    protected CoverViewV3 coverView;
    FrameLayout topLayout;
    TextView titleText;
    private View footerView;
    TextView favoriteLabel;
    ImageView favoriteIcon;
    TextView menuText;
    ImageView menuIcon;
    View actionButton;
    GroupInfoCoverPhotoAdapter photoAdapter;
    TextView coverCountText;
    AutoAttachRecyclingImageView placeholderImage;
    public ListViewForCover2 coverListView;
    /**
     * Stays null until a Room arrives in the arguments or the database request fills it. Both
     * member-list click handlers show a "still syncing" toast while it is null.
     */
    Room currentRoom = null;
    //申请加入的来源
    StatisticsEnum.ClickTypeApplyToGroup applyClickType;
    /**
     * 列表数据加载任务
     */
    DataLoadTask dataLoadTask;
    TextView albumTitleText;
    LbsGroupAlbumTimeGridView albumGridView;
    TextView ownerNameText;
    RoundedImageView ownerAvatar;
    TextView descriptionText;
    View descriptionContainer;
    private View placeholderView;
    View membersContainer;
    TextView memberCountText;
    View addressContainer;
    View locationContainer;
    TextView addressText;
    AutoAttachRecyclingImageView albumCoverImage;
    View rootView;
    GroupMembersGridView mGridView;
    RoundedImageView mGroupHeadImg;
    TextView mGroupName;
    private LayoutInflater mInflater;
    /**
     * Load type 4 means a full load and 3 means a refresh. Each reload method sets it before
     * starting a new DataLoadTask.
     */
    int loadType = 4;
    /**
     * Passed unchanged to the members page as its load type.
     */
    int lastLoadType = 4;
    int initialPage = 1;
    /**
     * Sent to the edit page as its "type" argument.
     */
    int editMode = 1;
    boolean isSendNotification = true;
    // 用户进入圈子的类型
    private StatisticsEnum.EnterGroupProfile enterProfileType = StatisticsEnum.EnterGroupProfile.OTHERS_ENTER_WAY;
    /**
     * Read once, when the fragment object is constructed, so a later change to Variables.user_id
     * does not reach this instance.
     */
    long mUserId = Variables.user_id;
    /*
     * 为false时，onResume中清空列表的Adapter
     */
    boolean shouldRefreshCovers = true;

    /**
     * Cleared through clearLoading.
     */
    private boolean isLoading = false;

    private String TAG = "LbsGroupInfoFragment";

    /**
     * 通过在设置页面点击被踢出群或点击退出群发送群组被删除的广播，监听并finish
     */
    private BroadcastReceiver deleteGroupReceiver = new DeleteGroupReceiver();

    // Named classes, not anonymous ones: LbsGroupInfoFragment$1 .. $17 are piece files of their own.
    private class DeleteGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing the host activity closes this page as soon as the delete action is
            // broadcast.
            activity.finish();
        }
    }
    /**
     * 需要刷新的广播
     * 在群资料设置页面更换群名称，描述，更换头像的时候发送该广播
     */
    boolean needsReload = false;
    private BroadcastReceiver refreshReceiver = new RefreshReceiver();

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets a flag, so no request starts while the page is hidden. onResume reads the
            // flag and does the reload.
            needsReload = true;
        }
    }

    /**
     * Operation title description
     */
    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.SettingActivity_group_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the receivers are registered below, because registration goes through
        // the activity.
        activity = getActivity();
        // 注册群删除的广播
        IntentFilter intentFilter = new IntentFilter(
                "com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action");
        // Registered on the activity, not the application, so onDestroy must unregister it from
        // that same activity.
        activity.registerReceiver(deleteGroupReceiver, intentFilter);

        activity.registerReceiver(refreshReceiver,
                new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));

        // Created but never executed here. The reload methods cancel it and run a fresh instance.
        dataLoadTask = new DataLoadTask();
        if (args != null) {
            long id = args.getLong("group_id");
            // The cached group is used first so the header has data before the network response
            // arrives. With no cache, only groupId is set.
            groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(id);
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = id;
            }
            currentRoom = (Room) args
                    .getSerializable("mCurrentRoom");
            String strTemp = args
                    .getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(strTemp)) {
                // valueOf throws IllegalArgumentException when the string is not exactly a
                // constant name of the enum.
                enterProfileType = StatisticsEnum.EnterGroupProfile
                        .valueOf(strTemp);
            }

            strTemp = args
                    .getString("request_join_group_type");
            if (!TextUtils.isEmpty(strTemp)) {
                applyClickType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(strTemp);
            }
            /*
             * 接收到的Room参数为空时，到数据库中取得群组对应的Room
             */
            if (currentRoom == null) {
                // The request runs asynchronously. Until its callback sets currentRoom, taps on
                // the member list only show a toast.
                sendRoomRequest();
            }
        }
    }

    /**
     * 创建视图
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Kept so initHeaderView can inflate the header with the same inflater.
        mInflater = inflater;
        rootView = mInflater.inflate(
                R.layout.lbs_plugin_group_info_compound_layout, container,
                false);
        topLayout = (FrameLayout) rootView.findViewById(R.id.title_bar);
        // A tap anywhere on the title bar closes the page.
        topLayout.setOnClickListener((View v) -> {
            activity.finish();
        });
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        // The order matters: the header must exist before setupCoverList attaches it, and the load
        // starts last so every view is bound before a response can update it.
        initHeaderView();
        setupMenuLayout();
        setupCoverList();
        initProgressAndLoad();
        return rootView;
    }

    private void initHeaderView() {
        // Inflated with no parent because it is attached later as the list's header view.
        headerView = (ViewGroup) mInflater.inflate(R.layout.group_cover_photo_set, null);
        coverView = (CoverViewV3) headerView.findViewById(R.id.cover_view);
        // The cover is shown read-only on this page: it has no click handler and editing is turned
        // off.
        coverView.setOnClickListener(null);
        coverView.setEditable(false);

        mGroupHeadImg = (RoundedImageView) headerView.findViewById(R.id.group_preview_pic);
        mGroupHeadImg.setBorderColor(getResources().getColor(R.color.white));
        mGroupHeadImg.setBorderWidth(Methods.dpToPx(3));
        mGroupHeadImg.setCornerRadius(Methods.dpToPx(49));
        // Tapping the group avatar opens the edit page, filled from the current groupInfo.
        mGroupHeadImg.setOnClickListener((View v) -> {
            openEditPage();
        });

        mGroupName = (TextView) headerView.findViewById(R.id.group_name_text);

        ((ImageView) headerView.findViewById(R.id.show_all_member_arrow)).setOnClickListener((View v) -> {
            // Opening the members page needs the Room, which may still be loading from the
            // database.
            if (currentRoom != null) {
                LbsGroupMembersFragmentProxy.startMembers(activity, groupInfo, lastLoadType);
            } else {
                Methods.showToast("群数据还在同步中，请稍后重试", false);
            }
        });
        mGridView = (GroupMembersGridView) headerView.findViewById(R.id.gridview);
        mGridView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
            if (currentRoom != null) {
                LbsGroupMembersFragmentProxy.startMembers(activity, groupInfo, lastLoadType);
            } else {
                Methods.showToast("群数据还在同步中，请稍后重试", false);
            }
        });
        // This adapter instance is the one openPhotoViewer asks for item ids. setupCoverList
        // builds a separate adapter for the scroll listener.
        photoAdapter = new GroupInfoCoverPhotoAdapter(LbsGroupInfoFragment.this);

        headerView.findViewById(R.id.title_divide_line_third);
        favoriteLabel = (TextView) headerView.findViewById(R.id.id_fav_text);
        favoriteIcon = (ImageView) headerView.findViewById(R.id.id_fav_img);

        albumTitleText = (TextView) headerView.findViewById(R.id.album_title_text);
        albumGridView = (LbsGroupAlbumTimeGridView) headerView.findViewById(R.id.lbs_group_album_time_grid);
        // Tapping this header view restarts the data task with the full load type.
        headerView.findViewById(2131298461).setOnClickListener((View v) -> {
            reloadFullData();
        });

        ownerNameText = (TextView) headerView.findViewById(R.id.name_tv);
        ownerAvatar = (RoundedImageView) headerView.findViewById(R.id.head_iv);
        ownerAvatar.setCornerRadius(Methods.dpToPx(35));
        // Tapping the owner area restarts the data task with the refresh load type.
        headerView.findViewById(R.id.user_info_gotoanything_layout).setOnClickListener((View v) -> {
            refreshListData();
        });

        descriptionText = (TextView) headerView.findViewById(R.id.group_intro_text);
        descriptionContainer = headerView.findViewById(R.id.group_intro_container);

        locationContainer = headerView.findViewById(R.id.near_group_container);
        headerView.findViewById(R.id.near_group_more_btn);

        membersContainer = headerView.findViewById(R.id.all_members_container);
        memberCountText = (TextView) headerView.findViewById(R.id.high_level_member_count);

        addressContainer = headerView.findViewById(R.id.address_container);
        addressText = (TextView) headerView.findViewById(R.id.address_text);
        // Shows the full location name in a toast. Nothing happens while the name is empty or
        // null.
        addressText.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(groupInfo.locationName)) {
                Methods.showToast(groupInfo.locationName, false);
            }
        });

        coverCountText = (TextView) headerView.findViewById(R.id.cover_photo_count);

        albumCoverImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.album_photo_cover);
        placeholderImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.group_cover_photo_placeholder_iv);
        // The default group icon stays in the placeholder until other code replaces it.
        placeholderImage.setImageResource(R.drawable.common_default_group_icon);
    }

    /**
     * 初始化头部视图中相册、群主、简介、地址等控件
     */
    private void initHeaderDetailViews() {
        // Repeats the header lookups and listeners from initHeaderView. It needs headerView to be
        // inflated already, and running it again just rebinds the same fields and replaces the
        // same click listeners.
        albumTitleText = (TextView) headerView.findViewById(R.id.album_title_text);
        albumGridView = (LbsGroupAlbumTimeGridView) headerView.findViewById(R.id.lbs_group_album_time_grid);
        headerView.findViewById(2131298461).setOnClickListener((View v) -> {
            reloadFullData();
        });

        ownerNameText = (TextView) headerView.findViewById(R.id.name_tv);
        ownerAvatar = (RoundedImageView) headerView.findViewById(R.id.head_iv);
        ownerAvatar.setCornerRadius(Methods.dpToPx(35));
        headerView.findViewById(R.id.user_info_gotoanything_layout).setOnClickListener((View v) -> {
            refreshListData();
        });

        descriptionText = (TextView) headerView.findViewById(R.id.group_intro_text);
        descriptionContainer = headerView.findViewById(R.id.group_intro_container);

        locationContainer = headerView.findViewById(R.id.near_group_container);
        headerView.findViewById(R.id.near_group_more_btn);

        membersContainer = headerView.findViewById(R.id.all_members_container);
        memberCountText = (TextView) headerView.findViewById(R.id.high_level_member_count);

        addressContainer = headerView.findViewById(R.id.address_container);
        addressText = (TextView) headerView.findViewById(R.id.address_text);
        addressText.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(groupInfo.locationName)) {
                Methods.showToast(groupInfo.locationName, false);
            }
        });

        coverCountText = (TextView) headerView.findViewById(R.id.cover_photo_count);

        albumCoverImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.album_photo_cover);
        placeholderImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.group_cover_photo_placeholder_iv);
        placeholderImage.setImageResource(R.drawable.common_default_group_icon);
    }

    /**
     * 解析传入的参数
     */
    private void initArguments() {
        // Parses arguments the same way onCreate does. Running it again replaces groupInfo and may
        // start another Room request when no Room was passed.
        if (args != null) {
            long id = args.getLong("group_id");
            groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(id);
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = id;
            }
            currentRoom = (Room) args
                    .getSerializable("mCurrentRoom");
            String strTemp = args
                    .getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(strTemp)) {
                enterProfileType = StatisticsEnum.EnterGroupProfile
                        .valueOf(strTemp);
            }

            strTemp = args
                    .getString("request_join_group_type");
            if (!TextUtils.isEmpty(strTemp)) {
                applyClickType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(strTemp);
            }
            if (currentRoom == null) {
                sendRoomRequest();
            }
        }
    }

    /**
     * Builds a fresh, unstarted task, then parses the arguments again.
     */
    private void initArgsAndTask() {
        dataLoadTask = new DataLoadTask();
        initArguments();
    }

    /**
     * 到数据库中取得群组对应的Room
     */
    private void sendRoomRequest() {
        // callLocalBack checks the currentRoom that doLocalThing assigns, so it depends on DBEvent
        // running doLocalThing first.
        class RoomInitRequest extends DBRequest {
            @Override
            public void doLocalThing() {
                currentRoom = Room.newGroup(groupInfo.groupId);
            }

            @Override
            public void callLocalBack() {
                // 初始化Room错误
                if (currentRoom == null) {
                    Methods.showToast(
                            "实在抱歉，初始化群组消息出错了" + "！！！",
                            false);
                } else {
                    // Sends a second database request, which stores the same room in currentRoom
                    // again.
                    queryRoom(currentRoom);
                }
            }
        }
        DBEvent.sendDbRequest(new RoomInitRequest());
    }

    /**
     * 设置底部菜单（不含分享按钮）
     */
    private void setupMenuButtons() {
        // Binds the same menu views and join action as setupMenuLayout, but leaves out the share
        // button.
        LinearLayout menuContainer = (LinearLayout) rootView.findViewById(R.id.favorite_or_join_container);
        menuText = (TextView) rootView.findViewById(R.id.favorite_label);
        menuIcon = (ImageView) rootView.findViewById(R.id.favorite_img);
        menuContainer.setOnClickListener((View v) -> {
            // Any tap on the menu container sends a join request.
            requestJoinGroup();
        });
    }

    /**
     * @Title: setupMenuLayout
     * @Description: 设置底部菜单
     */
    private void setupMenuLayout() {
        LinearLayout menuContainer = (LinearLayout) rootView.findViewById(R.id.favorite_or_join_container);
        menuText = (TextView) rootView.findViewById(R.id.favorite_label);
        menuIcon = (ImageView) rootView.findViewById(R.id.favorite_img);
        menuContainer.setOnClickListener((View v) -> {
            requestJoinGroup();
        });

        actionButton = rootView.findViewById(R.id.id_share_img);
        actionButton.setOnClickListener((View v) -> {
        });
    }

    /**
     * 初始化进度条，加载数据
     */
    private void initProgressAndLoad() {
        // The progress bar is attached to the top of the view hierarchy. This must happen before
        // loadGroupProfile(false), because that call shows the bar at once.
        initProgressBar((ViewGroup) rootView.getRootView());
        loadGroupProfile(false);
    }

    /**
     * 设置封面列表，并添加头部视图
     */
    private void setupCoverList() {
        coverListView = (ListViewForCover2) rootView.findViewById(R.id.cover_list);
        coverListView.setDivider(null);
        // Pull-to-refresh calls back into refresh(), which reloads the profile without the
        // progress bar.
        coverListView.setCoverListRefreshListener(this);
        coverListView
                .setOnScrollListener(new ListViewScrollListener(new GroupInfoCoverPhotoAdapter(this)));

        coverListView.setItemsCanFocus(false);
        coverListView.setFocusable(false);
        coverListView.setAddStatesFromChildren(true);
        coverListView.setFocusableInTouchMode(false);
        coverListView.setVerticalFadingEdgeEnabled(false);
        // The header is added while the list has no adapter yet, which older ListView versions
        // require of addHeaderView.
        coverListView.addHeaderView(headerView);
        coverListView.setHeaderView(headerView);
        coverListView.bindRefreshView(headerView);
        coverListView.setHeaderDividersEnabled(false);
        coverListView.setDividerHeight(0);
        coverListView.setFooterDividersEnabled(false);
        coverListView.setScrollingCacheEnabled(false);
    }

    /**
     * 按完整类型重新执行列表数据加载任务
     */
    private void reloadFullData() {
        loadType = 4;
        if (dataLoadTask != null) {
            // Cancelling first stops an older task from finishing after the new one. A task that
            // never started is only marked as cancelled.
            dataLoadTask.cancel(true);
        }
        // A new instance is needed because an AsyncTask can run only once; executing it a second
        // time throws IllegalStateException.
        dataLoadTask = new DataLoadTask();
        // The task computes nothing: its only visible effect is hiding the progress bar in
        // onPostExecute.
        dataLoadTask.execute(new Integer[]{Integer.valueOf(loadType)});
    }

    /**
     * 按刷新类型重新执行列表数据加载任务
     */
    private void refreshListData() {
        // Same as reloadFullData, except that it uses load type 3.
        loadType = 3;
        if (dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(new Integer[]{Integer.valueOf(loadType)});
    }

    private void reloadListData() {
        // Identical to refreshListData.
        loadType = 3;
        if (dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(new Integer[]{Integer.valueOf(loadType)});
    }

    /**
     * 请求加入群组
     */
    private void requestJoinGroup() {
        // The progress bar is shown here, and the response hides it on both the success and the
        // failure path.
        showLoading(true);
        class JoinGroupResponse implements INetResponse {
            @Override
            public void response(INetRequest request, JsonValue result) {
                showLoading(false);
                // Only a null result counts as failure. Any other value, even an error object, is
                // reported as success.
                if (result == null) {
                    Methods.showToast(
                            R.string.SettingActivity_request_failed,
                            false);
                    return;
                }
                Methods.showToast(
                        R.string.group_request_success,
                        false);
                // Reloads quietly, without the progress bar, so the page reflects the new join
                // state.
                loadGroupProfile(true);
            }
        }
        INetResponse requestForJoinGroup = new JoinGroupResponse();
        long groupId;
        StatisticsEnum.ClickTypeApplyToGroup clickType;
        // Both branches use the same group id. Only the statistics source differs, and it falls
        // back to homepage when no source argument was given.
        if (applyClickType != null) {
            groupId = groupInfo.groupId;
            clickType = applyClickType;
        } else {
            groupId = groupInfo.groupId;
            clickType = StatisticsEnum.ClickTypeApplyToGroup.homepage;
        }
        ServiceProvider.requestToJoinGroup(
                requestForJoinGroup, groupId, null,
                clickType.type, false);
    }

    /**
     * 请求群资料
     */
    final void loadGroupProfile(final boolean isRefresh) {
        // Only a non-refresh load, the first one from onCreateView, shows the progress bar. Every
        // other caller passes true.
        if (!isRefresh) {
            showLoading(true);
        }
        class ProfileResponse implements INetResponse {
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (!isRefresh) {
                    showLoading(false);
                }
                // A null or non-object result returns without changing groupInfo. The progress bar
                // has already been hidden.
                if (!(result instanceof JsonObject)) {
                    return;
                }
                GroupInfo groupProfileInfo = new GroupInfo();
                groupProfileInfo.parseJson((JsonObject) result);
                // The old object is replaced, not merged. Any field set locally but absent from
                // the response, such as qrcodeUrl from onActivityResult, is lost here.
                groupInfo = groupProfileInfo;
                refreshUiOnMainThread();
            }
        }
        INetResponse profileCallBack = new ProfileResponse();
        // Sends the single profile request through the batch runner. The numeric arguments are
        // passed as they are.
        ServiceProvider.m_batchRun(new INetRequest[]{ServiceProvider.getGroupProfile(profileCallBack,
                groupInfo.groupId, 255000000L, 255000000L,
                enterProfileType.getType(), true)});
    }

    /**
     * 更新关注状态的显示
     *
     * @param isFavorite
     */
    private void updateFavoriteState(boolean isFavorite) {
        ImageView icon;
        int iconRes;
        // When the group is a favorite, the label offers to unfavorite and the icon shows the
        // favorite state. Otherwise both show the opposite.
        if (isFavorite) {
            favoriteLabel.setText(R.string.lbs_group_profile_unfavorite);
            icon = this.favoriteIcon;
            iconRes = R.drawable.lbs_group_cover_photo_favorite_icon_house;
        } else {
            favoriteLabel.setText(R.string.lbs_group_profile_favorite);
            icon = this.favoriteIcon;
            iconRes = R.drawable.lbs_group_cover_photo_unfavorite_icon_house;
        }
        icon.setImageResource(iconRes);
    }

    /**
     * 查询Room进行更新
     *
     * @param room
     */
    private void queryRoom(final Room room) {
        class RoomQueryRequest extends DBRequest {

            @Override
            public void doLocalThing() {
                // Only stores the room passed in. The callback does nothing.
                currentRoom = room;
            }

            @Override
            public void callLocalBack() {
            }
        }
        DBEvent.sendDbRequest(new RoomQueryRequest());
    }

    /**
     * 开启照片列表，浏览
     */
    private void openPhotoViewer(int initialSelected) {
        // Adapter item ids 0 and -2 send the tap to the edit page instead of the photo viewer.
        if (photoAdapter.getItemId(initialSelected) == 0 || photoAdapter.getItemId(initialSelected) == -2) {
            openEditPage();
        } else {
            //查看大图imageview
            List<GroupCovPhotoModel> dataList = groupInfo.coverPhotos;
            ArrayList<Bundle> urls = new ArrayList<>();

            GroupCovPhotoModel covPhotoModel;
            Bundle bundle;
            // Builds one bundle for each cover photo, in list order. The tapped position indexes
            // the same list, so position 2 opens the third photo.
            for (int i = 0; i < dataList.size(); i++) {
                bundle = new Bundle();
                covPhotoModel = dataList.get(i);
                bundle.putString("small_url", covPhotoModel.tinyUrl);
                bundle.putString("large_url", covPhotoModel.largeUrl);
                bundle.putString("local_url", covPhotoModel.mainUrl);
                urls.add(bundle);
            }

            // The viewer receives every photo and starts at the tapped index.
            ChatImageViewActivity.start(activity, null, urls, initialSelected, null);
        }
    }

    /**
     * More事件
     */
    @Override
    public final void onMore() {
    }

    /**
     * 刷新事件
     */
    @Override
    public final void refresh() {
        // Pull-to-refresh reloads quietly, without the progress bar.
        loadGroupProfile(true);
    }

    /**
     * Query list data on worker thread
     */
    class DataLoadTask extends AsyncTask<Integer, Integer, Integer> {
        /** The fragment this task loads for (read by its database requests). */
        final LbsGroupInfoFragment fragment = LbsGroupInfoFragment.this;

        @Override
        protected Integer doInBackground(Integer... params) {
            // Does no work and returns null. onPostExecute ignores the result.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Hides the progress bar on the main thread when the task finishes.
            showLoading(false);
        }
    }

    /**
     * 去群组编辑页面
     */
    public final void openEditPage() {
        LbsGroupInfoEditFragment$ParamsBuilder builder = new LbsGroupInfoEditFragment$ParamsBuilder(
                groupInfo.groupId, groupInfo.groupHeadUrl,
                groupInfo.groupName, groupInfo.locationName,
                groupInfo.description, editMode);

        List<GroupCovPhotoModel> coverPhotos = groupInfo.coverPhotos;
        builder.coverPhotos = new ArrayList<>();
        // The edit page gets its own ArrayList, although the photo objects in it are the same
        // ones.
        builder.coverPhotos.addAll(coverPhotos);
        // Counts the remaining photo slots with no clamping. A limit of 8 with 3 photos gives 5,
        // and 3 photos over a limit of 2 gives -1.
        builder.maxNum = groupInfo.maxCoverPicNum - groupInfo.coverPhotos.size();
        builder.maxPhotoCount = groupInfo.maxCoverPicNum;

        Bundle bundle = new Bundle();
        bundle.putLong("id", builder.id);
        bundle.putString("url", builder.url);
        bundle.putString("name", builder.name);
        bundle.putString("address", builder.address);
        bundle.putString("intro", builder.intro);
        bundle.putInt("type", builder.type);
        if (builder.coverPhotos != null) {
            bundle.putSerializable("cover_photo_urls", builder.coverPhotos);
        }
        bundle.putInt("max_num", builder.maxNum);
        bundle.putInt("max_photo_count", builder.maxPhotoCount);
        // From here on, args holds the edit page's bundle, whose keys are id, url and the rest,
        // not the group_id key that onCreate read.
        args = bundle;
        TerminalIAcitvity.show(activity,
                LbsGroupInfoEditFragment.class, args);
    }

    /** Piece-file accessors (LbsGroupInfoFragment$2, $7, $9, $9$1, $11). */
    /** Whether the photo grid shows all photos rather than the first 8. */
    private boolean showAllPhotos = false;

    /**
     * These static helpers take the fragment as a parameter, so code outside this class can reach
     * its private fields and methods.
     */
    static boolean isShowAllPhotos(LbsGroupInfoFragment fragment) {
        return fragment.showAllPhotos;
    }

    /** Kept expanded only while there are more than 8 photos to show. */
    static void setShowAllPhotos(LbsGroupInfoFragment fragment, boolean showAllPhotos) {
        fragment.showAllPhotos = showAllPhotos;
    }

    static void setShouldRefreshCovers(LbsGroupInfoFragment fragment, boolean shouldRefreshCovers) {
        fragment.shouldRefreshCovers = shouldRefreshCovers;
    }

    static void callQueryRoom(LbsGroupInfoFragment fragment, Room room) {
        fragment.queryRoom(room);
    }

    static void callOpenPhotoViewer(LbsGroupInfoFragment fragment, int position) {
        fragment.openPhotoViewer(position);
    }

    static void callLoadGroupProfile(LbsGroupInfoFragment fragment, boolean isRefresh) {
        fragment.loadGroupProfile(isRefresh);
    }

    /** Not on top: the profile is reloaded in onResume. */
    static void setNeedsReload(LbsGroupInfoFragment fragment, boolean needsReload) {
        fragment.needsReload = needsReload;
    }

    static void callRequestJoinGroup(LbsGroupInfoFragment fragment) {
        fragment.requestJoinGroup();
    }

    static void callRefreshUiOnMainThread(LbsGroupInfoFragment fragment) {
        fragment.refreshUiOnMainThread();
    }

    static void callReloadFullData(LbsGroupInfoFragment fragment) {
        fragment.reloadFullData();
    }

    /** A failed profile load ends the loading state. */
    static void clearLoading(LbsGroupInfoFragment fragment) {
        // Only clears the flag. The progress bar itself is handled by showLoading.
        fragment.isLoading = false;
    }

    protected final void showLoading(final boolean toShow) {
        // Posted to the UI thread so network and task callbacks can call it from any thread.
        runOnUiThread(() -> {
            if (toShow) {
                showProgressBar();
            } else {
                dismissProgressBar();
            }
        });
    }

    /**
     * 刷新主界面
     */
    private void refreshUiOnMainThread() {
        runOnUiThread(() -> {
            // Skips the update when no activity was recorded in onCreate.
            if (activity == null) {
                return;
            }
            // An empty name or location keeps the text already shown instead of blanking it.
            if (!TextUtils.isEmpty(groupInfo.groupName)) {
                mGroupName.setText(groupInfo.groupName);
            }

            if (!TextUtils.isEmpty(groupInfo.locationName)) {
                addressText.setText(groupInfo.locationName);
            }

            // 群简介
            if (TextUtils.isEmpty(groupInfo.description)) {
                descriptionContainer.setVisibility(View.GONE);
            } else {
                descriptionText.setText(groupInfo.description);
                descriptionContainer.setVisibility(View.VISIBLE);
            }

            coverCountText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onResume() {
        // The flag is cleared before the reload, so a later resume does not reload again unless a
        // new broadcast arrives.
        if (needsReload) {
            needsReload = false;
            loadGroupProfile(true);
        } else {
            if (!shouldRefreshCovers) {
                // With no reload pending and shouldRefreshCovers false, the cover list is left
                // with no adapter.
                coverListView.setAdapter(null);
            }
        }
        super.onResume();
        // Hides the base fragment's title bar; this layout has its own title_bar view.
        showTitleBar(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("requestCode = ").append(requestCode).append(",resultCode:").append(resultCode);
        switch (requestCode) {

            case 301:
                // Request code 301 reloads the profile quietly, and only when the result is
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupProfile(true);
                }
                break;
            // 扫描二维码返回
            case 7415: {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing intent or an empty barcode_url leaves qrcodeUrl unchanged. The
                    // value is only stored locally and is not sent anywhere from this class.
                    if (data == null) return;
                    String barCodeUrl = data.getStringExtra("barcode_url");
                    if (!TextUtils.isEmpty(barCodeUrl)) {
                        groupInfo.qrcodeUrl = barCodeUrl;
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in onCreate, on the same activity.
        activity.unregisterReceiver(deleteGroupReceiver);
        activity.unregisterReceiver(refreshReceiver);
    }
}
