/*
 * Shows the people near the device's current location in a paged list, with pull-to-refresh,
 * automatic load-more and a gender filter. In invite mode it also lets the user pick people to
 * invite to a group. After the enter animation, loadData checks the stored agreement flag. In
 * invite mode with no known members it first fetches the group's members. It then calls
 * loadNearbyUsers, which gets a location fix whenever a coordinate still holds its sentinel and
 * then requests a page that is merged into allUsers. selectedUsers and selectedUserIds hold the
 * invite selection and are always changed together; refreshSelectedView redraws the selection
 * strip and the list after each change.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocation;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.baidu.location.LocationListener;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 附近的人
 */
@ViewMapping(R.layout.nearby_users_fragment)
public class NearbyUsersFragment extends BaseNearbyUserFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Placeholder handed to the image loader for every avatar and shown in the strip's first cell;
     * that cell falls back to a default avatar resource while this is null.
     */
    private static Drawable placeholderDrawable;
    /**
     * Shared-preference key whose stored int is 1 once the nearby agreement has been accepted and
     * 0 after it is cleared; a missing key reads as 0.
     */
    private static String agreementKey = "AllowNearbyUserAgreement";
    private static int defaultFindType = 1;
    private static int defaultZero = 0;
    /**
     * A refresh requests page invalidIndex + 1, which is page 0.
     */
    private static int invalidIndex = -1;
    private static int defaultCount = 0;
    private static int genderMale = 1;
    private static int genderFemale = 2;
    private static int genderAll = 3;
    private static final int noValue = -1;
    private static int[] itemIconIds;
    private static int[] itemIconLevels;

    static {
        int[] iconIds = {2131234142, 2131234139, 2131234146, 2131234140, 2131234149, 2131234143, 2131234141,
                2131234144, 2131234150, 2131234145, 2131234148, 2131234147};
        int[] iconLevels = {0, 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    }

    private RelationStatus mRelationStatus;
    /**
     * Filter button in the title bar, built once in getRightView. It is made unclickable while the
     * popup is open and while a refresh request is pending.
     */
    ImageView titleRightIcon;
    /**
     * Built once by initFilterPopup and shown as a drop-down below titleRightIcon.
     */
    PopupWindow filterPopup;
    EmptyErrorView emptyErrorView;
    private View contentView;
    @ViewMapping(R.id.nearby_user_list_view)
    ScrollOverListView mUserListView;
    LayoutInflater mInflater;
    private BDMapLocationImpl locationHelper;
    /**
     * Its data field is set to allUsers itself, so notifyDataSetChanged is enough to show rows
     * added to or cleared from allUsers.
     */
    final NearbyUserListAdapter userAdapter = new NearbyUserListAdapter();
    /**
     * Rows gathered across all loaded pages. Only a successful refresh response clears it; a
     * load-more appends to it.
     */
    final ArrayList<NearbyUserData> allUsers = new ArrayList<>();
    /**
     * Built once by initFilterOptions. The item listener uses the clicked position as an index
     * into filterClickListeners.
     */
    String[] filterTitles = null;
    View.OnClickListener[] filterClickListeners = null;
    AdapterView.OnItemClickListener filterItemClickListener = null;
    private boolean isFirstLoad = true;
    RenrenConceptDialog confirmDialog = null;
    /**
     * Position of the last option chosen through filterItemClickListener; initFilterOptions sets
     * it to 0.
     */
    int filterIndex = -1;
    // 255000000 marks a coordinate that has not been located yet
    long latitude = 255000000L;
    /**
     * Shares the sentinel with latitude. loadNearbyUsers gets a new fix when either coordinate
     * holds it, so onRefresh only needs to reset longitude. Located values are degrees times
     * 1,000,000; for example, 39.9 is stored as 39900000.
     */
    long longitude = 255000000L;
    /**
     * 0 shows everyone, 1 males and 2 females, matching the setters and popup keys. It is sent to
     * the server and also passed to jsonToUserData.
     */
    int genderFilter = 0;
    /**
     * Last page the server reported. It starts at -1, so a load-more before any successful reply
     * asks for page 0.
     */
    int pageIndex2 = -1;
    /**
     * Maps each popup key (0 to 3) to its row view so the current filter row can be highlighted.
     */
    HashMap<Integer, View> filterViews = new HashMap<>();
    private int currentPage = 0;
    /**
     * Set from the "is_invite" argument. It selects the item layout, the checkboxes, the selection
     * strip and the title.
     */
    boolean isInviteMode = false;
    long groupId;
    GroupInfo groupInfo;
    /**
     * groupType of the group being invited to. inviteSelectedMembers invites by location for 0 and
     * by the selected ids for 1 to 3.
     */
    int inviteMode;
    private View headerView;
    /**
     * Compared with grid positions in SelectContactGridAdapter to decide which cell shows its
     * remove mark.
     */
    private int selectedIndex;
    private int screenWidth;
    private NearbyUsersFragment.SelectContactGridAdapter selectedAdapter;
    private TextView confirmButton;
    private TextView selectedCountView;
    private LinearLayout selectedContainer;
    HorizontalScrollView selectedScrollView;
    GridView selectedGridView;
    /**
     * Pixel sizes converted from 10dp and 35dp in initSelectedViews; refreshSelectedView
     * multiplies their sum by the column count to size the grid.
     */
    private int gridSpacing;
    private int gridItemWidth;
    boolean fromGroupCreate = false;
    /** 邀请发出后是否转到群的新鲜事页: 从建群流程进来时 */
    boolean jumpToGroupFeed = false;
    /**
     * Ids already in the group. Tapping one of them only shows a toast, and its checkbox is drawn
     * disabled. The list is filled from the arguments or from fetchGroupMembers.
     */
    ArrayList<Long> existingMemberIds = new ArrayList<>();
    /**
     * Kept in step with selectedUserIds: the list keeps selection order for the strip and the
     * invite id string, and the set answers membership checks.
     */
    final ArrayList<NearbyUserData> selectedUsers = new ArrayList<>();
    final HashSet<Long> selectedUserIds = new HashSet<>();

    public NearbyUsersFragment() {
        RelationStatus status = RelationStatus.NO_WATCH;
    }

    /**
     * Scans the whole list and removes only the last match. With no match, temp stays null and
     * remove(null) removes nothing unless the list holds a null.
     */
    private static void removeUserById(ArrayList<NearbyUserData> list, long id) {
        NearbyUserData temp = null;
        for (NearbyUserData user : list) {
            if(user.id == id){
                temp = user;
            }
        }
        list.remove(temp);
    }

    /**
     * Parses the number before "米" and truncates it to metres. For example, "1234.5米" gives 1234,
     * which is 1000 or more, so the result is 1 + "." + 234/100 + 34/10 = "1.23km". Digits are cut
     * off, not rounded, and 1005 gives "1.00km". Input that is null or does not parse is caught
     * and leaves 0, giving "0m".
     */
    static String formatDistance(String strDistance) {
        int distance = 0;
        try {
            String[] temp = strDistance.split("米");
            distance = (int) Double.parseDouble(temp[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance < 1000
                ? new StringBuilder("").append(distance).append("m").toString()
                : new StringBuilder("").append(distance / 1000).append(".")
                .append((distance % 1000) / 100).append((distance % 100) / 10)
                .append("km").toString();
    }

    static String formatTime(long created) {
        return formatTimeAgo(created);
    }

    /**
     * Picks a unit from the elapsed milliseconds. For example, 90000 ms falls in the minute range
     * and gives 90000/60000 = "1分钟前". An elapsed time of zero or below, such as a created time in
     * the future, matches no earlier range; integer division then gives "0天前".
     */
    private static String formatTimeAgo(long created) {
        long time = System.currentTimeMillis() - created;
        if (time > 0 && time < 60000) {
            return new StringBuilder().append(time / 1000).append("秒前").toString();
        } else if (time >= 60000 && time < 3600000) {
            return new StringBuilder().append(time / 60000).append("分钟前").toString();
        } else if (time >= 3600000 && time < 86400000) {
            return new StringBuilder().append(time / 3600000).append("小时前").toString();
        } else {
            return new StringBuilder().append(time / 86400000).append("天前").toString();
        }
    }

    /** Drops the user with id uid from users (the selected users list). */
    void removeSelectedUser(java.util.List<NearbyUserData> users, long uid) {
        // Removal goes through the iterator, so the list can change during the loop without a
        // ConcurrentModificationException. Unlike removeUserById, this drops every match.
        for (java.util.Iterator<NearbyUserData> it = users.iterator(); it.hasNext();) {
            if (it.next().id == uid) {
                it.remove();
            }
        }
    }

    /**
     * Outside invite mode a tap opens the user's profile. In invite mode it toggles the user in
     * the selection, except for existing members, who only get a toast.
     */
    void onUserClicked(NearbyUserData user) {
        if (isInviteMode) {
            if (existingMemberIds.contains(user.id)) {
                Toast.makeText(getActivity(), R.string.group_create_5, Toast.LENGTH_SHORT).show();
                return;
            }
            // The list and the set are updated together so that the strip, the checkboxes and the
            // invite string agree.
            if (selectedUserIds.contains(user.id)) {
                removeUserById(selectedUsers, user.id);
                selectedUserIds.remove(user.id);
            } else {
                selectedUsers.add(user);
                selectedUserIds.add(user.id);
            }
            // The strip is redrawn first, then the list rebinds so each checkbox reads
            // selectedUserIds again.
            refreshSelectedView();
            userAdapter.notifyDataSetChanged();
        } else {
            UserFragment2.openProfileWithStats(getActivity(), user.id, user.name, user.headUrl, NewsfeedUtils.createStatisticsExtra(6));
        }
    }

    /** Locates once and posts the BDMapLocation to handler as the message object. */
    private void requestLocationTo(final Handler handler) {
        locationHelper.requestLocation(new LocationListener() {
            @Override
            public void onLocated(BDMapLocation location) {
                handler.sendMessage(handler.obtainMessage(0, location));
            }
        });
    }

    /**
     * Mode 0 ignores the selection and invites by the device's current location. Modes 1 to 3 send
     * the selected ids. Any other mode sends nothing.
     */
    private void inviteSelectedMembers() {
        switch (inviteMode) {
            case 0:
                // Handler() with no looper argument binds to the calling thread's looper, so
                // handleMessage runs on the thread that tapped confirm.
                requestLocationTo(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // requestLocationTo delivers the located BDMapLocation as the message object.
                        BDMapLocation location = (BDMapLocation) msg.obj;
                        ServiceProvider.inviteMembers(new INetResponse() {
                            public void response(INetRequest req, JsonValue jsonObject) {
                                // The reply can arrive after the page has closed, so it is dropped
                                // when there is no live activity to show a toast in or to finish.
                                if (getActivity() == null || getActivity().isFinishing())
                                    return;
                                if (jsonObject instanceof JsonObject) {
                                    JsonObject json = (JsonObject) jsonObject;
                                    // Success is the absence of error_code; otherwise the server's
                                    // error_msg is shown.
                                    if (!json.containsKey("error_code")) {
                                        Methods.showToast(R.string.publisher_15, false);
                                    } else {
                                        Methods.showToast(json.getString("error_msg"), false);
                                    }
                                } else {
                                    Methods.showToast(R.string.network_request_error, false);
                                }
                                // The page closes after every reply that reaches this point,
                                // whether or not it succeeded.
                                getActivity().finish();
                            }
                        }, groupId,
                                new StringBuilder().append(location.getLongitude()).toString(),
                                new StringBuilder().append(location.getLatitude()).toString(), location.getAddrStr(), false);
                    }
                });
                break;
            case 1:
            case 2:
            case 3:
                // Joins the ids in selection order with a comma after all but the last; for
                // example, ids 11, 22 and 33 give "11,22,33". The confirm click only gets here
                // when at least one user is selected.
                String selectedUserIdsStr = "";
                for (int i = 0; i < selectedUsers.size(); i++) {
                    if (i != selectedUsers.size() - 1) {
                        selectedUserIdsStr = new StringBuilder().append(selectedUserIdsStr).append(selectedUsers.get(i).id).
                                append(",").
                                toString();
                    } else {
                        selectedUserIdsStr = new StringBuilder().append(selectedUserIdsStr).append(selectedUsers.get(i).id).toString();
                    }
                }
                ServiceProvider.inviteMembers(new INetResponse() {
                    public void response(INetRequest req, JsonValue jsonObject) {
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        if (jsonObject instanceof JsonObject) {
                            JsonObject json = (JsonObject) jsonObject;
                            if (!json.containsKey("error_code")) {
                                Methods.showToast(R.string.publisher_15, false);
                            } else {
                                Methods.showToast(json.getString("error_msg"), false);
                            }
                        } else {
                            Methods.showToast(R.string.network_request_error, false);
                        }
                        getActivity().finish();
                    }
                }, groupId, selectedUserIdsStr, false);
                break;
        }
    }

    public static void setAgreementAccepted(boolean accept) {
        SharedPrefHelper.putInt(agreementKey, accept ? 1 : 0);
    }

    private static boolean isAgreementAccepted() {
        return SharedPrefHelper.getInt(agreementKey, 0) == 1;
    }

    /**
     * Converts the dp sizes to pixels; at density 2 they are 20px and 70px. The strip is built in
     * every mode but shown only in invite mode. contentView must already be set, because all the
     * lookups start from it.
     */
    private void initSelectedViews() {
        gridSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        gridItemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 35,
                getResources().getDisplayMetrics());
        selectedContainer = (LinearLayout) contentView.findViewById(R.id.selected_scroll_linear_layout);
        if (isInviteMode) {
            selectedContainer.setVisibility(View.VISIBLE);
        } else {
            selectedContainer.setVisibility(View.GONE);
        }
        selectedScrollView = (HorizontalScrollView) selectedContainer.findViewById(R.id.scroll_view);
        selectedGridView = (GridView) selectedContainer.findViewById(R.id.selected_grid_view);

        confirmButton = (TextView) selectedContainer.findViewById(R.id.bottom_text_view);
        confirmButton.setText(R.string.common_sure);
        selectedCountView = (TextView) selectedContainer.findViewById(R.id.bottom_text_view2);
        selectedCountView.setVisibility(View.GONE);
        // The listener checks the selection size as well as relying on clickability, because a
        // click can still reach the listener while setClickable(false) is in place.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedUsers.size() > 0) {
                    inviteSelectedMembers();
                }
            }
        });
        confirmButton.setClickable(false);
        selectedScrollView.setSmoothScrollingEnabled(true);
        selectedAdapter = new NearbyUsersFragment.SelectContactGridAdapter();
        // Null data still gives a count of one, so the strip opens with only its placeholder cell.
        selectedAdapter.setData(null);
        selectedGridView.setAdapter(selectedAdapter);
        selectedGridView.setColumnWidth(gridItemWidth);
        selectedGridView.setClickable(false);
        selectedGridView.setAddStatesFromChildren(true);
        selectedGridView.setVerticalFadingEdgeEnabled(false);
        selectedGridView.setCacheColorHint(0);
        selectedGridView.setScrollingCacheEnabled(false);
        selectedGridView.setDrawingCacheEnabled(false);
        selectedGridView.setAlwaysDrawnWithCacheEnabled(false);
        selectedGridView.setWillNotCacheDrawing(true);
    }

    /**
     * Does nothing outside invite mode, where the strip and checkboxes are not in use.
     */
    private void clearSelection() {
        if (isInviteMode) {
            selectedUserIds.clear();
            selectedUsers.clear();
            refreshSelectedView();
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Avoids reading resources once the fragment is detached, and returns an empty hint instead.
     */
    private String getEmptyHint() {
        return isDetached() ? "" : getResources().getString(R.string.nearby_no_find1);
    }

    /**
     * Re-points the grid at selectedUsers and shows the count only when it is above zero. It then
     * gives the grid one column per cell. For example, with 3 selected, 20px spacing and 70px
     * items there are 4 columns and the width is 4 × 90 = 360px.
     */
    final void refreshSelectedView() {
        selectedAdapter.setData(selectedUsers);
        selectedAdapter.notifyDataSetChanged();
        confirmButton.setClickable(selectedUsers.size() > 0);
        if (selectedUsers.size() > 0) {
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText("" + selectedUsers.size());
        } else {
            selectedCountView.setVisibility(View.GONE);
        }
        // one extra column for the placeholder cell
        int columns = selectedUsers.size() + 1;
        selectedGridView.setNumColumns(columns);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectedGridView.getLayoutParams();
        layoutParams.width = columns * (gridSpacing + gridItemWidth);
        selectedGridView.setLayoutParams(layoutParams);
        // The short delay lets the new width be laid out before the strip scrolls to its right
        // end, where the newest cell is.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 10L);
    }

    /**
     * Runs only while filterPopup is null, so the views and listeners are built once. Being
     * focusable and outside-touchable, with a background drawable set, lets a touch outside the
     * popup dismiss it. The dismiss listener plays the reverse rotation and makes the title icon
     * clickable again, undoing what its click did.
     */
    private void initFilterPopup() {
        if (filterPopup == null) {
            LinearLayout filterView = (LinearLayout) mInflater.inflate(R.layout.nearby_users_filter_popup, null);
            int screenWidthForPortrait = Variables.screenWidthForPortrait;
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_reverse);
                    titleRightIcon.startAnimation(rotateAnimation);
                    titleRightIcon.setClickable(true);
                }
            });
            // The rows take their own clicks. Touches that reach the root, such as on empty space,
            // dismiss the popup on release. Returning false leaves the event unconsumed.
            filterView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        filterPopup.dismiss();
                    }
                    return false;
                }
            });
            filterViews.put(0, filterView.findViewById(R.id.filter_everyone));
            filterViews.put(1, filterView.findViewById(R.id.filter_male_only));
            filterViews.put(2, filterView.findViewById(R.id.filter_female_only));
            filterViews.put(3, filterView.findViewById(R.id.filter_no_find_me));
            // Highlights the row for the current filter; a filter value with no key in the map
            // leaves no row selected.
            if (filterViews.get(genderFilter) != null
                    ) {
                filterViews.get(genderFilter).setSelected(true);
            }
            // Keys 0 to 2 double as the genderFilter value they set, so the map keys and the filter
            // values must stay in step. Key 3 asks to stop being found instead.
            for (final Integer key : filterViews.keySet()
                    ) {
                filterViews.get(key).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Key 3 does not change genderFilter. It closes the popup and asks for
                        // confirmation before clearing the location.
                        if (key == 3) {
                            filterPopup.dismiss();
                            clearLocationInfoAndExit();
                            return;
                        }
                        // The previous row is found through the old genderFilter before the new
                        // key replaces it.
                        filterViews.get(genderFilter).setSelected(false);
                        v.setSelected(true);
                        genderFilter = key;
                        mUserListView.update2RefreshStatus();
                        filterPopup.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        mInflater = inflater;
        locationHelper = new BDMapLocationImpl(getActivity().getApplicationContext());
        mUserListView.setAdapter(userAdapter);
        mUserListView.setOnPullDownListener(this);
        mUserListView.enableAutoFetchMore(true, 1);
        mUserListView.setOnScrollListener(new ListViewScrollListener(userAdapter));
        mUserListView.setFooterDividersEnabled(false);
        mUserListView.setDivider(null);
        initFilterPopup();
        emptyErrorView = new EmptyErrorView(getActivity(), (ViewGroup) contentView, mUserListView);
        if (!isAgreementAccepted()&&contentView instanceof ViewGroup) {
            addAgreementFooter(inflater, (ViewGroup) contentView);
        }
        initSelectedViews();
        return contentView;
    }

    /**
     * When is_invite is true, group_info must be present, because its fields are read right away.
     * A missing member id list becomes an empty one, and loadData then fetches the members from
     * the server. jumpToGroupFeed simply mirrors from_group_create.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            isInviteMode = args.getBoolean("is_invite", false);
            if (isInviteMode) {
                groupInfo = (GroupInfo) args.getSerializable("group_info");
                groupId = groupInfo.groupId;
                inviteMode = groupInfo.groupType;
                existingMemberIds = (ArrayList<Long>) args.getSerializable("group_member_ids");
                if (existingMemberIds == null) {
                    existingMemberIds = new ArrayList<Long>();
                }
                fromGroupCreate = args.getBoolean("from_group_create", false);
                jumpToGroupFeed = fromGroupCreate;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(this.args);
        getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getResources().getDrawable(2131234443);
    }

    @Override
    public void onStart() {
        super.onStart();
        showTitleBar(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The location helper is stopped only when no refresh is in progress, so a fix that a running
     * refresh is waiting on is not cut off.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!mUserListView.isRefreshing()) {
            locationHelper.onStop();
        }
    }

    /**
     * Does nothing until the agreement is accepted. In invite mode with no known members,
     * fetchGroupMembers loads page 0 once the members arrive; otherwise page 0 is requested
     * directly.
     */
    final void loadData() {
        if (isAgreementAccepted()) {
            if (isInviteMode && (existingMemberIds == null || existingMemberIds.isEmpty()))
                fetchGroupMembers();
            else
                loadNearbyUsers(true);
        }
    }

    /**
     * Built once, guarded by filterTitles being null. Positions 0 to 2 set the gender filter and
     * ask the list to refresh. Position 3 asks for confirmation first; on confirm it removes the
     * server-side location, clears the agreement and closes the page.
     */
    public final void initFilterOptions() {
        if (filterTitles == null) {
            Resources r = getActivity().getResources();
            filterTitles = new String[]{
                    "全部附近的人",
                    "只看男生",
                    "只看女生",
                    "不允许从附近的人找到我",
                    "取消"
            };
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderFilter = 0;
                    mUserListView.update2RefreshStatus();
                }
            };
            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderFilter = 1;
                    mUserListView.update2RefreshStatus();
                }
            };
            View.OnClickListener listener3 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderFilter = 2;
                    mUserListView.update2RefreshStatus();
                }
            };
            View.OnClickListener listener4 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RenrenConceptDialog.Builder(getActivity())
                            .setMessage("选择此功能，您自己也将无法查看附近的人，是否继续？")
                            .setPositiveButton("坚持关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgress();
                                    removeLocationInfo();
                                    setAgreementAccepted(false);
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            })
                            .setNegativeButton("我再想想", null)
                            .create().show();
                }
            };
            filterClickListeners = new View.OnClickListener[]{
                    listener1, listener2, listener3, listener4
            };
            filterItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is stored first and then used to pick the matching listener.
                    filterIndex = position;
                    filterClickListeners[position].onClick(view);
                }
            };
            filterIndex = 0;
        }
    }

    /**
     * Sent with no response callback, so nothing reacts to the server's reply.
     */
    private static void removeLocationInfo() {
        ServiceProvider.place_removeLocateInfo(null, false);
    }

    @ProguardKeep
    public void clearLocationInfoAndExit() {
        new RenrenConceptDialog.Builder(getActivity())
                .setMessage("选择此功能，您自己也将无法查看附近的人，是否继续？")
                .setPositiveButton("坚持关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        removeLocationInfo();
                        setAgreementAccepted(false);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setNegativeButton("我再想想", null)
                .create().show();

    }

    @ProguardKeep
    public void setFindAll() {
        genderFilter = 0;
        mUserListView.update2RefreshStatus();
    }

    @ProguardKeep
    public void setFindFemale() {
        genderFilter = 2;
        mUserListView.update2RefreshStatus();
    }

    @ProguardKeep
    public void setFindMale() {
        genderFilter = 1;
        mUserListView.update2RefreshStatus();
    }

    @Override
    public View getRightView(Context context, ViewGroup contentView) {
        if (titleRightIcon == null) {
            titleRightIcon = TitleBarUtils.createTitleBarImageView(context);
            titleRightIcon.setImageResource(R.drawable.common_ic_filter);
            titleRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.showAsDropDown(v, -45, 10);
                    Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                    v.startAnimation(rotateAnimation);
                    v.setClickable(false);
                }
            });
        }
        if (!isAgreementAccepted()) {
            titleRightIcon.setVisibility(View.GONE);
        }
        return titleRightIcon;
    }
    /** The page title (as onSetTitleString). */
    public String getTitleText() {
        return onSetTitleString();
    }

    /** Empty / network-error states of the list, through the page's empty view. */
    void showEmptyView() {
        if (emptyErrorView != null) {
            emptyErrorView.showEmpty();
        }
    }

    void showNetworkErrorView() {
        if (emptyErrorView != null) {
            emptyErrorView.showNetErrorView();
        }
    }

    /** The page just loaded becomes the current page. */
    void updatePageState(int page) {
        currentPage = page;
    }

    @Override
    public String onSetTitleString() {
        return isInviteMode ? getResources().getString(R.string.nearby_peple) :
                getResources().getString(R.string.friends_activity);
    }

    /**
     * Posted through runOnUiThread so callers on other threads can switch the view to its progress
     * state.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showProgress();
            }
        });
    }

    /**
     * Shows the content and hides the network-failure view in the same UI-thread step.
     */
    void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showContent();
                emptyErrorView.hideFailNetErrorView();
            }
        });
    }

    private void hideRefreshing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUserListView.onRefreshComplete();
            }
        });
    }

    private void loadFirstPage() {
        loadNearbyUsers(true);
    }

    private void loadNextPage() {
        loadNearbyUsers(false);
    }

    /**
     * On success the member ids are added and page 0 is loaded. If the reply has error_code or is
     * not an object, nothing further happens and the list stays unloaded.
     */
    private void fetchGroupMembers() {
        ServiceProvider.getMembers(new INetResponse() {
            public void response(INetRequest req, JsonValue jsonValue) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (!json.containsKey("error_code")) {
                        JsonArray array = (JsonArray) json.get("members");
                        addExistingMemberIds(array);
                        loadNearbyUsers(true);
                    }
                }
            }
        }, groupId, false);
    }

    /** The group's current members (member_list of the member count reply): kept out of the invite list. */
    void parseMemberList(JsonArray memberList) {
        // Creates the list if needed so the member ids can always be appended.
        if (existingMemberIds == null) {
            existingMemberIds = new ArrayList<Long>();
        }
        addExistingMemberIds(memberList);
    }

    /**
     * Treats every element as an object. user_id 0 is skipped, and a repeated id is added again,
     * which still works with contains().
     */
    private void addExistingMemberIds(JsonArray array) {
        JsonObject[] arr = new JsonObject[array.size()];
        array.copyInto(arr);
        for (JsonObject json : arr
                ) {
            if (json.getNum("user_id") != 0) {
                existingMemberIds.add(json.getNum("user_id"));
            }
        }
    }

    /**
     * With both coordinates known, it requests a page; otherwise it gets a fix first, stores it
     * scaled (116.404 becomes 116404000) and calls itself with isRefresh true. A load-more without
     * a location therefore turns into a refresh. The progress state is shown only on the very
     * first call.
     */
    final void loadNearbyUsers(final boolean isRefresh) {
        if (isFirstLoad) {
            showProgress();
            isFirstLoad = false;
        }
        if (longitude != 255000000L && latitude != 255000000L) {
            showLoading();
            if (isRefresh) {
                // Keeps the filter from being changed while a refresh request is pending; every
                // reply enables it again.
                titleRightIcon.setClickable(false);
            }
            // A refresh restarts paging at page 0; pageIndex2 changes only when a response
            // succeeds, so a failed refresh leaves load-more where it was.
            final int nextPage = isRefresh ? invalidIndex + 1 : pageIndex2 + 1;
            // Captured so the reply is parsed with the filter that was sent, even if the user
            // changes it meanwhile.
            final int gender = genderFilter;
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue result) {
                    titleRightIcon.setClickable(true);
                    if (result instanceof JsonObject) {
                        JsonObject json = (JsonObject) result;
                        if (!json.containsKey("error_code")) {
                            // Cleared only inside a successful reply, so a failed refresh keeps
                            // the rows already shown.
                            if (isRefresh) {
                                allUsers.clear();
                            }
                            JsonObject rootObj = (JsonObject) json.getValue("root");
                            if (rootObj.containsKey("nearby_user_list")) {
                                ArrayList<NearbyUserData> users = NearbyUserData.
                                        jsonToUserData(rootObj, gender);
                                allUsers.addAll(users);
                            }
                            // An empty result replaces the list with the empty view and hint;
                            // otherwise the list is shown again over the merged rows.
                            if (allUsers.isEmpty()) {
                                userAdapter.notifyDataSetChanged();
                                emptyErrorView.showEmpty(getEmptyHint());
                                mUserListView.setVisibility(View.GONE);
                            } else {
                                emptyErrorView.showContent();
                                mUserListView.setVisibility(View.VISIBLE);
                                userAdapter.setData(allUsers);
                                userAdapter.notifyDataSetChanged();
                            }
                            // currentPage is the page just requested. The server's page_index2 then
                            // drives the next onMore request.
                            currentPage = nextPage;
                            // A page_index2 in the reply overrides the fallback. For example,
                            // page_index2 = 3 makes the next onMore request page 4.
                            pageIndex2 = nextPage - 1;
                            if (rootObj.containsKey("page_index2")) {
                                pageIndex2 = (int) rootObj.getNum("page_index2");
                            }
                         } else {
                            Methods.showToast(json.getString("error_msg"), false);
                        }
                    } else {
                        // A reply that is not an object shows the error view and a toast. A reply
                        // with error_code shows only the server's message.
                        emptyErrorView.showError();
                        Methods.showToast("附近的人加载失败~", false);
                    }
                    // Every reply path ends the loading state and the pull-to-refresh indicator.
                    hideLoading();
                    hideRefreshing();
                }
            };
            // Load-more sends pageIndex2 + 1, so onMore relies on pageIndex2 holding the last page
            // the server reported.
            ServiceProvider.place_getNearbyUsers(longitude, latitude, gender, nextPage, response, false);
        } else {
            showLoading();
            // Without a location the list stays in its loading state until the fix arrives and the
            // recursive call sends the request.
            locationHelper.requestLocation(new LocationListener() {
                @Override
                public void onLocated(BDMapLocation location) {
                    longitude = (long) (location.getLongitude() * 1000000);
                    latitude = (long) (location.getLatitude() * 1000000);
                    loadNearbyUsers(true);
                }
            });
        }
    }
    /**
     * The agreement flag is stored before loadData runs, because loadData returns early until it
     * is set. The panel is then removed and the filter icon shown.
     */
    private void addAgreementFooter(LayoutInflater inflater, final ViewGroup root) {
        final View view = inflater.inflate(R.layout.include_nearby_permission, null);
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAgreementAccepted(true);
                loadData();
                root.removeView(view);
                if (titleRightIcon != null) {
                    titleRightIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        root.addView(view);

    }

    @Override
    public void onMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {

        longitude = 255000000L;
        loadFirstPage();
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        loadData();
    }

    @Override
    public void postTitleBar(ViewGroup mcontentFrame) {
        super.postTitleBar(mcontentFrame);
    }
    /**
     * Pushes the fragment only when the activity is a BaseActivity; for any other activity nothing
     * happens.
     */
    public static void show(Activity activity, Bundle args) {
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).pushFragment(NearbyUsersFragment.class, args, null);
    }

    /**
     * Same steps as the locate branch of loadNearbyUsers: show loading, get a fix, store the
     * scaled coordinates and load page 0.
     */
    private void relocate(boolean showErrorMsg) {
        showLoading();
        locationHelper.requestLocation(new LocationListener() {
            @Override
            public void onLocated(BDMapLocation location) {
                longitude = (long) (location.getLongitude() * 1000000);
                latitude = (long) (location.getLatitude() * 1000000);
                loadNearbyUsers(true);
            }
        });
    }

    /** Agreement confirmed (NearbyUsersFragment$3$2): stored, and the filter icon shown. */
    static void acceptAgreement(NearbyUsersFragment fragment) {
        setAgreementAccepted(true);
        if (fragment.titleRightIcon != null) {
            fragment.titleRightIcon.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the list again; does nothing once the agreement is cleared. */
    static void callLoadData(NearbyUsersFragment fragment) {
        fragment.loadData();
    }

    /** A location error ends a running pull-to-refresh. */
    static void callHideRefreshing(NearbyUsersFragment fragment) {
        fragment.hideRefreshing();
    }

    /** A located fix refreshes the first page. */
    static void callLoadFirstPage(NearbyUsersFragment fragment) {
        fragment.loadFirstPage();
    }

    /** Removes the stored location on the server. */
    static void callRemoveLocationInfo(NearbyUsersFragment fragment) {
        removeLocationInfo();
    }

    /**
     * Adapter for the main list. Its data is allUsers itself, set after each successful non-empty
     * reply, and null data counts as zero rows.
     */
    class NearbyUserListAdapter extends BaseAdapter {
        ArrayList<NearbyUserData> data;

        void setData(ArrayList<NearbyUserData> list) {
            data = list;
        }

        @Override
        public int getCount() {
            if (data == null)
                return 0;
            return data.size();
        }

        @Override
        public NearbyUserData getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;
            NearbyUserData user = getItem(position);
            if (convertView == null) {
                convertView = View.inflate(RenrenApplication.getContext(),
                        isInviteMode ? R.layout.include_nearby_user_item_2 : R.layout.include_nearby_user_item, null);
                holder = new ContactViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }
            switch (user.gender) {
                case 2:
                    holder.marker.setImageResource(R.drawable.nearby_icon_woman);
                    holder.marker.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.marker.setImageResource(R.drawable.nearby_icon_man);
                    holder.marker.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.marker.setVisibility(View.GONE);
            }
            holder.userNameText.setText(user.name);
            holder.infoText.setText(user.distance);
            RenrenApplication.getImageProvider().loadImg(user.headUrl, placeholderDrawable, holder.portrait);
            // In invite mode each row gets a visible checkbox. Existing members are drawn with the
            // disabled drawable. The checked state always comes from selectedUserIds, so a
            // recycled row never keeps another user's state.
            if (isInviteMode) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.userLevelIcon.getLayoutParams();
                params.leftMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5.0F,
                        getResources().getDisplayMetrics());
                holder.check.setVisibility(View.VISIBLE);
                // The listener looks up the row's item when tapped and runs the same toggle as
                // onUserClicked.
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUserClicked(getItem(position));
                    }
                });
                if (existingMemberIds.contains(user.id)) {
                    holder.check.setButtonDrawable(R.drawable.common_btn_checkbox_disable);
                } else {
                    holder.check.setButtonDrawable(R.drawable.nearby_user_check_checkbox_bg);
                }
                holder.check.setChecked(selectedUserIds.contains(user.id));
            }
            // The first row gets its own background and every other row gets the second one.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.feed_bg_1);
            } else {
                convertView.setBackgroundResource(R.drawable.feed_bg_2);
            }
            return convertView;
        }

        class ContactViewHolder {
            public TextView userNameText;
            public ImageView portrait;
            public ImageView marker;
            public ImageView userLevelIcon;
            public TextView infoText;
            public CheckBox check;

            public ContactViewHolder(View convertView) {
                if (convertView == null) return;
                userNameText = (TextView) convertView.findViewById(R.id.text_nickname);
                portrait = (ImageView) convertView.findViewById(R.id.head_img);
                marker = (ImageView) convertView.findViewById(R.id.image_gender_new);
                userLevelIcon = (ImageView) convertView.findViewById(R.id.icon_user_level);
                infoText = (TextView) convertView.findViewById(R.id.text_distance);
                check = (CheckBox) convertView.findViewById(R.id.check_box);
            }
        }
    }

    /**
     * Strip adapter with one extra cell: position 0 is a placeholder, and position p shows data[p
     * - 1]. For example, with 2 selected the count is 3 and position 2 shows data[1].
     */
    private class SelectContactGridAdapter extends BaseAdapter {
        ArrayList<NearbyUserData> data;

        void setData(ArrayList<NearbyUserData> list) {
            data = list;
        }

        @Override
        public int getCount() {
            return (data == null ? 0 : data.size()) + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.select_contact_grid_view_selected_item, null);
                holder = new FriendViewHolder();
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.head_img);
                holder.text = (TextView) convertView
                        .findViewById(R.id.text_nickname);
                holder.remove = (ImageView) convertView
                        .findViewById(R.id.image_remove);
                convertView.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
            }
            // The placeholder cell has no name and no click action; it shows its remove mark only
            // when selectedIndex is 0.
            if (position == 0) {
                holder.icon.setImageDrawable(placeholderDrawable == null ? getResources().
                        getDrawable(R.drawable.domain_default_avatar_rectangle_51) : placeholderDrawable);
                holder.text.setText("");
                holder.icon.setOnClickListener(null);
                if (selectedIndex == 0) {
                    holder.remove.setVisibility(View.VISIBLE);
                } else {
                    holder.remove.setVisibility(View.GONE);
                }
            } else {
                NearbyUserData user = data.get(position - 1);
                String headUrl = user.headUrl;
                RenrenApplication.getImageProvider().loadImg(headUrl, placeholderDrawable, holder.icon);

                holder.text.setText(user.name + "");
                if (selectedIndex == position) {
                    holder.remove.setVisibility(View.VISIBLE);
                } else {
                    holder.remove.setVisibility(View.GONE);
                }
                holder.icon.setTag(user);
                // The listener keeps the data index (position - 1); refreshSelectedView rebinds
                // the grid after each change, so the stored indexes stay current.
                holder.icon.setOnClickListener(new MyOnClickListener(position - 1));
            }
            return convertView;
        }

        private class FriendViewHolder {
            TextView text;
            ImageView icon;
            ImageView remove;
        }

        class MyOnClickListener implements View.OnClickListener {
            private int index;

            public MyOnClickListener(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                NearbyUserData user = selectedUsers.get(index);
                if (selectedUserIds.contains(user.id)) {
                    removeUserById(selectedUsers, user.id);
                    selectedUserIds.remove(user.id);
                }
                refreshSelectedView();
                userAdapter.notifyDataSetChanged();
            }
        }
    }
}
