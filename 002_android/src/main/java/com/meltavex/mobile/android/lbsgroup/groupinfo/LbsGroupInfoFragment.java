/*
 * Shows one location-based group's profile: a cover header with the group's name, avatar, album,
 * owner, follow and edit controls, above a list with a follow and join footer. The fragment builds
 * groupInfo from its arguments, or from an empty GroupInfo holding only the id, and registers two
 * broadcast receivers before any view exists. onCreateView then inflates the header, wires the
 * footer, sets up the list and starts the first server load. Each successful load parses into the
 * shared groupInfo and repaints the views on the UI thread. Broadcasts, the editor's result and
 * pull-to-refresh each trigger a reload, and a broadcast can also close the screen.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupAlbumTimeGridView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBRunnable;
import com.meltavex.mobile.android.profile.CoverViewV3;
import com.meltavex.mobile.android.profile.ListViewForCover2;
import com.meltavex.mobile.android.profile.ListViewForCover2.CoverListRefreshListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the CoverListRefreshListener of its own cover list view, so pulling down on the list
 * calls refresh.
 */
public class LbsGroupInfoFragment extends BaseFragment implements CoverListRefreshListener {

    @Override
    public final void loadMore() {
    }

    @Override
    public final void refresh() {
        loadGroupInfo(true);
    }

    /**
     * Does no background work: doInBackground only stores the type codes, and onPostExecute
     * applies them to views on the UI thread. Each code is read as bit flags. For example,
     * loadType 4 has bit 0x4 set, so the album grid is filled; loadType 3 has bit 0x2 set, so the
     * follow views are repainted.
     */
    class DataLoadTask extends AsyncTask<Integer, String, String> {

        private Integer[] needUpdate;

        @Override
        protected String doInBackground(Integer... params) {
            // The codes are kept in a field because onPostExecute receives only the String result,
            // which here is always null.
            needUpdate = params;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stays null if doInBackground never ran, so nothing is repainted.
            if (needUpdate == null) {
                return;
            }
            for (int type : needUpdate) {
                // Uses groupInfo's current flag, so the view matches the most recent load or
                // follow tap.
                if ((type & 0x2) == 0x2) {
                    updateFollowState(groupInfo.isAlreadySubscribed);
                }

                // With no album pictures the grid keeps whatever it showed before.
                if ((type & 0x4) == 0x4) {
                    if (groupInfo.picUrls.size() > 0) {
                        albumGridView.setData(groupInfo.picUrls);
                    }
                }
            }
        }
    }

    /**
     * Join-request source taken from the arguments; stays null when none was passed, and
     * applyToGroup then falls back to the homepage type.
     */
    StatisticsEnum.ClickTypeApplyToGroup applyType;
    BaseActivity activity;

    /**
     * Shared model for the whole screen: loads parse into it, the follow toggle writes to it, and
     * every view and editor bundle reads from it.
     */
    GroupInfo groupInfo;

    /**
     * May arrive later than onCreate: if the arguments lack a room, a database task looks it up
     * and sets it asynchronously. loadGroupInfo passes 0 or 1 to the parser depending on whether
     * it has been set by then.
     */
    Room currentRoom;

    private View headerDivider;

    LbsGroupAlbumTimeGridView albumGridView;
    TextView albumTitleText;

    ViewGroup coverHeaderView;

    FrameLayout backContainer;

    /**
     * Replaced on every reload, because an AsyncTask instance can be executed only once.
     */
    DataLoadTask dataLoadTask;
    TextView editButton;
    View footerAction;

    private View footerDivider;
    TextView followText;
    ImageView followIcon;

    protected CoverViewV3 coverView;

    GroupInfoCoverPhotoAdapter coverPhotoAdapter;
    TextView inviteText;
    AutoAttachRecyclingImageView headerImage;
    AutoAttachRecyclingImageView shareImage;
    /** The group's level badge, shown when the group has a level icon. */
    AutoAttachRecyclingImageView groupBadge;
    /** True when the cover grid shows every cover photo instead of the first 8. */
    boolean showAllCovers = false;
    /** True when all cover photos are shown and there are more than 8. */
    boolean hasMoreCovers = false;

    private LayoutInflater inflater;

    View memberSection;

    TextView memberCountText;
    TextView ownerNameText;
    RoundedImageView ownerAvatar;
    View rootView;
    View photoEntryView;

    TextView photoCountText;

    View photoDivider;

    View photoSection;

    TextView backText;

    TextView footerText;

    ImageView footerIcon;

    RoundedImageView mGroupHeadImg;

    public ListViewForCover2 coverListView;
    GroupMembersGridView mGridView;

    TextView mGroupName;

    private static int photoColumnCount = 8;

    /**
     * Type code handed to DataLoadTask; its bits choose which views get repainted.
     */
    int loadType = 4;

    int pageSize = 4;
    int pageIndex = 1;

    int maxMemberCount = 1;
    boolean isSendNotification = true;

    /**
     * Sent with each group-info request; replaced when the arguments name a
     * StatisticsEnum.EnterGroupProfile constant.
     */
    private StatisticsEnum.EnterGroupProfile enterWay =
            StatisticsEnum.EnterGroupProfile.OTHERS_ENTER_WAY;

    /**
     * Captured once, when the fragment is constructed.
     */
    long mUserId = Variables.user_id;

    /**
     * Stays true until the first successful load response; onResume clears the list adapter only
     * after that.
     */
    boolean firstResume = true;
    private boolean pendingRefresh = false;

    private String TAG = "LbsGroupInfoFragment";

    /**
     * Closes this screen when the group-deletion broadcast registered in onCreate arrives.
     */
    private BroadcastReceiver deleteGroupReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LbsGroupInfoFragment.this.finish();
        }

    };

    /**
     * Set by refreshReceiver when the refresh broadcast arrives; onResume consumes it and reloads.
     */
    boolean needRefresh = false;
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            needRefresh = true;
        }
    };

    /**
     * Rebuilds groupInfo, currentRoom, enterWay and applyType from args in the same steps as
     * onCreate. valueOf throws IllegalArgumentException when a non-empty string names no constant
     * of the enum.
     */
    private void readArguments() {
        if (args != null) {
            long groupId = args.getLong("group_id");
            // Uses the locally cached group when one exists, so its views can show something
            // before the server answers.
            this.groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(groupId);
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = groupId;
            }

            this.currentRoom = (Room) args.getSerializable("mCurrentRoom");
            String enterWayStr = args.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(enterWayStr)) {
                enterWay = StatisticsEnum.EnterGroupProfile.valueOf(enterWayStr);
            }
            String applyTypeName = args.getString("request_join_group_type");
            if (!TextUtils.isEmpty(applyTypeName)) {
                applyType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(applyTypeName);
            }

            // With no room argument, the room with this group's id is looked up in the database;
            // when found, sendRoomRequest assigns it to currentRoom in a second database task.
            if (currentRoom == null) {
                DBEvent.sendDbRequest(new DBRunnable() {
                    @Override
                    protected void doTask() {
                        Room room = Model.load(Room.class, "room_id=?", String.valueOf(groupInfo.groupId));
                        if (null == room) {
                            return;
                        }
                        sendRoomRequest(room);
                    }
                });
            }
        }
    }

    /**
     * 上来初始化设置ListView的相关属性
     */
    private void setupListView() {
        // coverHeaderView must already be inflated by initCoverHeader, because it is added here as
        // the list's header, header view and refresh view.
        coverListView = (ListViewForCover2) rootView.findViewById(R.id.lbs_group_info);
        coverListView.setDivider(null);
        coverListView.setCoverListRefreshListener(this);
        // The scroll listener gets its own GroupInfoCoverPhotoAdapter, a different object from the
        // coverPhotoAdapter field.
        coverListView.setOnScrollListener(new ListViewScrollListener(new GroupInfoCoverPhotoAdapter(this)));
        coverListView.setItemsCanFocus(false);
        coverListView.setFocusable(false);
        coverListView.setAddStatesFromChildren(true);
        coverListView.setFocusableInTouchMode(false);
        coverListView.setVerticalFadingEdgeEnabled(false);
        coverListView.addHeaderView(coverHeaderView);
        coverListView.setHeaderView(coverHeaderView);
        coverListView.setRefreshView(coverHeaderView);
        coverListView.setHeaderDividersEnabled(false);
        coverListView.setDividerHeight(0);
        coverListView.setFooterDividersEnabled(false);
        coverListView.setScrollingCacheEnabled(false);
    }

    /**
     * 初始化CoverHeader的相关属性
     */
    @SuppressLint("WrongViewCast")
    private void initCoverHeader() {
        // Inflated with no parent; it becomes part of the screen when setupListView adds it to the
        // list.
        coverHeaderView = (ViewGroup) inflater.inflate(R.layout.group_info_cover_header, null);
        coverView = (CoverViewV3) coverHeaderView.findViewById(R.id.cover);
        // Clears any click listener and turns editing off, so taps on the cover image do nothing.
        coverView.setOnClickListener(null);
        coverView.setEditable(false);

        mGroupHeadImg = (RoundedImageView) coverHeaderView.findViewById(R.id.groupheadimg);
        mGroupHeadImg.setBorderColor(getResources().getColor(R.color.white));
        mGroupHeadImg.setBorderWidth(Methods.dipToPx(3));
        mGroupHeadImg.setCornerRadius(Methods.dipToPx(49));
        mGroupHeadImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group QR screen opens only once a barcode URL is known.
                if (!TextUtils.isEmpty(groupInfo.qrcodeUrl)) {
                    new LbsGroupInfoFragment$6(LbsGroupInfoFragment.this).onClick(v);
                }
            }
        });
        mGroupName = (TextView) coverHeaderView.findViewById(R.id.groupname);
        ImageView goGroupInfo = (ImageView) coverHeaderView.findViewById(R.id.go_group_info);
        goGroupInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow next to the name reloads the group info without the loading indicator.
                loadGroupInfo(true);
            }
        });
        mGridView = (GroupMembersGridView) coverHeaderView.findViewById(R.id.group_photos_grid);
        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position is passed straight on, so openPhotoViewer treats it as an
                // index into groupInfo.coverPhotos.
                openPhotoViewer(position);
            }
        });
        // openPhotoViewer queries this adapter's item ids to tell which positions open the editor.
        coverPhotoAdapter = new GroupInfoCoverPhotoAdapter(this);

        coverHeaderView.findViewById(R.id.follow_button);
        followText = (TextView) coverHeaderView.findViewById(R.id.follow_text);
        // followText and followIcon are the views updateFollowState repaints, so this must run
        // before any follow tap or load response.
        followIcon = (ImageView) coverHeaderView.findViewById(R.id.follow_icon);
        albumTitleText = (TextView) coverHeaderView.findViewById(R.id.album_title_text);
        albumGridView = (LbsGroupAlbumTimeGridView) coverHeaderView.findViewById(R.id.album_photos_grid);
        View moreAlbumButton = coverHeaderView.findViewById(R.id.album_more_button);
        moreAlbumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a DataLoadTask with type 4, which refills the album grid from
                // groupInfo.picUrls.
                reloadPhotosFull();
            }
        });

        ownerNameText = (TextView) coverHeaderView.findViewById(R.id.owner_name_text);
        ownerAvatar = (RoundedImageView) coverHeaderView.findViewById(R.id.owner_avatar);
        ownerAvatar.setCornerRadius(Methods.dipToPx(35));
        View memberButton = coverHeaderView.findViewById(R.id.member_count_button);
        memberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a DataLoadTask with type 3, which only repaints the follow views.
                reloadPhotosPartial();
            }
        });

        memberCountText = (TextView) coverHeaderView.findViewById(R.id.member_count_text);
        memberSection = coverHeaderView.findViewById(R.id.member_section);
        photoDivider = coverHeaderView.findViewById(R.id.photo_divider);
        coverHeaderView.findViewById(R.id.photo_button);
        photoSection = coverHeaderView.findViewById(R.id.photo_section);
        photoCountText = (TextView) coverHeaderView.findViewById(R.id.photo_count_text);
        photoEntryView = coverHeaderView.findViewById(R.id.photo_entry);

        editButton = (TextView) coverHeaderView.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditFragment();
            }
        });

        inviteText = (TextView) coverHeaderView.findViewById(R.id.invite_button);

        headerImage = (AutoAttachRecyclingImageView) coverHeaderView.findViewById(R.id.two_dimension_image);
        shareImage = (AutoAttachRecyclingImageView) coverHeaderView.findViewById(R.id.share_button);
        shareImage.setImageResource(R.drawable.lbs_group_head_share_bg);
        groupBadge = (AutoAttachRecyclingImageView) coverHeaderView.findViewById(R.id.group_badge);
    }

    /**
     * Creates a fresh DataLoadTask, then fills the argument-derived fields exactly as
     * readArguments does.
     */
    private void prepareArguments() {
        dataLoadTask = new DataLoadTask();

        if (args != null) {
            long groupId = args.getLong("group_id");
            this.groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(groupId);

            // if local does not have this group info, we initialize a group info with id
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = groupId;
            }

            this.currentRoom = (Room) args.getSerializable("mCurrentRoom");
            String enterWayStr = args.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(enterWayStr)) {
                enterWay = StatisticsEnum.EnterGroupProfile.valueOf(enterWayStr);
            }
            String applyTypeName = args.getString("request_join_group_type");
            if (!TextUtils.isEmpty(applyTypeName)) {
                applyType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(applyTypeName);
            }

            if (currentRoom == null) {
                DBEvent.sendDbRequest(new DBRunnable() {
                    @Override
                    protected void doTask() {
                        Room room = Model.load(Room.class, "room_id=?", String.valueOf(groupInfo.groupId));
                        if (null == room) {
                            return;
                        }
                        sendRoomRequest(room);
                    }
                });
            }
        }
    }

    /**
     * Must run after initCoverHeader, because both click handlers call into the header's follow
     * views.
     */
    private void bindFooterViews() {

        LinearLayout followWrapper = (LinearLayout) rootView.findViewById(R.id.follow_layout);
        footerText = (TextView) rootView.findViewById(R.id.footer_follow_text);
        footerIcon = (ImageView) rootView.findViewById(R.id.footer_follow_icon);

        followWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateFollowState only changes the two views, so groupInfo.isAlreadySubscribed
                // is updated here too and the next tap toggles from the new state.
                final boolean subscribe = !groupInfo.isAlreadySubscribed;
                groupInfo.isAlreadySubscribed = subscribe;
                updateFollowState(subscribe);
                // On a failed request the previous state is restored.
                ServiceProvider.subscribeOrNotLbsGroup(new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        // The response callback switches to the UI thread before touching
                        // groupInfo or views.
                        if (!Methods.noError(request, object)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rolls back only if the flag still holds what this tap set.
                                    // Example: tap one sets true, tap two sets false, and tap one
                                    // then fails; the flag is false, not true, so tap two's state
                                    // is kept.
                                    if (groupInfo.isAlreadySubscribed == subscribe) {
                                        groupInfo.isAlreadySubscribed = !subscribe;
                                        updateFollowState(!subscribe);
                                    }
                                }
                            });
                        }
                    }
                }, groupInfo.groupId, subscribe);
            }
        });

        footerAction = rootView.findViewById(R.id.group_info_action_footer);
        footerAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks hasJoined, which is a different field from the isAlreadySubscribed
                // used by the follow toggle.
                if (groupInfo.hasJoined != 1) {
                    applyToGroup();
                }
            }
        });
    }

    /**
     * Finds the same footer follow views as bindFooterViews, but its tap only repaints the header
     * follow views and sends the request with a null response, leaving
     * groupInfo.isAlreadySubscribed unchanged.
     */
    private void bindFooterLayout() {
        LinearLayout followWrapper = (LinearLayout) rootView.findViewById(R.id.follow_layout);
        footerText = (TextView) rootView.findViewById(R.id.footer_follow_text);
        footerIcon = (ImageView) rootView.findViewById(R.id.footer_follow_icon);

        followWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean subscribe = !groupInfo.isAlreadySubscribed;
                updateFollowState(subscribe);
                ServiceProvider.subscribeOrNotLbsGroup(null, groupInfo.groupId, subscribe);
            }
        });
    }

    /**
     * Shows the loading indicator until the server answers. On success the group info is reloaded
     * so the views reflect the new join state; on an error it stops after hiding the indicator.
     */
    void applyToGroup() {
        showLoading(true);
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                showLoading(false);
                if (!Methods.noError(request, object)) {
                    return;
                }
                loadGroupInfo(true);
            }
        };
        // The request carries the applyType from the arguments when one was given, otherwise the
        // homepage click type.
        if (applyType != null) {
            ServiceProvider.applyToJoinGroup(response, groupInfo.groupId, null, applyType.type, false);
        } else {
            ServiceProvider.applyToJoinGroup(response, groupInfo.groupId, null,
                    StatisticsEnum.ClickTypeApplyToGroup.homepage.type, false);
        }
    }

    /**
     * Passes rootView.getRootView(), which is rootView itself here because the layout was inflated
     * without a parent and is not yet attached to a window.
     */
    private void initFooterAndLoad() {
        ViewGroup rv = (ViewGroup) rootView.getRootView();
        attachRootView(rv);
        // Passes false, so this first load shows the loading indicator.
        loadGroupInfo(false);
    }

    /**
     * Cancels the previous task first. A cancelled AsyncTask does not call onPostExecute, so a
     * late older task cannot repaint over this one.
     */
    private void reloadPhotosFull() {
        loadType = 4;
        if (null != dataLoadTask) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }

    /**
     * Same cancel-and-restart sequence as reloadPhotosFull, with type 3, so only the follow views
     * are repainted.
     */
    private void reloadPhotosPartial() {
        loadType = 3;
        if (null != dataLoadTask) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }

    /**
     * Behaves the same as reloadPhotosPartial: it cancels any running task and starts a new one
     * with type 3.
     */
    private void reloadPhotosPartialAlt() {
        loadType = 3;
        if (null != dataLoadTask) {
            dataLoadTask.cancel(true);
        }
        dataLoadTask = new DataLoadTask();
        dataLoadTask.execute(loadType);
    }


    /**
     * Re-finds the album, owner, member, photo, edit and share views inside coverHeaderView and
     * sets the same listeners as initCoverHeader. It does not touch the group avatar, name, member
     * grid, follow views or badge, and coverHeaderView must already exist.
     */
    private void bindAlbumViews() {
        albumTitleText = (TextView) coverHeaderView.findViewById(R.id.album_title_text);
        albumGridView = (LbsGroupAlbumTimeGridView) coverHeaderView.findViewById(R.id.album_photos_grid);
        View moreAlbumButton = coverHeaderView.findViewById(R.id.album_more_button);
        moreAlbumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reloadPhotosFull();
            }
        });

        ownerNameText = (TextView) coverHeaderView.findViewById(R.id.owner_name_text);
        ownerAvatar = (RoundedImageView) coverHeaderView.findViewById(R.id.owner_avatar);
        ownerAvatar.setCornerRadius(Methods.dipToPx(35));
        View memberButton = coverHeaderView.findViewById(R.id.member_count_button);
        memberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reloadPhotosPartial();
            }
        });

        memberCountText = (TextView) coverHeaderView.findViewById(R.id.member_count_text);
        memberSection = coverHeaderView.findViewById(R.id.member_section);
        photoDivider = coverHeaderView.findViewById(R.id.photo_divider);
        coverHeaderView.findViewById(R.id.photo_button);
        photoSection = coverHeaderView.findViewById(R.id.photo_section);
        photoCountText = (TextView) coverHeaderView.findViewById(R.id.photo_count_text);
        photoEntryView = coverHeaderView.findViewById(R.id.photo_entry);

        editButton = (TextView) coverHeaderView.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditFragment();
            }
        });

        inviteText = (TextView) coverHeaderView.findViewById(R.id.invite_button);

        headerImage = (AutoAttachRecyclingImageView) coverHeaderView.findViewById(R.id.two_dimension_image);
        shareImage = (AutoAttachRecyclingImageView) coverHeaderView.findViewById(R.id.share_button);
        shareImage.setImageResource(R.drawable.lbs_group_head_share_bg);
    }

    /**
     * Callers may be on a network callback thread, so every view change is posted to the UI
     * thread.
     */
    private void refreshViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty name keeps the previously shown text instead of blanking the title.
                if (!TextUtils.isEmpty(groupInfo.groupName)) {
                    mGroupName.setText(groupInfo.groupName);
                }
                // The album grid and its title are hidden together when there are no pictures and
                // shown together when there are.
                if (groupInfo.picUrls != null && groupInfo.picUrls.size() > 0) {
                    albumGridView.setVisibility(View.VISIBLE);
                    albumTitleText.setVisibility(View.VISIBLE);
                    albumGridView.setData(groupInfo.picUrls);
                } else {
                    albumGridView.setVisibility(View.GONE);
                    albumTitleText.setVisibility(View.GONE);
                }

                updateFollowState(groupInfo.isAlreadySubscribed);

                ownerNameText.setText(groupInfo.groupOwnerName);
                // The owner avatar is loaded only when a URL exists; the header image is loaded
                // unconditionally.
                if (!TextUtils.isEmpty(groupInfo.ownerHeadUrl)) {
                    ownerAvatar.loadImage(groupInfo.ownerHeadUrl);
                }

                headerImage.loadImage(groupInfo.groupHeadUrl);
            }
        });
    }

    /**
     * The flag only decides whether the loading indicator is shown up front; true is used by
     * refresh paths. The response hides the indicator, and on an error it stops before parsing, so
     * groupInfo and the views keep their previous values.
     */
    void loadGroupInfo(boolean needLoadMoreAlbumPhotos) {
        if (!needLoadMoreAlbumPhotos) {
            showLoading(true);
        }
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                showLoading(false);
                if (!Methods.noError(request, object)) {
                    return;
                }
                // Parsing writes into the existing groupInfo object, so every holder of that
                // reference sees the new values.
                ServiceProvider.parseCefiLbsGroupInfo(object, groupInfo, currentRoom == null ? 0 : 1);
                refreshViews();
                // Cleared only after a successful response, so onResume does not clear the adapter
                // until one load has succeeded.
                firstResume = false;
            }
        };
        // The single request is wrapped in a one-element array because batchRun takes a batch.
        ServiceProvider.batchRun(
                new INetRequest[]{ServiceProvider.getLbsGroupInfo(response, groupInfo.groupId, 255000000L, 255000000L,
                        enterWay.getType(), true)});
    }

    /**
     * Repaints only the header follow text and icon; callers must update
     * groupInfo.isAlreadySubscribed themselves when the model should change.
     */
    private void updateFollowState(boolean isSubscribed) {
        if (isSubscribed) {
            followText.setText(R.string.lbs_group_take_away);
            followIcon.setImageResource(R.drawable.lbs_group_take_away_icon);
        } else {
            followText.setText(R.string.lbs_group_take);
            followIcon.setImageResource(R.drawable.lbs_group_take_icon);
        }
    }

    /**
     * Assigns currentRoom inside another queued database task rather than directly, so the room
     * becomes visible only once that task runs.
     */
    private void sendRoomRequest(final Room room) {
        DBEvent.sendDbRequest(new DBRunnable() {
            @Override
            protected void doTask() {
                currentRoom = room;
            }
        });
    }

    /**
     * Positions whose adapter item id is 0 or -2 open the editor instead of the viewer.
     */
    void openPhotoViewer(int position) {
        if (coverPhotoAdapter.getItemId(position) == 0 || coverPhotoAdapter.getItemId(position) == -2) {
            openEditFragment();
            return;
        }

        ArrayList<Bundle> mPhotoUrls = new ArrayList<Bundle>();

        // One bundle is built per cover photo, holding the tiny, large and main URLs under the
        // keys the viewer reads, so the viewer can page through all covers starting at position.
        for (int i = 0; i < groupInfo.coverPhotos.size(); i++) {
            Bundle bundle = new Bundle();
            GroupCovPhotoModel model = groupInfo.coverPhotos.get(i);
            bundle.putString("small_url", model.tinyUrl);
            bundle.putString("large_url", model.largeUrl);
            bundle.putString("local_url", model.mainUrl);
            mPhotoUrls.add(bundle);
        }

        ChatImageViewActivity.show(activity, mPhotoUrls, position);

    }

    public final String getHeaderTitle() {
        return getResources().getString(R.string.lbs_group_info_title);
    }

    /**
     * Copies the current group fields into the editor's parameters. If there are more cover photos
     * than maxCoverPicNum, maxNum becomes negative.
     */
    public final void openEditFragment() {
        LbsGroupInfoEditFragment$ParamsBuilder paramsBuilder =
                new LbsGroupInfoEditFragment$ParamsBuilder(groupInfo.groupId, groupInfo.groupHeadUrl,
                        groupInfo.groupName, groupInfo.locationName, groupInfo.description, maxMemberCount);
        List coverPhotos = groupInfo.coverPhotos;
        paramsBuilder.coverPhotos = new ArrayList<>();
        paramsBuilder.coverPhotos.addAll(coverPhotos);
        // Remaining cover slots. Example: maxCoverPicNum 9 with 3 cover photos gives maxNum 6.
        paramsBuilder.maxNum = groupInfo.maxCoverPicNum - groupInfo.coverPhotos.size();
        paramsBuilder.maxPhotoCount = groupInfo.maxCoverPicNum;

        Bundle bundle = new Bundle();
        bundle.putLong("id", paramsBuilder.id);
        bundle.putString("url", paramsBuilder.url);
        bundle.putString("name", paramsBuilder.name);
        bundle.putString("address", paramsBuilder.address);
        bundle.putString("intro", paramsBuilder.intro);
        bundle.putInt("type", paramsBuilder.type);
        if (paramsBuilder.coverPhotos != null) {
            bundle.putSerializable("cover_photo_urls", paramsBuilder.coverPhotos);
        }
        bundle.putInt("max_num", paramsBuilder.maxNum);
        bundle.putInt("max_photo_count", paramsBuilder.maxPhotoCount);
        // The fragment's own args field is replaced by this bundle, so any later read of args sees
        // these keys, such as "id", not the original arguments.
        args = bundle;

        // Request code 301 ties the editor's result to onActivityResult, which reloads the group
        // when the editor returns RESULT_OK.
        DexLoadActivity.show(activity,
                AddonConstants.LbsGroupInfo.class,
                AddonConstants.LbsGroupInfo.GroupInfoFragments.LbsGroupInfoEditFragment.classFullName, null, args,
                -1, true, true,
                301);
    }

    /**
     * Posts to the UI thread because network responses call it; coverListView must already exist
     * when the post runs.
     */
    protected final void showLoading(final boolean needShowLoading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (needShowLoading) {
                    LbsGroupInfoFragment.this.coverListView.showLoading();
                } else {
                    LbsGroupInfoFragment.this.coverListView.hideLoading();
                }
            }
        });
    }

    /**
     * Only two request codes are handled, and both are acted on only when the result is RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        StringBuilder sb = new StringBuilder();
        sb.append("requestCode = ");
        sb.append(requestCode);
        sb.append(",resultCode:");
        sb.append(resultCode);
        switch (requestCode) {
            // Result of the editor opened by openEditFragment; a successful edit triggers a reload
            // without the loading indicator.
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    loadGroupInfo(true);
                }
                break;
            // Stores a new barcode URL; the avatar tap checks groupInfo.qrcodeUrl before opening
            // the QR screen.
            case 7415:
                // reset the url of two bar code
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String url = data.getStringExtra("barcode_url");
                    if (!TextUtils.isEmpty(url)) {
                        groupInfo.qrcodeUrl = url;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // A pending refresh broadcast takes priority: the flag is cleared first so the reload
        // happens once per broadcast.
        if (needRefresh) {
            needRefresh = false;
            loadGroupInfo(true);
        } else {
            // After any successful load, a resume with no pending refresh clears the list adapter.
            if (!firstResume) {
                coverListView.setAdapter(null);
            }
        }
        super.onResume();
        setTitleBarVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getHostActivity();
        // Both receivers are registered on the host activity here and unregistered in onDestroy,
        // so these two calls must stay paired.
        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.LbsGroupProfileSettingFragment_delete_group_action");
        activity.registerReceiver(deleteGroupReceiver, filter);
        activity.registerReceiver(refreshReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));

        // Created here so the reload methods always find a task to cancel.
        dataLoadTask = new DataLoadTask();

        // Without arguments, groupInfo stays null and any later access to it throws a
        // NullPointerException.
        if (args != null) {
            long groupId = args.getLong("group_id");
            this.groupInfo = GroupManager.INSTANCE.getLocalGroupInfo(groupId);

            // if local does not have this group info, we initialize a group info with id
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
                groupInfo.groupId = groupId;
            }

            this.currentRoom = (Room) args.getSerializable("mCurrentRoom");
            String enterWayStr = args.getString("enter_group_profile_type");
            if (!TextUtils.isEmpty(enterWayStr)) {
                enterWay = StatisticsEnum.EnterGroupProfile.valueOf(enterWayStr);
            }
            String applyTypeName = args.getString("request_join_group_type");
            if (!TextUtils.isEmpty(applyTypeName)) {
                applyType = StatisticsEnum.ClickTypeApplyToGroup.valueOf(applyTypeName);
            }

            if (currentRoom == null) {
                DBEvent.sendDbRequest(new DBRunnable() {
                    @Override
                    protected void doTask() {
                        Room room = Model.load(Room.class, "room_id=?", String.valueOf(groupInfo.groupId));
                        if (null == room) {
                            return;
                        }
                        sendRoomRequest(room);
                    }
                });
            }
        }
    }

    /**
     * The inflater is stored because initCoverHeader inflates the header through it.
     */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.group_info_fragment, null, false);
        backContainer = (FrameLayout) rootView.findViewById(R.id.lbs_group_info_back);

        backContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backText = (TextView) rootView.findViewById(R.id.header_back_text);
        // Order matters: the header's follow views must exist before the footer is wired. The list
        // must hold the header before it exists for showLoading, and loading starts only once both
        // are ready.
        initCoverHeader();
        bindFooterViews();
        setupListView();
        initFooterAndLoad();

        return rootView;
    }

    /** Fills every view from groupInfo on the UI thread. */
    void updateGroupInfoViews() {
        runOnUiThread(new LbsGroupInfoFragment$17(this));
    }

    /** Re-reads from the local room whether the current user is a member of this group. */
    void updateMemberViews() {
        DBEvent.sendDbRequest(new LbsGroupInfoFragment$12(this, currentRoom));
    }

    /** Ends the refresh after a failed load; the views keep what they showed before. */
    void onLoadGroupInfoFailed() {
        runOnUiThread(() -> coverListView.refreshComplete());
    }

    /**
     * True only when a progress bar exists and is hidden, so showing it is never repeated.
     */
    boolean shouldShowProgressBar() {
        return hasProgressBar() && !isProgressBarShowing();
    }

    /**
     * True only when a progress bar exists and is visible, so hiding it is never repeated.
     */
    boolean shouldHideProgressBar() {
        return hasProgressBar() && isProgressBarShowing();
    }

    /**
     * Unregisters both receivers from the same activity that registered them in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(deleteGroupReceiver);
        activity.unregisterReceiver(refreshReceiver);
    }

}
