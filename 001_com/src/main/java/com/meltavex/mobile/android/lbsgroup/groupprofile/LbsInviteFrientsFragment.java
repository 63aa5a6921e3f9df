/*
 * Screen for choosing people to invite into an LBS group: a searchable candidate list with a strip
 * of selected avatars and a confirm button. onCreate reads the group and the invite type from the
 * arguments, the view methods build the layout, and onEnterAnimationEnd starts loading, fetching
 * the group's current member ids first when none were passed. The candidates come from one of
 * three sources chosen by inviteType (1 friends, 2 nearby users, 3 members of another group); each
 * loader copies its result, drops existing members and hands it to dataHolder. Selection is kept
 * in step across dataHolder.selectedMap, selectedIds and selectedFriends, and the last of these
 * feeds the strip and the invite send.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FriendsFrameLayout;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendSelectAdapter;

import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the adapter's item-select listener and the list's pull-down listener, so taps
 * reach onItemSelected and pulls reach onRefresh.
 */
public class LbsInviteFrientsFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {
    protected SearchEditText searchEditText;
    private String title;
    View mEmptyView;
    /**
     * Created lazily in getAdapter; shows the candidate rows with checkboxes and reports taps to
     * onItemSelected.
     */
    FriendSelectAdapter friendAdapter;
    private AutoAttachRecyclingImageView emptyImage;
    TextView emptyText;
    CommonFriendListLayoutHolder layoutHolder;
    /**
     * Holds the candidate rows, the search filter and selectedMap; created lazily in
     * getDataHolder.
     */
    CommonFriendListDataHolder dataHolder;
    /**
     * Bar holding the selected strip and the confirm button; the keyboard callback hides it while
     * the keyboard is shown.
     */
    LinearLayout selectedContainer;
    HorizontalScrollView selectedScroll;
    GridView selectedGrid;
    /**
     * Created in onViewCreated over the list view; used for the empty image and the network-error
     * view.
     */
    EmptyErrorView emptyErrorView;
    String inviteSuccessMessage;

    private static Handler mHandler;

    static {
        // The handler created here is not kept.
        new Handler();
    }

    /* 移除原有成员 */
    final void removeExistingMembers(List<FriendItem> data) {
        List<FriendItem> itemToRemove = new ArrayList<FriendItem>();
        for (FriendItem friendItem : data) {
            String uidString = String.valueOf(friendItem.userId);
            long uid = Long.parseLong(uidString);
            // memberIds holds Long values, so the parsed long is boxed before contains compares
            // it.
            if (memberIds.contains(uid)) {
                itemToRemove.add(friendItem);
            }
        }
        data.removeAll(itemToRemove);
        itemToRemove.clear();
        if (data.size() == 0) {
            setEmpty();
        }
    }

    private static int maxSelectCount = 10;
    private boolean pendingRefresh;

    private static int INVITE_TYPE_FRIENDS = 1;
    private static int INVITE_TYPE_NEARBY = 2;
    private static int INVITE_TYPE_GROUP_MEMBERS = 3;

    /**
     * Shared-preference key whose value 1 means the nearby-user agreement was accepted; 0 is the
     * default.
     */
    private static String ALLOW_NEARBY_AGREEMENT_KEY = "AllowNearbyUserAgreement";
    private static int agreedValue = 1;

    private static int pendingCount = 0;
    private ViewGroup rootView;
    private TextView confirmButton;
    private TextView selectedCount;
    private int itemSpacing;
    private int itemWidth;
    private String subtitle;
    private LbsInviteFrientsFragment$SelectContactGridAdapter selectedAdapter;
    private String hint;
    /**
     * 1 for friends, 2 for nearby users, 3 for another group's members; defaults to 1 when the
     * argument is missing, and any other value loads nothing.
     */
    int inviteType;
    private boolean selectionChanged = true;
    /**
     * Group whose members are offered as candidates; read from the arguments only when inviteType
     * is 3.
     */
    private long inviteGroupId;
    private boolean nearbyEnabled;
    private long requestStamp;
    private long updateStamp;
    /**
     * Target group of the invites; the initial 99 is replaced by groupInfo.groupId whenever
     * arguments exist.
     */
    long groupId = 99;
    GroupInfo groupInfo;
    /**
     * Ids already in the target group, which are removed from the candidates. The group_member_ids
     * argument may replace this list with null, which onEnterAnimationEnd turns back into an empty
     * list before the server fill.
     */
    ArrayList<Long> memberIds = new ArrayList<Long>();
    /**
     * Ids of the chosen candidates, kept in step with selectedFriends and the true entries of
     * selectedMap.
     */
    List<Long> selectedIds = new ArrayList<Long>();
    /**
     * Chosen candidates in selection order; they feed the strip, the count badge and both invite
     * paths.
     */
    ArrayList<FriendItem> selectedFriends = new ArrayList<FriendItem>();
    /**
     * Copied from groupInfo: 0 sends the invites as chat messages and 1 to 3 through
     * inviteMembers; 3 also makes onCreate fetch the group's capacity.
     */
    int inviteMode = 0;
    /**
     * True during a pull refresh; loadFriends uses it to skip the progress bar and to request the
     * friend list instead of loading it.
     */
    boolean refreshing = false;
    boolean fromGroupCreate = false;
    int maxMemberCount = 0;
    int groupMemberCount = 0;

    List<FriendItem> friendList = new ArrayList<FriendItem>();

    /**
     * Compares ids as strings so callers can pass a uid string; the last match is removed, and
     * with no match remove(null) leaves the list unchanged.
     */
    static void removeFriendById(ArrayList<FriendItem> arrayList, String uid) {
        FriendItem toRemove = null;
        for (FriendItem tempItem : arrayList) {
            if (String.valueOf(tempItem.userId).equals(uid)) {
                toRemove = tempItem;
            }
        }
        arrayList.remove(toRemove);
    }

    /**
     * Converts the 10 dp spacing and the 35 dp cell width to pixels for the strip, e.g. 20 and 70
     * px at density 2, then finds the bar's views and wires the confirm button and the strip
     * adapter.
     */
    private void setupSelectedGrid() {
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        selectedContainer = (LinearLayout) this.rootView.findViewById(R.id.invite_selected_container);
        ((FriendsFrameLayout) rootView).setSizeChangeCallBack(new LbsInviteFrientsFragment$5(this));
        selectedScroll = (HorizontalScrollView) selectedContainer.findViewById(R.id.invite_selected_scroll);
        selectedGrid = (GridView) selectedContainer.findViewById(R.id.invite_selected_grid);
        confirmButton = (TextView) selectedContainer.findViewById(R.id.invite_confirm_button);
        confirmButton.setText(R.string.LbsInviteFrientsFragment_java_3);
        selectedCount = (TextView) selectedContainer.findViewById(R.id.invite_selected_count);
        selectedCount.setVisibility(View.GONE);
        updateSelectedCount();
        confirmButton.setOnClickListener(new LbsInviteFrientsFragment$6(this));
        confirmButton.setClickable(false);

        selectedScroll.setSmoothScrollingEnabled(true);

        selectedAdapter = new LbsInviteFrientsFragment$SelectContactGridAdapter(this);
        // Null data still yields the add cell, so the strip shows one cell before anything is
        // selected.
        selectedAdapter.setData(null);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setColumnWidth(itemWidth);
        selectedGrid.setClickable(false);
        selectedGrid.setAddStatesFromChildren(true);
        selectedGrid.setVerticalFadingEdgeEnabled(false);
        selectedGrid.setCacheColorHint(0);
        selectedGrid.setScrollingCacheEnabled(false);
        selectedGrid.setDrawingCacheEnabled(false);
        selectedGrid.setAlwaysDrawnWithCacheEnabled(false);
        selectedGrid.setWillNotCacheDrawing(true);
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new LbsInviteFrientsFragment$7(this));
    }

    private void initEmptyViews() {
        mEmptyView = rootView.findViewById(R.id.fast_letter_layout);
        emptyImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_image);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    /**
     * On a first load shows the progress bar and the empty image and hides the letter index. A
     * refresh calls requestFriendList and a first load calls loadFriendList, and both report back
     * through the same callback.
     */
    private void loadFriends() {
        if (isInitProgressBar()) {
            if (refreshing == false) {
                showProgressBar();
                showErrorView();
                layoutHolder.letterListView.setVisibility(View.GONE);
            }
        }
        LbsInviteFrientsFragment$11 iter = new LbsInviteFrientsFragment$11(this);
        if (refreshing) {
            MyFriendsDataManager.getInstance().requestFriendList(iter, false);
        } else {
            MyFriendsDataManager.getInstance().loadFriendList(iter);
        }
    }

    /**
     * The posted runnable clears the search, shows the bar, reloads the rows and ends the refresh.
     */
    void resetSearchState() {
        runOnUiThread(new LbsInviteFrientsFragment$12(this));
    }

    private void hideKeyboard() {
        if (searchEditText == null) {
            return;
        }
        Binder token = (Binder) searchEditText.getWindowToken();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Only a BaseActivity can push this fragment; any other Context does nothing.
     */
    public static void launch(Context context, Bundle args) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(LbsInviteFrientsFragment.class, args, null);
        }
    }

    void sendInvites() {
        // Mode 0 sends the invites as chat messages, modes 1 to 3 go through the server.
        switch (inviteMode) {
            case 0:
                DBEvent.sendDbRequest(new LbsInviteFrientsFragment$8(this));
                break;
            case 1:
            case 2:
            case 3:
                // Builds a comma-separated id list without a trailing comma, e.g. ids 5, 8 and 9
                // give "5,8,9"; no selection gives an empty string.
                String uids = "";
                for (int i = 0; i < selectedFriends.size(); i++) {
                    if (i != selectedFriends.size() - 1) {
                        uids = uids + selectedFriends.get(i).userId + ",";
                    } else {
                        uids = uids + selectedFriends.get(i).userId;
                    }
                }
                ServiceProvider.inviteMembers(new LbsInviteFrientsFragment$9(this), groupId, uids, false);
                break;
            default:
                break;
        }
    }

    /**
     * Only the stored value 1 counts as agreed; a missing key reads as 0.
     */
    private static boolean isAgreedNearby() {
        int agreedValue = SharedPrefHelper.getInt(ALLOW_NEARBY_AGREEMENT_KEY, 0);
        return agreedValue == 1 ? true : false;
    }

    private void loadGroupMembers() {
        ServiceProvider.getMembers(new LbsInviteFrientsFragment$10(this), groupId, false);
    }

    private void loadGroupInfo() {
        // Same request that onCreate makes for inviteMode 3; its reply fills maxMemberCount and
        // groupMemberCount.
        ServiceProvider.getGroupInfo(new LbsInviteFrientsFragment$1(this), groupId, 255000000L, 255000000L, false);
    }

    /**
     * Writes agreedValue, which is 1, under the agreement key, so onCreateView and isAgreedNearby
     * then read the agreement as given.
     */
    public static void saveNearbyAgreement(boolean agree) {
        SharedPrefHelper.putInt(ALLOW_NEARBY_AGREEMENT_KEY, agreedValue);
    }

    /**
     * Maps a group-member JSON object to a FriendItem; a gender of 0 maps to 女 and any other value
     * to 男. Returns null for a missing or blank name, so callers must skip null results; otherwise
     * it fills pinyin and the index letter used for the letter sections.
     */
    static FriendItem parseUserFriend(JsonObject userJson) {
        FriendItem item = new FriendItem();
        item.userId = userJson.getNum("user_id");
        item.headUrl = userJson.getString("user_head_url");
        item.name = userJson.getString("user_name");
        long gender = userJson.getNum("user_gender");
        item.gender = (gender == 0) ? "女" : "男";
        item.univName = userJson.getString("university_name");

        if (item.name == null || TextUtils.isEmpty(item.name.trim())) {
            return null; // skip friend items without a name
        }
        PinyinUtils.fillPinyin(item, null, null);
        item.indexLetter = PinyinUtils.getIndexLetter(item.pinyin);
        return item;
    }

    /**
     * Maps a nearby-user JSON object and also reads common_count, is_friend and distance. Unlike
     * parseUserFriend it always returns the item; a nameless user is kept but gets no pinyin or
     * index letter.
     */
    static FriendItem parseNearbyFriend(JsonObject userJson) {
        FriendItem item = new FriendItem();
        item.userId = userJson.getNum("id");
        item.headUrl = userJson.getString("headUrl");
        item.name = userJson.getString("name");
        long gender = userJson.getNum("gender");
        item.gender = (gender == 0) ? "女" : "男";
        item.commonFriendCount = userJson.getNum("common_count");
        item.isFriend = userJson.getBool("is_friend");
        item.distance = userJson.getString("distance");

        if (!TextUtils.isEmpty(item.name)) {
            PinyinUtils.fillPinyin(item, null, null);
            item.indexLetter = PinyinUtils.getIndexLetter(item.pinyin);
        }
        return item;
    }

    /**
     * true shows the search-empty view with fast_search_empty_text, and false hides it.
     */
    void showEmptyView(boolean show) {
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.fast_search_empty_text);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /** The candidate list has been loaded and shown: ends a pull refresh and updates the count. */
    void onLoadFinished() {
        refreshing = false;
        layoutHolder.listView.refreshComplete();
        updateSelectedCount();
    }

    /**
     * Copies source so that removing existing members leaves the caller's list, such as the friend
     * manager's source list, untouched.
     */
    void applyFriendList(List<FriendItem> source) {
        friendList = new ArrayList<FriendItem>(source);
        removeExistingMembers(friendList);
        dataHolder.setFriendList(friendList);
    }

    /**
     * Copies the array into JsonObject slots, so every element must be an object; entries whose
     * user_id is 0 are skipped.
     */
    void collectMemberIds(JsonArray memberArray) {
        JsonObject[] memberList = new JsonObject[memberArray.size()];
        memberArray.copyInto(memberList);
        for (JsonObject user : memberList) {
            if (user.getNum("user_id") != 0) {
                memberIds.add(user.getNum("user_id"));
            }
        }
    }

    /**
     * group_info must be present whenever a bundle is given, because its groupId and inviteMode
     * are read without a null check.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            groupInfo = (GroupInfo) bundle.getSerializable("group_info");
            groupId = groupInfo.groupId;
            inviteMode = groupInfo.inviteMode;
            fromGroupCreate = bundle.getBoolean("from_group_create", false);
            inviteType = bundle.getInt("invite_type", INVITE_TYPE_FRIENDS);
            memberIds = (ArrayList<Long>) bundle.getSerializable("group_member_ids");
            if (INVITE_TYPE_GROUP_MEMBERS == inviteType) {
                inviteGroupId = bundle.getLong("invite_group_id");
            }
        }
    }

    /**
     * Type 15 is set only on creation; later calls return the same holder.
     */
    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(15);
        }
        return dataHolder;
    }

    @Override
    public final CommonFriendListAdapter getAdapter() {
        if (friendAdapter == null) {
            // layoutHolder and its listView must exist before the first call, because the adapter
            // is built over that list view.
            friendAdapter = new FriendSelectAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
            friendAdapter.setOnFriendItemSelectListener(this);
        }
        return friendAdapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * Posts the empty image with blank text to the UI thread.
     */
    public final void showErrorView() {
        runOnUiThread(new LbsInviteFrientsFragment$15(this));
    }

    /**
     * Toggles one candidate; taps on ids missing from selectedMap are ignored. Selecting a new id
     * adds the id and the item once, marks the map and refreshes the list, count and strip.
     * Deselecting removes both, and the final block then writes false to the map and redraws. A
     * select tap for an id already in selectedIds also reaches the final block, which marks it
     * true without adding it twice.
     */
    @Override
    public final void onItemSelected(FriendItem item) {
        Map<Long, Boolean> selectMap = dataHolder.selectedMap;

        if (selectMap == null || item == null) {
            return;
        }

        if (!selectMap.containsKey(item.userId)) {
            return;
        }

        // The new state is the opposite of the stored mark, e.g. a stored false means this tap
        // selects.
        boolean isSelect = !selectMap.get(item.userId);
        boolean isSelectSuccess = false;

        if (isSelect) {
            if (!selectedIds.contains(item.userId)) {
                Methods.logDebug(null, "chatcontact", "idList size " + selectedIds.size());
                selectionChanged = true;
                selectedIds.add(item.userId);
                selectedFriends.add(item);
                if (selectionChanged) {
                    dataHolder.selectedMap.put(item.userId, true);
                    friendAdapter.notifyDataSetChanged();
                    updateSelectedCount();
                    refreshSelectedView();
                }
                isSelectSuccess = true;
            }
        } else {
            selectionChanged = true;
            // item.userId is boxed to Long, so List.remove removes it by value, not by index.
            selectedIds.remove(item.userId);
            removeFriendById(selectedFriends, String.valueOf(item.userId));
        }

        if (selectionChanged && !isSelectSuccess) {
            dataHolder.selectedMap.put(item.userId, isSelect);
            friendAdapter.notifyDataSetChanged();
            refreshSelectedView();
        }
    }

    /**
     * The badge shows only for a count above zero, and the confirm button is clickable only then;
     * the title is re-applied afterwards.
     */
    private void updateSelectedCount() {
        if (selectedFriends.size() > 0) {
            selectedCount.setVisibility(View.VISIBLE);
            selectedCount.setText("" + selectedFriends.size());
        } else {
            selectedCount.setVisibility(View.GONE);
        }
        confirmButton.setClickable(selectedFriends.size() > 0 ? true : false);
        setTitle(title);
    }

    /**
     * One column per friend plus the add cell, each column as wide as the spacing plus the cell
     * width; e.g. 3 friends with 20 px spacing and 70 px cells give 4 columns and 360 px.
     */
    final void refreshSelectedView() {
        selectedAdapter.setData(selectedFriends);

        updateSelectedCount();

        /* Set the gridview with appropriate number of columns. */
        int contentNumColumns = selectedFriends.size() + 1;
        selectedGrid.setNumColumns(contentNumColumns);
        LinearLayout.LayoutParams gridLayoutParam = (LinearLayout.LayoutParams) selectedGrid.getLayoutParams();
        gridLayoutParam.width = contentNumColumns * (itemSpacing + itemWidth);
        selectedGrid.setLayoutParams(gridLayoutParam);

        // Delayed so the scroll to the right end uses the grid width set above.
        RenrenApplication.getApplicationHandler().postDelayed(new LbsInviteFrientsFragment$17(this), 10L);

        // Selecting or removing a friend also closes the soft keyboard.
        Methods.hideSoftInput(searchEditText);
    }

    /**
     * Type 2 sets no title, so the title stays whatever it was before; the success toast text is
     * set for every type.
     */
    private void updateTitle() {
        switch (inviteType) {
            case 1:
                title = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_21);
                break;
            case 2:
                break;
            case 3:
                title = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_22);
                break;
        }
        inviteSuccessMessage = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_25);
        activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_23);
        activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_24);
    }

    /**
     * result must not be null; error_msg is read on the calling thread and only the display is
     * posted to the UI thread.
     */
    public final void showError(JsonObject result) {
        final String errorMsg = result.getString("error_msg");
        runOnUiThread(new LbsInviteFrientsFragment$13(this, result, errorMsg));
    }

    /**
     * 只在没有联系人时显示
     */
    public final void setEmpty() {
        // The rows are cleared at once, while the empty image is posted to the UI thread.
        friendAdapter.clearItems();
        runOnUiThread(new LbsInviteFrientsFragment$14(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same arguments as readArguments. activity must already be set, because it is
        // used for the titles below.
        Bundle bundle = args;
        if (bundle != null) {
            groupInfo = (GroupInfo) bundle.getSerializable("group_info");
            groupId = groupInfo.groupId;
            inviteMode = groupInfo.inviteMode;
            fromGroupCreate = bundle.getBoolean("from_group_create", false);
            inviteType = bundle.getInt("invite_type", INVITE_TYPE_FRIENDS);
            memberIds = (ArrayList<Long>) bundle.getSerializable("group_member_ids");
            if (INVITE_TYPE_GROUP_MEMBERS == inviteType) {
                inviteGroupId = bundle.getLong("invite_group_id");
            }
        }

        // activity must already be attached here, because the titles are read from its resources.
        switch (inviteType) {
            case 1:
                title = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_21);
                break;
            case 2:
                break;
            case 3:
                title = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_22);
                break;
        }
        inviteSuccessMessage = activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_25);
        activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_23);
        activity.getResources().getString(R.string.LbsInviteFrientsFragment_java_24);
        // Only inviteMode 3 fetches the group's capacity, so maxMemberCount and groupMemberCount
        // stay 0 in the other modes.
        if (3 == inviteMode) {
            ServiceProvider.getGroupInfo(new LbsInviteFrientsFragment$1(this), groupId, 255000000l, 255000000l, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.lbs_group_create_friends, null);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.invite_search);
        searchEditText.setVisibility(View.GONE);
        searchEditText.setHint(R.string.chat_search_hint);
        initProgressBar(this.rootView);
        setTitle(getActivity(), R.string.LbsInviteFrientsFragment_java_3c);

        // The agreement bar is added until the preference holds 1; its click handler stores the
        // agreement and removes the bar.
        if (INVITE_TYPE_NEARBY == inviteType && !(SharedPrefHelper.getInt(ALLOW_NEARBY_AGREEMENT_KEY, 0) == 1)) {
            ViewGroup root = this.rootView;
            View agreementView = inflater.inflate(R.layout.near_nearby_agreement, null);
            agreementView.findViewById(R.id.agree_linear).setOnClickListener(new LbsInviteFrientsFragment$2(this, root, agreementView));
            root.addView(agreementView);
        }

        // mLocation is created only in nearby mode, and onStart and onStop touch it only under the
        // same check, so other types leave it null.
        if (INVITE_TYPE_NEARBY == inviteType) {

            mLocation = new BaseLocationImpl(getActivity());
            mLocation.init();
            mLocation.setLocateOptions(true, false);
            mLocation.setEnabled(true);
            mLocation.setLocateTypes(false, false);
        }
        return this.rootView;
    }

    /**
     * Loading starts here, after the enter animation. With no known member ids it first fetches
     * the target group's members, and that callback then calls loadCandidates; otherwise
     * candidates load right away.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isInitProgressBar()) {
            showProgressBar();
        }
        if (memberIds == null) {
            memberIds = new ArrayList<Long>();
        }
        if (memberIds.isEmpty()) {
            ServiceProvider.getMembers(new LbsInviteFrientsFragment$10(this), groupId, false);
        } else {
            loadCandidates();
        }

        searchEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Any inviteType other than 1, 2 or 3 loads nothing, so the progress bar stays up.
     */
    final void loadCandidates() {
        switch (inviteType) {
            case 1:
                loadFriends();
                break;
            case 2:
                loadNearbyUsers();
                break;
            case 3:
                loadInviteGroupMembers();
                break;
        }
    }

    private void loadInviteGroupMembers() {
        // Members of inviteGroupId, not of the target group, become the candidates.
        ServiceProvider.getMembers(new LbsInviteFrientsFragment$3(this), inviteGroupId, false);
    }

    private void loadNearbyUsers() {
        // The reply goes to the nearby parser, which turns user_list entries into candidates.
        ServiceProvider.place_getNearbyUsers(116442720, 39959970, 0, 1, 30, 0, 0, new LbsInviteFrientsFragment$4(this), false);
    }

    /**
     * Adds the agreement bar to root; a tap stores the agreement and removes the bar again.
     */
    private void addAgreementBar(LayoutInflater inflater, final ViewGroup root) {
        final View agreementView = inflater.inflate(R.layout.near_nearby_agreement, null);
        agreementView.findViewById(R.id.agree_linear).setOnClickListener(new LbsInviteFrientsFragment$2(this, root, agreementView));
        root.addView(agreementView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (INVITE_TYPE_NEARBY == inviteType) {
            mLocation.start();
        }
    }

    @Override
    public void onStop() {
        if (INVITE_TYPE_NEARBY == inviteType) {
            mLocation.stop();
        }
        super.onStop();
    }

    /**
     * Created only in nearby mode by onCreateView and null for every other inviteType.
     */
    private BaseLocationImpl mLocation;

    /**
     * Wires the pull listener, the selection bar, the search watcher and the empty views; rootView
     * from onCreateView and layoutHolder.listView must already exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutHolder.listView.setOnPullDownListener(this);
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        selectedContainer = (LinearLayout) this.rootView.findViewById(R.id.invite_selected_container);
        ((FriendsFrameLayout) rootView).setSizeChangeCallBack(new LbsInviteFrientsFragment$5(this));
        selectedScroll = (HorizontalScrollView) selectedContainer.findViewById(R.id.invite_selected_scroll);
        selectedGrid = (GridView) selectedContainer.findViewById(R.id.invite_selected_grid);
        confirmButton = (TextView) selectedContainer.findViewById(R.id.invite_confirm_button);
        confirmButton.setText(R.string.LbsInviteFrientsFragment_java_3);
        selectedCount = (TextView) selectedContainer.findViewById(R.id.invite_selected_count);
        selectedCount.setVisibility(View.GONE);
        // Runs after selectedCount and confirmButton are found, because it writes to both.
        updateSelectedCount();
        confirmButton.setOnClickListener(new LbsInviteFrientsFragment$6(this));
        confirmButton.setClickable(false);

        selectedScroll.setSmoothScrollingEnabled(true);

        selectedAdapter = new LbsInviteFrientsFragment$SelectContactGridAdapter(this);
        // Starts the strip with only the add cell.
        selectedAdapter.setData(null);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setColumnWidth(itemWidth);
        selectedGrid.setClickable(false);
        selectedGrid.setAddStatesFromChildren(true);
        selectedGrid.setVerticalFadingEdgeEnabled(false);
        selectedGrid.setCacheColorHint(0);
        selectedGrid.setScrollingCacheEnabled(false);
        selectedGrid.setDrawingCacheEnabled(false);
        selectedGrid.setAlwaysDrawnWithCacheEnabled(false);
        selectedGrid.setWillNotCacheDrawing(true);
        // The watcher is added after the list and adapters exist, because every text change
        // filters and reloads them.
        searchEditText.addTextChangedListener(new LbsInviteFrientsFragment$7(this));

        // The layout holder gets the same search box, so list code reached through it sees this
        // fragment's field.
        layoutHolder.searchEditText = searchEditText;
        emptyErrorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);
        mEmptyView = rootView.findViewById(R.id.fast_letter_layout);
        emptyImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_image);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    /**
     * Jumps the list to its first row without animation.
     */
    public final void returnTop() {
        if (layoutHolder.listView != null) {
            layoutHolder.listView.setSelection(0);
        }
    }

    @Override
    public String onSetTitleString() {
        return title;
    }

    @Override
    public void onMore() {

    }

    /**
     * Drops the whole selection and redraws the strip, then reloads the current source with
     * refreshing set, which makes loadFriends skip the progress bar and request a new friend list.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        selectedIds.clear();
        selectedFriends.clear();
        refreshSelectedView();
        switch (inviteType) {
            case 1:
                loadFriends();
                break;
            case 2:
                loadNearbyUsers();
                break;
            case 3:
                loadInviteGroupMembers();
                break;
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden through the search box's window token before the fragment pauses.
        if (searchEditText != null) {
            Binder token = (Binder) searchEditText.getWindowToken();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(token, 0);
        }
        super.onPause();
    }

    @Override
    public void clear() {
        selectedFriends.clear();
        dataHolder.selectedMap.clear();
    }

}
