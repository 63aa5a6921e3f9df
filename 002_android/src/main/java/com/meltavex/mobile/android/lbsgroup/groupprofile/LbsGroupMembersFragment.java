/*
 * Screen listing a group's members in sections (owner, admins, others), with paging, a gender
 * filter popup and, in manage mode, per-member actions. Pages are requested through
 * ServiceProvider.getGroupMembers with LbsGroupMembersFragment$10 as callback. That callback
 * advances offset and posts LbsGroupMembersFragment$10$1, which inserts section placeholders and
 * appends rows to allMembers. applyGenderFilter then copies matching rows into displayMembers,
 * which the adapter reads. Member actions store their target in selectedUserId and
 * selectedUserName before dialogs and requests run, and each successful action reloads from offset
 * 0.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群成员列表
 *
 */
@FlipperHeadMenu(
        titleIds = {2131296330, 2131296332, 2131296331},
        methodNames = {
                "setFindAll",
                "setFindMale",
                "setFindFemale"
        }
)
@ViewMapping(R.layout.fragment_group_profile3)
public class LbsGroupMembersFragment extends BaseNearbyUserFragment implements ScrollOverListView.OnPullDownListener {

    private static int ROLE_OWNER = 1; // 群主
    private static int ROLE_ADMIN = 2; // 管理员
    private static final int MAX_ADMIN_COUNT = 4; // 管理员数量
    private static int NO_USER_TYPE = -1;
    // --- title ---
    private View titleRightView;
    private static int unusedFlag;
    private ViewGroup footerView;
    LbsGroupMembersFragment$MembersListAdapter membersAdapter = new LbsGroupMembersFragment$MembersListAdapter(this);
    // 用于列表显示
    final ArrayList<FreshmanMembersData> displayMembers = new ArrayList<FreshmanMembersData>();
    // 缓存所有成员信息
    final ArrayList<FreshmanMembersData> allMembers = new ArrayList<FreshmanMembersData>();
    View headerView;
    // Mirrors genderFilter to pick the title. Its start value of -1 gives the default title.
    private int titleFilterState = -1;
    // 0 shows every row. 1 and 2 keep only rows whose gender equals the value. setFindAll,
    // setFindMale and setFindFemale set it.
    private int genderFilter = 0;
    // 成员操作
    long selectedUserId = 0;
    // The manage-button handlers write these, and the admin, transfer and delete requests and
    // their confirmation texts read them, so they refer to the last member tapped.
    String selectedUserName = "";
    // 分页
    int lastPageCount = 0;
    // Built once, in initFilterPopup, on the first createTitleView call.
    PopupWindow filterPopup;
    // Option views keyed by filter value 0, 1 and 2. LbsGroupMembersFragment$8 uses them to move
    // the selected state.
    HashMap<Integer, TextView> filterViews = new HashMap<Integer, TextView>();
    // The portrait screen width. LbsGroupMembersFragment$6 uses it to compute the popup's x
    // offset.
    int popupWidth;
    @ViewMapping(R.id.lv_group_profile)
    ScrollOverListView mUserListView;
    @ViewMapping(R.id.LL_group_manager_container)
    LinearLayout mGroupManagerContainer;
    // The arranging loop sets 1 for owner, 2 for admin and 3 for an ordinary member. The value
    // starts from the user_type argument, and a refresh resets it to 4.
    int userType = 4; // 当前用户对该群的职位
    boolean manageable; // 可管理
    int pageSize = 40; // 分页参数: 每页显示条目数目
    // LbsGroupMembersFragment$10 advances it by each page's count, and loadMembers(true) resets it
    // to 0.
    int offset = 0; // 分页参数: 偏移量
    // When true, the next applied page replaces all rows instead of being appended. onRefresh and
    // the action callbacks set it.
    boolean refreshing = false; // 刷新
    // UI
    BaseActivity activity;
    EmptyErrorView emptyErrorView;
    TitleBar titleBar;
    private boolean initialized = false;
    // Shared by the manage-button handlers; each tap replaces its items and listener before
    // create.
    RenrenConceptDialog.Builder dialogBuilder; // 对话框
    // 成员分类显示
    boolean hasAdminSection = false,
            hasMemberSection = false;
    // The section labels are loaded in onCreateView, before any page is arranged. They become the
    // names of the placeholder rows.
    String ownerLabel;
    String adminLabel;
    String adminEndLabel;
    String memberLabel;
    String memberEndLabel;

    // The arranging loop counts admins from zero on each non-empty page, and the add-admin and
    // remove-admin callbacks adjust it. At 4 or more, the owner loses the add-admin option.
    int adminCount;

    // Key of the highlighted filter option. The default 0 highlights the option for both genders.
    int selectedFilter;
    private AdapterView.OnItemClickListener itemClickListener = new LbsGroupMembersFragment$1(this);
    GroupInfo groupInfo;
    long groupId;

    private void readArguments() {
        // These are the same keys onCreateView reads. A null bundle leaves the field defaults in
        // place.
        if (args != null) {
            groupId = args.getLong("group_id");
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            userType = args.getInt("user_type");
            manageable = args.getBoolean("isManageable");
        }
    }

    // Pushes the screen only when context is a BaseActivity; any other context does nothing. No
    // group_info is put in the bundle, so groupInfo is read back as null.
    public static void launch(Context context, long groupId, int userType, boolean manageable) {
        Bundle params = new Bundle();
        params.putLong("group_id", groupId);
        params.putInt("user_type", userType);
        params.putBoolean("isManageable", manageable);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(LbsGroupMembersFragment.class, params, null);
        }
    }

    /**
     * 根据当前筛选条件获取需要显示的标题
     */
    public final String getTitleText() {
        String titleText;
        // title
        if (this.isDetached()) {
            titleText = "";
        } else {
            int titleResId = R.string.groups_invite_all_contacts;
            // Manage mode overrides the filter. Filter state 1 or 2 picks the male or female
            // title; anything else keeps the all-contacts title.
            if (this.manageable) {
                titleResId = R.string.groups_group_manage;
            } else {
                switch (titleFilterState) {
                    case 1:
                        titleResId = R.string.groups_invite_filter_male;
                        break;
                    case 2:
                        titleResId = R.string.groups_invite_filter_female;
                        break;
                    default:
                        break;
                }
            }
            titleText = getResources().getString(titleResId);
        }
        return titleText;
    }

    private void showEmptyLoading() {
        // Posts LbsGroupMembersFragment$9 to the UI thread, which shows the network-error view.
        runOnUiThread(new LbsGroupMembersFragment$9(this));
    }

    private String getNetworkErrorText() {
        return getResources().getString(R.string.network_exception);
    }

    private void showRemoveGroupDialog() {
        // Shows the ownership-transfer confirmation for selectedUserName. Its button runs
        // LbsGroupMembersFragment$2.
        new RenrenConceptDialog.Builder(activity)
                .setMessage(getResources().getString(
                        R.string.group_owner_transfer_confirm, selectedUserName))
                .setPositiveButton(R.string.known_tips, new LbsGroupMembersFragment$2(this))
                .setCanceledOnTouchOutside(true)
                .create(R.style.Theme_Light_Dialog).show();
    }

    private void transferOwnership() {
        // Sends the transfer straight away, with no confirmation. LbsGroupMembersFragment$3 hides
        // the progress dialog.
        Methods.setDialogVisible(this.activity.getProgressDialog(), true);
        ServiceProvider.transferGroupOwner(new LbsGroupMembersFragment$3(this),
                groupId, selectedUserId, false);

    }

    private static void noop() {
    }

    /**
     * 检测页面管理权限
     */
    private boolean isCurrentUserManager() {
        // The owner or an admin qualifies when both sections exist or only the member section
        // does. Only the owner qualifies with just the admin section, and no one with neither.
        boolean isManager = false;
        if (hasAdminSection && hasMemberSection) {
            isManager = (userType == (ROLE_OWNER) || userType == ROLE_ADMIN);
        } else if (hasAdminSection) {
            isManager = (userType == ROLE_OWNER);
        } else if (hasMemberSection) {
            isManager = (userType == (ROLE_OWNER) || userType == ROLE_ADMIN);
        }
        return isManager;
    }

    /**
     * 应用性别筛选
     */
    final void applyGenderFilter() {
        // Rebuilds from allMembers each time, so switching filters never loses rows. With a
        // nonzero filter, placeholder rows too are kept only when their gender field equals the
        // filter.
        displayMembers.clear();
        if (genderFilter == 0) {
            displayMembers.addAll(allMembers);
        } else {
            ArrayList<FreshmanMembersData> filteredMembers = new ArrayList<FreshmanMembersData>();
            for (int i = 0; i < allMembers.size(); i++) {
                FreshmanMembersData member = allMembers.get(i);
                if (member.gender == genderFilter) {
                    filteredMembers.add(member);
                }
            }
            displayMembers.addAll(filteredMembers);
            filteredMembers.clear();
        }

        membersAdapter.notifyDataSetChanged();

        // An empty result shows a message only for filter 1 or 2. With filter 0 the view is left
        // as it is.
        if (displayMembers.isEmpty()) {
            switch (genderFilter) {
                case 1:
                    emptyErrorView.showEmpty(R.drawable.common_icon_no_content, getResources().getString(R.string.groups_no_male));
                    break;
                case 2:
                    emptyErrorView.showEmpty(R.drawable.common_icon_no_content, getResources().getString(R.string.groups_no_female));
                    break;
                default:
                    break;
            }
        } else {
            emptyErrorView.hide();
        }
    }

    private void addAdmin() {
        // The progress bar from checkNetworkError stays up until LbsGroupMembersFragment$11
        // dismisses it.
        if (checkNetworkError()) return;
        ServiceProvider.addGroupAdmin(new LbsGroupMembersFragment$11(this),
                groupId, Long.toString(selectedUserId));
    }

    private void removeAdmin() {
        // The progress bar from checkNetworkError stays up until LbsGroupMembersFragment$12
        // dismisses it.
        if (checkNetworkError()) return;
        ServiceProvider.removeGroupAdmin(new LbsGroupMembersFragment$12(this),
                groupId, Long.toString(selectedUserId));
    }

    final boolean checkNetworkError() {
        // The progress bar is shown first. When offline, it is hidden again, a toast shows, and
        // true tells the caller to stop. When online, it stays up for the request's callback to
        // dismiss.
        showProgressBar();
        if (!Methods.isNetworkAvailable()) {
            dismissProgressBar();
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            return true;
        }
        return false;
    }

    private void deleteMember() {
        // The progress bar from checkNetworkError stays up until LbsGroupMembersFragment$14
        // dismisses it.
        if (checkNetworkError()) return;
        ServiceProvider.deleteGroupMember(new LbsGroupMembersFragment$14(this),
                groupId, Long.toString(selectedUserId), false);
    }

    private void arrangeMembers(List<FreshmanMembersData> list) {
        // Follows the same steps as the loop in LbsGroupMembersFragment$10$1, inserting
        // placeholders into list in place. Example: with the current user as owner A, [A(1), D(3),
        // E(3)] becomes [owner header, A, member header, D, E]. No admin section is added, because
        // the list has more than two rows.
        if (list.size() == 0) {
            return;
        }
        adminCount = 0;
        // 遍历所有成员, 整理数据
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // 处理群主
                if (list.get(i).role == 1) {
                    // The owner header goes first. The owner moves to i + 1, is checked against
                    // the current user, and is skipped.
                    list.add(i, createPlaceholder(this.ownerLabel, 0));
                    int nextUserId = i + 1;
                    if (Variables.user_id == list.get(nextUserId).id) {
                        // 当前用户是群主
                        userType = ROLE_OWNER;
                    }
                    i = nextUserId;
                }
            } else {
                if (list.get(i).role == list.get(i - 1).role) {
                    if (list.get(i).role > 2) {
                        // 当前成员是普通成员
                        if (Variables.user_id == list.get(i).id) {
                            // 当前用户是普通成员
                            userType = 3;
                            // Finding the current user as an ordinary member ends the scan, so no
                            // later placeholders are added.
                            break;
                        }
                        continue;
                    }

                    // 管理员列表需要处理的部分
                    adminCount++;
                    if (Variables.user_id == list.get(i).id) {
                        // 当前用户是管理员
                        userType = ROLE_ADMIN;
                    }
                } else {
                    // 处于成员与管理员分界处
                    if (list.get(i).role == 2) {
                        // 成员是管理员
                        int index = i + 1;
                        list.add(i, createPlaceholder(this.adminLabel, 0));
                        hasAdminSection = true;

                        if (Variables.user_id == list.get(index).id) {
                            // 当前用户是管理员
                            userType = 2;
                        }
                        adminCount++;
                        i = index;
                    } else {
                        // An admin userType with no admin rows yet gets an empty admin section
                        // before the member header, and i skips past both inserted rows.
                        if (userType == 2 && !hasAdminSection) {
                            int adminIndex = i + 1;
                            list.add(i, createPlaceholder(this.adminLabel, 0));
                            i = adminIndex + 1;
                            list.add(adminIndex, createPlaceholder(this.adminEndLabel, -1));
                        }

                        list.add(i, createPlaceholder(this.memberLabel, 0));
                        hasMemberSection = true;
                        int index = i + 1;
                        if (Variables.user_id == list.get(index).id) {
                            // 当前用户是普通成员
                            userType = 3;
                        }
                        i = index;
                    }

                }
            }
        }

        // An owner whose list holds only the owner header and the owner gets an empty admin
        // section.
        if (!hasAdminSection && userType == 1 && list.size() == 2) {
            list.add(createPlaceholder(this.adminLabel, 0));
            list.add(createPlaceholder(this.adminEndLabel, -1));
        }

        // A userType of 2 or less always gets a member section, empty with its end tip if no
        // ordinary-member boundary was seen.
        if (!hasMemberSection && userType <= 2) {
            list.add(createPlaceholder(this.memberLabel, 0));
            list.add(createPlaceholder(this.memberEndLabel, -1));
        }
    }

    private void loadMembersPage(int offset, final int pageSize) {
        // LbsGroupMembersFragment$10 handles the reply, so any list update happens asynchronously.
        ServiceProvider.getGroupMembers(new LbsGroupMembersFragment$10(this),
                groupId, offset, pageSize, false);
    }

    private void initFilterPopup(Context context) {
        // Built once. Width and height fill the parent, and popupWidth keeps the portrait screen
        // width for the offset calculation.
        if (null == filterPopup) {
            LinearLayout contentView
                    = (LinearLayout) ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.widget_group_members_sort_by_sex, null);
            int windowWidth = Variables.screenWidthForPortrait;
            int popupHeight = ViewGroup.LayoutParams.FILL_PARENT;
            filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                    popupHeight);
            popupWidth = windowWidth;
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            contentView.setOnTouchListener(new LbsGroupMembersFragment$7(this));

            filterViews.put(1, (TextView) contentView.findViewById(
                    R.id.group_profile_male));

            filterViews.put(2, (TextView) contentView.findViewById(
                    R.id.group_profile_female));
            filterViews.put(0, (TextView) contentView.findViewById(
                    R.id.group_profile_both));

            for (Integer type : filterViews.keySet()) {
                View filterView = filterViews.get(type);
                // Each option view's background drawable is kept as its tag.
                filterView.setTag(filterView.getBackground());
                filterView.setOnClickListener(new LbsGroupMembersFragment$8(this, type, filterView));
            }

            // 性别过滤
            View selectedView = filterViews.get(selectedFilter);
            if (selectedView != null) {
                selectedView.setSelected(true);
            }
        }
    }

    final void loadMembers(boolean refresh) {
        // A refresh starts from offset 0. Otherwise the load continues from the offset advanced by
        // each page, for example 80 after two pages of 40.
        if (refresh) {
            offset = 0;
        }
        loadMembersPage(offset, pageSize);
    }

    private void confirmRemoveMember(int index) {
        LbsGroupMembersFragment$13 deleteMemberListener
                = new LbsGroupMembersFragment$13(this, index);
        new RenrenConceptDialog.Builder(this.getBaseActivity())
                .setMessage(R.string.group_owner_delete_member_prompt)
                .setPositiveButton(R.string.group_owner_delete_member, deleteMemberListener)
                .setNegativeButton(R.string.group_owner_cancel_delete_prompt, null)
                .create(R.style.Theme_Light_Dialog)
                .show();
    }

    // An id of 0 makes a section header and -1 an end tip. The adapter picks the row kind from the
    // id, LbsGroupMembersFragment$1 ignores ids of 0 or less, and other fields keep their
    // defaults.
    static FreshmanMembersData createPlaceholder(String name, int id) {
        FreshmanMembersData placeHolder = new FreshmanMembersData();
        placeHolder.name = name;
        placeHolder.id = id;
        return placeHolder;
    }

    /**
     * 从当前偏移量加载下一页成员
     */
    public final void onPullDownRefresh() {
        // Not a refresh: refreshing is set to false, so the next page from the current offset is
        // appended.
        refreshing = false;
        loadMembers(refreshing);
    }

    public final String getDefaultTitle() {
        return activity.getString(R.string.groups_invite_all_contacts);
    }

    public final View createTitleView(Context context, ViewGroup parent) {
        // The icon and filter popup are built on the first call only; later calls return the same
        // view.
        if (titleRightView == null) {
            titleRightView = TitleBarUtils.createImageView(context, R.drawable.common_icon_sort);
            setTitleIcon(titleRightView, R.drawable.common_icon_sort, 2130837547);

            initFilterPopup(context);

            titleRightView.setOnClickListener(new LbsGroupMembersFragment$6(this));
        }
        return titleRightView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // The labels must be loaded before any page is arranged, because they become the
        // placeholder rows' names.
        ownerLabel = activity.getResources().getString(R.string.group_txt_owner);
        adminLabel = activity.getResources().getString(R.string.group_txt_admin);
        adminEndLabel = activity.getResources().getString(R.string.group_txt_admin_end);
        memberLabel = activity.getResources().getString(R.string.group_txt_members);
        memberEndLabel = activity.getResources().getString(R.string.group_txt_members_end);

        if (args != null) {
            groupId = args.getLong("group_id");
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            userType = args.getInt("user_type");
            manageable = args.getBoolean("isManageable");
        }

        // The list view is used only after the superclass call returns the inflated view.
        View view = super.onCreateView(inflater, container, bundle);
        mUserListView.setOnPullDownListener(this);
        mUserListView.setOnItemClickListener(itemClickListener);

        dialogBuilder = new RenrenConceptDialog.Builder(activity);

        // The add header and the footer exist only outside manage mode, and are added before
        // setAdapter.
        if (!manageable) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.group_profile_item_add, mUserListView, false);
            mUserListView.addHeaderView(headerView);
            headerView.setOnClickListener(new LbsGroupMembersFragment$4(this));
            footerView = (ViewGroup) LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.group_profile_remove_group, mUserListView, false);
            mUserListView.addFooterView(footerView);
        }

        mUserListView.setAdapter(membersAdapter);
        mUserListView.enableAutoFetchMore(true, 1);
        mUserListView.setOnScrollListener(new ListViewScrollListener(membersAdapter));
        mUserListView.setFooterDividersEnabled(false);
        emptyErrorView = new EmptyErrorView(this.getBaseActivity(), container, mUserListView);

        mGroupManagerContainer.setOnClickListener(new LbsGroupMembersFragment$5(this));

        // The progress bar stays until the first response. The first page is requested from
        // onAnimationEnd.
        showProgressBar();
        initialized = true;
        return view;
    }

    public final void onAnimationEnd(Animation animation) {
        // Loads with the current refreshing flag. On first show it is false and offset is 0, so
        // the first page is requested.
        loadMembers(refreshing);
    }

    public final void setTitleBar(ViewGroup titleBar) {
        this.titleBar = (TitleBar) titleBar;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getBaseActivity();
    }

    @Override
    public final void onDestroy() {
        clear();
        super.onDestroy();
    }

    public final void onRefresh() {
        // Forces offset 0, and LbsGroupMembersFragment$10$1 clears both lists before applying the
        // page.
        refreshing = true;
        loadMembers(refreshing);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag set in onCreateView is only cleared here; nothing else happens on resume.
        if (initialized) {
            initialized = false;
        }
    }

    @ProguardKeep
    public void setFindAll(){
        // These three setters are named in the class's FlipperHeadMenu annotation and kept by
        // ProguardKeep. Each one sets genderFilter, copies it to titleFilterState, refilters the
        // rows and sets the title.
        this.genderFilter = 0;
        titleFilterState = genderFilter;
        applyGenderFilter();
        setTitle(getTitleText());
    }

    @ProguardKeep
    public void setFindMale(){
        genderFilter = 1;
        titleFilterState = genderFilter;
        applyGenderFilter();
        setTitle(getTitleText());
    }

    @ProguardKeep
    public void setFindFemale(){
        this.genderFilter = 2;
        titleFilterState = genderFilter;
        applyGenderFilter();
        setTitle(getTitleText());
    }


}
