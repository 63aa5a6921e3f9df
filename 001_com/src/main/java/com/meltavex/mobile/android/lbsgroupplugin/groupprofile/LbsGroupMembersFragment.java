/*
 * Shows one group's member list, split into owner, admin and member sections, with a gender filter
 * and, in manage mode, per-member actions. Pages are fetched from the members service by offset.
 * Each page goes through insertSectionHeaders, which inserts header and empty-section placeholder
 * rows and works out the current user's role and the manager count. The page is then stored in
 * allMembers and copied into displayedMembers by applyGenderFilter. The adapter reads
 * displayedMembers and these role fields to build each member's menu, whose listeners call back
 * into addAdmin, removeAdmin, showTransferDialog and showDeleteMemberDialog; those act on
 * selectedUserId, which the adapter sets first, and successful changes reload from offset zero.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsInviteTypeSelectFragment;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * menuMethods names the three filter setters as strings, paired by order with menuTitles, so
 * renaming or reordering either side breaks the head menu.
 */
@FlipperHeadMenu(menuTitles = {R.string.lbsgroup_find_all ,
        R.string.lbsgroup_find_male,
        R.string.lbsgroup_find_female} ,menuMethods = {"setFindAll","setFindMale","setFindFemale"})
@ViewMapping(R.layout.lbsgroup_members)
public class LbsGroupMembersFragment extends BaseNearbyUserFragment implements ScrollOverListView.OnPullDownListener {

    private static int unknownUserType = -1;
    // Filter codes are compared directly with FreshmanMembersData.gender: 0 keeps every row, and 1
    // and 2 keep rows whose gender equals the code.
    private static int defaultUserType = 0;
    private static int maleFilterCode = 1;
    private static int femaleFilterCode = 2;
    // Limit checked after a successful promotion to choose which toast to show.
    private static final int MAX_MANAGERS = 4;


    @ViewMapping(R.id.group_maganers_btn)
    LinearLayout mGroupManagerContainer;

    @ProguardKeep
    public void setFindAll() {
        // Each setter updates both the title filter and the list filter, re-filters the rows
        // already loaded without a network call, then rebuilds the title from the new filter.
        titleFilterType = genderFilter = defaultUserType;
        applyGenderFilter();
        setTitle(buildTitle());
    }

    @ProguardKeep
    public void setFindFemale() {
        titleFilterType = genderFilter = femaleFilterCode;
        applyGenderFilter();
        setTitle(buildTitle());
    }

    @ProguardKeep
    public void setFindMale() {
        titleFilterType = genderFilter = maleFilterCode;
        applyGenderFilter();
        setTitle(buildTitle());
    }

    // Read from the arguments and sent with every members, transfer, manager and delete request.
    long groupId;
    GroupInfo groupInfo;
    TitleBar titleBar;
    BaseActivity activity;
    // True when opened from the group manager entry through launch. It switches the title, skips
    // the invite header and footer, hides the manager entry, and enables the manage buttons in
    // rows.
    boolean isManageable;
    String ownerLabel;
    String adminLabel;
    String emptyAdminLabel;
    String memberLabel;
    String emptyMemberLabel;
    // Filter option views keyed by the same codes 0, 1 and 2 used in genderFilter and
    // selectedFilterIndex.
    HashMap<Integer, TextView> filterViews = new HashMap<Integer, TextView>();
    EmptyErrorView emptyErrorView;
    PopupWindow filterPopup;
    int popupWidth;
    // Key of the filter option shown as selected; starts at 0, the all option.
    int selectedFilterIndex;

    private View rightTitleView;

    @ViewMapping(R.id.freshman_user_list)
    ScrollOverListView mUserListView;


    LbsGroupMembersFragment$MembersListAdapter membersAdapter = new LbsGroupMembersFragment$MembersListAdapter(this);
    // allMembers keeps every loaded row across pages, placeholders included; displayedMembers is
    // the filtered copy the adapter shows and is rebuilt from allMembers on each filter change.
    final ArrayList<FreshmanMembersData> displayedMembers = new ArrayList<FreshmanMembersData>();
    final ArrayList<FreshmanMembersData> allMembers = new ArrayList<FreshmanMembersData>();
    // The starting value -1 matches no case in buildTitle, so the all-members title is used until
    // a filter is picked.
    private int titleFilterType = -1;
    private int genderFilter = 0;
    // Target of the next transfer, admin or delete action; set by the adapter when a member's menu
    // is opened.
    long selectedUserId = 0;
    String selectedUserName = "";
    // Value of the count field in the last page response, compared with pageSize2 to decide
    // whether another page may follow.
    int pageItemCount = 0;
    // Role codes as set in insertSectionHeaders: 1 when the owner row is the current user, 2 for
    // an admin row, 3 for a member row. 4 is the starting value and is restored on every refresh
    // before the new page is scanned.
    int userRole = 4;

    int pageSize2 = 40;
    // Offset of the next page; grows by each response's count and is set back to 0 by
    // loadMembers(true).
    int pageOffset = 0;
    // True for a pull-down refresh or after a member change. It tells the page callback to clear
    // the lists and role state, and tells insertSectionHeaders to reset managerCount, before the
    // new rows are added.
    boolean isRefreshing = false;

    private boolean viewCreated = false;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            if (parent == mUserListView) {
                // Only the member list is handled. List view positions include header views, so
                // the header count is subtracted to index displayedMembers, and only rows with a
                // positive id, the real members, open a profile.
                position -= mUserListView.getHeaderViewsCount();
                if (position >= 0 && position < displayedMembers.size()) {
                    FreshmanMembersData user = displayedMembers.get(position);
                    if (user.id > 0)
                        UserFragment2.show(activity, user.id, user.name, user.headUrl, NewsfeedUtils.getSource(2));
                }
            }
        }
    };

    private ViewGroup footerView;
    View headerView;

    // The arguments written here use the keys loadArguments reads. No group_info is put, so a
    // fragment opened this way has a null groupInfo; a context that is not a BaseActivity opens
    // nothing.
    public static void launch(Context context, long groupId, int type, boolean isManableFlag) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putInt("user_type", type);
        bundle.putBoolean("isManageable", isManableFlag);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(LbsGroupMembersFragment.class, bundle, null);
        }
    }

    // Does nothing when args is null, leaving the field defaults in place, including userRole 4.
    private void loadArguments() {
        if (args != null) {
            groupId = args.getLong("group_id");
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            userRole = args.getInt("user_type");
            isManageable = args.getBoolean("isManageable");

        }
    }

    // Fetches one page and, on success, updates the lists and the view on the UI thread. Example
    // with pageSize2 40: a response count of 40 advances pageOffset by 40 and keeps the footer for
    // another page, while a count of 25 advances it by 25 and hides the footer.
    private void loadPage(int offset, int count) {
        ServiceProvider.getMembersByPage(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> pair = parseResponse(jsonValue, iNetRequest);
                    switch (pair.first) {
                        case NOERROR:
                            mUserListView.refreshComplete();
                            final LbsGroupMembersFragment$FreshmanMembersResponseData data = LbsGroupMembersFragment$FreshmanMembersResponseData.fromJson(pair.second);
                            // The offset advances by the server's count field, not by the number
                            // of parsed entries.
                            pageItemCount = (int) pair.second.getNum("count");
                            pageOffset += pageItemCount;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the lists and resetting the role state here, before
                                    // insertSectionHeaders runs, lets the scan of the new first
                                    // page set userRole and the section flags afresh; otherwise
                                    // old rows and roles would remain.
                                    if (isRefreshing) {
                                        displayedMembers.clear();
                                        allMembers.clear();

                                        hasAdminSection = false;
                                        hasMemberSection = false;
                                        userRole = 4;
                                    }

                                    if (data.members != null) {
                                        // Placeholders are inserted into the page before it is
                                        // copied into both lists, so they count as rows in
                                        // displayedMembers and allMembers.
                                        insertSectionHeaders(data.members);
                                        displayedMembers.addAll(data.members);
                                        allMembers.addAll(data.members);
                                        membersAdapter.notifyDataSetChanged();
                                    }

                                    if (canShowGroupManager()) {
                                        mGroupManagerContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        mGroupManagerContainer.setVisibility(View.GONE);
                                    }

                                    // Re-filtering after the add rebuilds displayedMembers from
                                    // allMembers, so a gender filter chosen earlier also applies
                                    // to the new page.
                                    applyGenderFilter();

                                    // In manage mode the manager container is hidden here,
                                    // whatever visibility was set just above.
                                    if (isManageable) {
                                        setTitle(getResources().getString(R.string.lbsgroup_manager));
                                        mGroupManagerContainer.setVisibility(View.GONE);
                                    } else {
                                        setTitle(buildTitle());
                                    }

                                    mUserListView.notifyLoadComplete();
                                    if (pageItemCount < pageSize2) {
                                        mUserListView.setHideFooter();
                                    } else {
                                        mUserListView.setShowFooter();
                                    }
                                    // headerView exists only outside manage mode; the invite image
                                    // stays hidden while no role has been found for the current
                                    // user.
                                    if (!isManageable) {
                                        if (userRole == 4) {
                                            headerView.findViewById(R.id.invite_head_pic).setVisibility(View.GONE);
                                        } else {
                                            headerView.findViewById(R.id.invite_head_pic).setVisibility(View.VISIBLE);
                                        }
                                    }

                                }

                            });
                            break;
                        case NETWORKERROR:
                            Log.d("Nemo", "getMembersListByPageRequest NETWORKERROR");
                            // The full-screen error appears only when nothing has been loaded yet;
                            // otherwise only the list's error tip is shown.
                            if (displayedMembers.size() == 0)
                                showEmptyLoading();
                            mUserListView.showErrorTip(RenrenApplication.getContext().getResources().getString(R.string.network_exception));
                            break;
                        default:
                            mUserListView.showErrorTip(RenrenApplication.getContext().getResources().getString(R.string.common_page_error));
                            break;
                    }
                }
                // Progress is hidden for every response, including ones whose value is not a JSON
                // object.
                hideProgress();
            }
        }, groupId, offset, count, false);

    }

    // Returns an empty string while detached instead of reading resources. Manage mode always uses
    // the manager title; otherwise filter types 2 and 1 pick other string resources, and every
    // other value keeps the all-members title.
    final String buildTitle() {
        if (isDetached()) {
            return "";
        }

        int r = R.string.lbsgroup_all_members;
        if (isManageable) {
            r = R.string.lbsgroup_manager;
        } else {
            switch (titleFilterType) {
                case 2:
                    r = 2131757312;
                    break;
                case 1:
                    r = 2131757313;
                    break;
            }
        }

        return getResources().getString(r);
    }

    private void showEmptyLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showNetError();
            }
        });
    }

    private String getNetworkErrorText() {
        return getResources().getString(R.string.network_exception);
    }

    // The message embeds selectedUserName; only the positive button starts the transfer, and a
    // touch outside cancels it.
    void showTransferDialog() {
        new RenrenConceptDialog.Builder(activity).setMessage(getResources().getString(R.string.freshman_transfer_tip, selectedUserName))
                .setPositiveButton(R.string.common_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferGroupOwner();
                    }
                }).setCanceledOnTouchOutside(true).create(R.style.Theme_AlertDialog).show();
    }

    // Sends the transfer for selectedUserId. On code 1 the locally stored group info gets the new
    // owner id and userType 3 before this fragment is popped; any other code shows the server's
    // summary text.
    private void transferGroupOwner() {
        Methods.setProgressVisible(activity.getTopFragment(), true);
        ServiceProvider.transferGroup(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, result)) {
                        int code = (int) result.getNum("code");
                        String summary = result.getString("summary");
                        if (code == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GroupInfo info = GroupManager.INSTANCE.getLocalGroupInfo(groupId);
                                    if (info != null) {
                                        info.ownerId = selectedUserId;
                                        info.userType = 3;
                                        GroupManager.INSTANCE.storeGroupInfo(info);
                                    }
                                    Methods.showToast(getResources().getString(R.string.freshman_transfer_success_tip) + selectedUserName, false);
                                    activity.popFragment();
                                }
                            });
                        } else {
                            Methods.showToast(summary, false);
                        }
                    } else {
                        // Network failures get a toast; other request errors get a dialog that a
                        // touch outside cannot dismiss.
                        if (Methods.isNetworkError(result)) {
                            Methods.showToast(activity, R.string.network_exception, false);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new RenrenConceptDialog.Builder(activity).setMessage(R.string.freshman_transfer_fail_tip)
                                            .setNegativeButton(R.string.common_ok, null)
                                            .setCanceledOnTouchOutside(false)
                                            .create(R.style.Theme_AlertDialog)
                                            .show();
                                }
                            });
                        }
                    }
                }
                // Progress is turned off for every response, after whichever branch ran.
                Methods.setProgressVisible(activity.getTopFragment(), false);
            }
        }, groupId, selectedUserId, false);

    }

    // Set by insertSectionHeaders when an admin header or a member header is inserted for loaded
    // rows, and reset on refresh.
    boolean hasAdminSection = false;
    boolean hasMemberSection = false;

    // Equivalent to: the owner role with any admin or member section, or the admin role with a
    // member section. Example: userRole 2 with only an admin section gives false.
    private boolean canShowGroupManager() {
        return hasAdminSection && hasMemberSection && userRole == 1 ||
                hasAdminSection && userRole == 1 ||
                hasMemberSection && userRole == 1 ||
                hasMemberSection && userRole == 2;
    }

    // With code 0 every row, placeholders included, is copied. Otherwise only rows whose gender
    // field equals the code are copied, and createPlaceholder never sets that field.
    final void applyGenderFilter() {
        displayedMembers.clear();
        if (genderFilter == 0) {
            displayedMembers.addAll(allMembers);
        } else {
            {
                ArrayList<FreshmanMembersData> temp = new ArrayList<FreshmanMembersData>();
                int count = allMembers.size();
                for (int i = 0; i < count; i++) {
                    FreshmanMembersData data = allMembers.get(i);
                    if (data.gender == genderFilter) {
                        temp.add(data);
                    }
                }
                displayedMembers.addAll(temp);
                temp.clear();
            }
        }

        membersAdapter.notifyDataSetChanged();
        // An empty result shows a prompt only for codes 1 and 2; with code 0 and no rows the empty
        // view is left as it was.
        if (displayedMembers.isEmpty()) {
            int prompt = 0;
            switch (genderFilter) {
                case 1:
                    prompt = R.string.lbsgroup_no_male;
                    break;
                case 2:
                    prompt = R.string.lbsgroup_no_female;
                    break;
            }
            if (prompt != 0) {
                emptyErrorView.showEmpty(R.drawable.common_label_icon, getResources().getString(prompt));
            }
        } else {
            emptyErrorView.hide();
        }
    }

    // Count of admin rows seen by insertSectionHeaders; reset to 0 on refresh and adjusted by
    // addAdmin and removeAdmin. The adapter offers promotion only while it is below 4.
    int managerCount;

    // Promotes selectedUserId. The network check comes first, so no request is sent while offline.
    // On success a refresh starts and managerCount is raised at once, so the toast reflects the
    // new count; for example, 3 becomes 4 and the maximum-reached toast shows. When the refreshed
    // first page arrives, insertSectionHeaders resets and recounts managerCount.
    void addAdmin() {
        showProgress();
        if (!Methods.isNetworkAvailable()) {
            hideProgress();
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            return;
        }
        ServiceProvider.setManagers(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, result)) {
                        isRefreshing = true;
                        loadMembers(isRefreshing);
                        ++managerCount;
                        if (managerCount < MAX_MANAGERS) {
                            Methods.showToast(activity, R.string.freshman_set_manager_success_tip, false);
                        } else {
                            Methods.showToast(activity, R.string.freshman_set_manager_max_tip, false);
                        }
                    }
                }
                hideProgress();
            }
        }, groupId, Long.toString(selectedUserId));
    }

    // Demotes selectedUserId the same way: offline check, request, then a refresh and an immediate
    // decrease of managerCount, which the refreshed page recounts.
    void removeAdmin() {
        showProgress();
        if (!Methods.isNetworkAvailable()) {
            hideProgress();
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            return;
        }
        ServiceProvider.delManagers(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, result)) {
                        isRefreshing = true;
                        loadMembers(isRefreshing);
                        --managerCount;
                        Methods.showToast(activity, R.string.freshman_dismiss_manager_success_tip, false);
                    }
                }
                hideProgress();
            }
        }, groupId, Long.toString(selectedUserId));
    }

    // Removes selectedUserId from the group. The success code is read on the application handler:
    // code 1 broadcasts the profile refresh action, reloads from offset zero and shows the success
    // toast, and any other code shows the failure toast.
    private void deleteMember() {
        showProgress();
        if (!Methods.isNetworkAvailable()) {
            hideProgress();
            Methods.showToast(getResources().getString(R.string.network_exception), false);
            return;
        }
        ServiceProvider.deleteMembers(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, result)) {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                int success = (int) result.getNum("code");
                                if (success == 1) {
                                    Intent intent = new Intent();
                                    intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
                                    activity.sendBroadcast(intent);
                                    isRefreshing = true;
                                    loadMembers(isRefreshing);
                                    Methods.showToast(activity, R.string.freshman_delete_success_tip, false);
                                } else {
                                    Methods.showToast(activity, R.string.freshman_delete_fail_tip, false);
                                }
                            }
                        });
                    }
                }
                hideProgress();
            }
        }, groupId, Long.toString(selectedUserId), false);
    }

    // The confirm button calls deleteMember, which acts on selectedUserId.
    void showDeleteMemberDialog(int position) {
        new RenrenConceptDialog.Builder(getActivity()).setMessage(R.string.freshman_delete_member_msg)
                .setPositiveButton(R.string.freshman_delete_member, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMember();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create(R.style.Theme_AlertDialog).show();

    }

    // Created once in createView and reused by the adapter for every item menu.
    RenrenConceptDialog.Builder dialogBuilder;

    // Changes the page in place, inserting placeholder rows and deriving userRole, managerCount
    // and the section flags; it compares rows only within this page. After each step i is set to
    // count, the index of the row just handled, so the loop's increment skips past inserted
    // placeholders.
    private void insertSectionHeaders(List<FreshmanMembersData> data) {

        if (data.size() == 0) {
            return;
        }
        int count = 0;
        if (isRefreshing) {
            managerCount = 0;
        }
        // Example: the page owner, admin A, admin B, member C. Index 0 gets an owner header, A
        // gets an admin header, B matches A and raises managerCount, and C gets a member header,
        // giving header, owner, header, A, B, header, C with managerCount 2.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                // The owner header is added only when the page's first row has identity 1;
                // comparing the row at count, now the owner itself, with the current user sets
                // role 1.
                if (data.get(i).identity == 1) {
                    count = i;
                    data.add(count, createPlaceholder(ownerLabel, 0));
                    ++count;
                    if (Variables.user_id == (data.get(count)).id) {
                        userRole = 1;
                    }
                }

            } else {
                // A row with the same identity as the one before needs no header. It counts as a
                // manager only when its identity is 2 or less, and a member row matching the
                // current user ends the scan.
                if (data.get(i).identity == data.get(i - 1).identity) {
                    count = i;
                    if (data.get(i).identity > 2) {
                        if (Variables.user_id == (data.get(i)).id) {
                            userRole = 3;
                            break;
                        }
                    } else {
                        ++managerCount;
                        if (Variables.user_id == (data.get(i)).id) {
                            userRole = 2;
                        }
                    }
                } else if (data.get(i).identity == 2) {
                    count = i;
                    data.add(count, createPlaceholder(adminLabel, 0));
                    ++count;
                    hasAdminSection = true;
                    if (Variables.user_id == (data.get(count)).id) {
                        userRole = 2;
                    }
                    ++managerCount;
                } else {
                    count = i;
                    // When the viewer's role is already 2 and no admin header exists yet, an admin
                    // header and an empty-admin tip go in before the member header.
                    if (userRole == 2) {
                        if (!hasAdminSection) {
                            data.add(count, createPlaceholder(adminLabel, 0));
                            ++count;
                            data.add(count, createPlaceholder(emptyAdminLabel, -1));
                            ++count;
                        }
                    }
                    data.add(count, createPlaceholder(memberLabel, 0));
                    ++count;
                    hasMemberSection = true;
                    if (Variables.user_id == (data.get(count)).id) {
                        userRole = 3;
                    }
                }
            }
            i = count;
        }
        // Size 2 means the data holds only the owner header and the owner, so an admin header and
        // an empty tip are appended for the owner.
        if (!hasAdminSection && userRole == 1 && data.size() == 2) {
            data.add(createPlaceholder(adminLabel, 0));
            data.add(createPlaceholder(emptyAdminLabel, -1));
        }

        // Roles 1 and 2 see a member header with an empty tip even when no member rows were
        // loaded.
        if (!hasMemberSection && userRole <= 2) {
            data.add(createPlaceholder(memberLabel, 0));
            data.add(createPlaceholder(emptyMemberLabel, -1));
        }
    }

    // Id 0 makes a header row and -1 a tip row in the adapter; neither opens a profile when
    // tapped.
    static FreshmanMembersData createPlaceholder(String content, int id) {
        FreshmanMembersData result = new FreshmanMembersData();
        result.name = content;
        result.id = id;
        return result;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Labels are read before any loading because insertSectionHeaders puts them into
        // placeholder rows.
        ownerLabel = activity.getResources().getString(R.string.lbsgroup_member_list_creator);
        adminLabel = activity.getResources().getString(R.string.lbsgroup_member_list_admin);
        emptyAdminLabel = activity.getResources().getString(R.string.lbsgroup_empty_admin);
        memberLabel = activity.getResources().getString(R.string.lbsgroup_member_list_normal);
        emptyMemberLabel = activity.getResources().getString(R.string.lbsgroup_empty_member);
        // Arguments are read before the rest of the setup, which depends on isManageable.
        loadArguments();
        View result = super.createView(inflater, container, savedInstanceState);
        mUserListView.setOnPullDownListener(this);
        mUserListView.setOnItemClickListener(itemClickListener);
        dialogBuilder = new RenrenConceptDialog.Builder(activity);

        // The invite header and footer are added only outside manage mode; loadPage also touches
        // headerView only in that mode.
        if (!isManageable) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.lbsgroup_invite, mUserListView, false);
            mUserListView.addHeaderView(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two groupInfo states stop the invite with a toast given by a literal
                    // resource id; with groupInfo null both checks pass and the invite screen
                    // opens.
                    if (groupInfo != null && groupInfo.state == 4) {
                        Methods.showToast(activity, 2131756028, false);
                        return;
                    }
                    if (groupInfo != null && groupInfo.userType == 4) {
                        Methods.showToast(activity, 2131755512, false);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", Variables.user_id);
                    bundle.putSerializable("group_info", groupInfo);

                    LbsInviteTypeSelectFragment.show(activity, bundle);
                }
            });
            footerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.lbsgroup_members_footer, mUserListView, false);
            mUserListView.addFooterView(footerView);
        }
        mUserListView.setAdapter(membersAdapter);
        mUserListView.setPullEnabled(true, 1);
        mUserListView.setOnScrollListener(new ListViewScrollListener(membersAdapter));
        mUserListView.setFooterDividersEnabled(false);

        emptyErrorView = new EmptyErrorView(getActivity(), container, mUserListView);

        // Opens a second instance of this fragment in manage mode, passing the role found so far
        // as its user_type.
        mGroupManagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(getActivity(), groupId, userRole, true);
            }
        });
        // Progress stays visible until the first page response calls hideProgress.
        showProgress();
        viewCreated = true;
        return result;
    }

    @Override
    public View getRightView(final Context context, ViewGroup rootView) {
        // The title view and popup are built once and reused on later calls.
        if (rightTitleView == null) {
            rightTitleView = TitleBarUtils.createImageView(context, R.drawable.groups_settings_icon);
            registerTitleBarView(rightTitleView, R.drawable.groups_settings_icon,
                    2131233403);
            // 初始化:
            initFilterPopup(context);
            rightTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Centres the popup under the button. Example: a button 100 px wide with
                    // popupWidth 720 gives an offset of (100 - 720) / 2 = -310.
                    int offsetX = (v.getRight() - v.getLeft() - popupWidth) / 2;
                    if (!filterPopup.isShowing()) {
                        filterPopup.showAsDropDown(titleBar, offsetX, 0);
                    }
                }
            });
        }
        return rightTitleView;
    }

    private void initFilterPopup(Context context) {
        if (filterPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout parent = (LinearLayout) inflater.inflate(
                    R.layout.lbsgroup_members_menu, null);

            // popupWidth records the portrait screen width for the offset calculation, while the
            // window itself fills its parent.
            int width = Variables.screenWidthForPortrait;
            filterPopup = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWidth = width;
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
            parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    filterPopup.dismiss();
                    return true; // 禁止点击穿透至ListView
                }
            });

            filterViews.put(1, (TextView) parent.findViewById(R.id.find_male));
            filterViews.put(2, (TextView) parent.findViewById(R.id.find_female));
            filterViews.put(0, (TextView) parent.findViewById(R.id.find_all));

            // Each option keeps its original background in its tag. A click dismisses the popup,
            // moves the selected state only when the key changes, applies the matching filter,
            // then records the key.
            for (final Integer integer : filterViews.keySet()) {
                View v = filterViews.get(integer);
                v.setTag(v.getBackground());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterPopup.dismiss();
                        if (selectedFilterIndex != integer) {
                            TextView lastSelected = filterViews.get(selectedFilterIndex);
                            lastSelected.setSelected(false);
                            v.setSelected(true);
                        }
                        if (integer == 1){
                            setFindMale();
                        } else if (integer == 2){
                            setFindFemale();
                        } else if (integer == 0){
                            setFindAll();
                        }
                        selectedFilterIndex = integer;
                    }
                });
            }

            // Marks the option for the current selectedFilterIndex, which is 0 on first build.
            TextView selectedFilterView = filterViews.get(selectedFilterIndex);
            if (selectedFilterView != null) {
                selectedFilterView
                        .setSelected(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is cached here and used by most of the methods below.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        clear();
        super.onDestroy();

    }

    // The first page is requested only after the enter animation ends, continuing from pageOffset,
    // which is 0 at the start.
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        loadMembers(isRefreshing);
    }

    @Override
    public void onMore() {
        // Keeps pageOffset, so the next page is appended to the rows already loaded.
        isRefreshing = false;
        loadMembers(isRefreshing);

    }

    @Override
    public void onRefresh() {
        // Restarts from offset 0, and the callback clears the lists before adding the page.
        isRefreshing = true;
        loadMembers(isRefreshing);
    }

    // A true argument resets pageOffset to 0 before the request; false continues from the offset
    // left by earlier responses.
    final void loadMembers(boolean isLoadMore) {
        if (isLoadMore) {
            pageOffset = 0;
        }
        loadPage(pageOffset, pageSize2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            viewCreated = false;
        }
    }

    @Override
    public String onSetTitleString() {
        return activity.getString(R.string.lbsgroup_all_members);
    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
        // Stored as the anchor below which the filter popup drops down.
        this.titleBar = (TitleBar) titleBar;
    }

 }
