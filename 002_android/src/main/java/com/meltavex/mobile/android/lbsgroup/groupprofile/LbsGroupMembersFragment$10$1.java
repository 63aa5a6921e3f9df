/*
 * Applies one parsed page of group members on the UI thread. On a refresh it first resets the
 * fragment's state, then inserts section placeholders into the page and appends the page to both
 * member lists. Last it updates the manager button, the title, the list footer and the header's
 * progress view. LbsGroupMembersFragment$10 posts it after a successful load. The arranging loop
 * follows the same steps as LbsGroupMembersFragment.arrangeMembers but writes straight to the
 * fragment's fields.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

class LbsGroupMembersFragment$10$1 implements Runnable {
    private LbsGroupMembersFragment$10 outer;
    private LbsGroupMembersFragment$FreshmanMembersResponseData responseData;

    LbsGroupMembersFragment$10$1(LbsGroupMembersFragment$10 outer, LbsGroupMembersFragment$FreshmanMembersResponseData data) {
        this.outer = outer;
        this.responseData = data;
    }

    @Override
    public void run() {
        // A refresh starts again from offset 0, so old rows, both section flags and userType
        // (reset to 4) are dropped before the page is added. A paging load keeps them all and
        // appends.
        if (outer.fragment.refreshing) {
            outer.fragment.displayMembers.clear();
            outer.fragment.allMembers.clear();
            outer.fragment.hasAdminSection = false;
            outer.fragment.hasMemberSection = false;
            outer.fragment.userType = 4;
        }
        if (responseData.members != null) {
            List<FreshmanMembersData> list = responseData.members;
            // The loop compares each row's role with the previous row's role, so headers land
            // right only when rows arrive grouped by role. Each inserted placeholder shifts the
            // list, so i is moved past the member it labels. Example: [A(1), B(2), C(2), D(3),
            // E(3)] becomes [owner header, A, admin header, B, C, member header, D, E], with
            // adminCount 2 and both section flags set.
            if (list.size() != 0) {
                // 遍历所有成员, 整理数据
                outer.fragment.adminCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        // 处理群主
                        if (list.get(i).role == 1) {
                            // The owner header (id 0) goes in front of the owner. The owner now
                            // sits at i + 1, is checked against the current user, and is skipped
                            // over.
                            list.add(i, LbsGroupMembersFragment.createPlaceholder(outer.fragment.ownerLabel, 0));
                            int nextUserId = i + 1;
                            if (Variables.user_id == list.get(nextUserId).id) {
                                // 当前用户是群主
                                outer.fragment.userType = 1;
                            }
                            i = nextUserId;
                        }
                    } else {
                        if (list.get(i).role == list.get(i - 1).role) {
                            if (list.get(i).role > 2) {
                                // 当前成员是普通成员
                                if (Variables.user_id == list.get(i).id) {
                                    // 当前用户是普通成员
                                    outer.fragment.userType = 3;
                                    // Once the current user turns up as an ordinary member, the
                                    // scan stops, so no later placeholders are added to this page.
                                    break;
                                }
                                // Ordinary members after the first one of a run need no header.
                                continue;
                            }

                            // 管理员列表需要处理的部分
                            outer.fragment.adminCount++;
                            if (Variables.user_id == list.get(i).id) {
                                // 当前用户是管理员
                                outer.fragment.userType = 2;
                            }
                        } else {
                            // 处于成员与管理员分界处
                            if (list.get(i).role == 2) {
                                // 成员是管理员
                                int index = i + 1;
                                // Inserting the admin header at i pushes the first admin to index,
                                // which is checked and then skipped.
                                list.add(i, LbsGroupMembersFragment.createPlaceholder(outer.fragment.adminLabel, 0));
                                outer.fragment.hasAdminSection = true;

                                if (Variables.user_id == list.get(index).id) {
                                    // 当前用户是管理员
                                    outer.fragment.userType = 2;
                                }
                                outer.fragment.adminCount++;
                                i = index;
                            } else {
                                // This covers a userType of 2 (for example from the launch
                                // arguments) when the page had no admin rows. An empty admin
                                // section is added: the header at i, the end tip at i + 1, and i
                                // moves to i + 2 so the member header follows them.
                                if (outer.fragment.userType == 2 && !outer.fragment.hasAdminSection) {
                                    int adminIndex = i + 1;
                                    list.add(i, LbsGroupMembersFragment.createPlaceholder(outer.fragment.adminLabel, 0));
                                    i = adminIndex + 1;
                                    list.add(adminIndex, LbsGroupMembersFragment.createPlaceholder(outer.fragment.adminEndLabel, -1));
                                }

                                list.add(i, LbsGroupMembersFragment.createPlaceholder(outer.fragment.memberLabel, 0));
                                outer.fragment.hasMemberSection = true;
                                int index = i + 1;
                                if (Variables.user_id == list.get(index).id) {
                                    // 当前用户是普通成员
                                    outer.fragment.userType = 3;
                                }
                                i = index;
                            }

                        }
                    }
                }
                // When the list holds only the owner header and the owner, and the current user is
                // the owner, an empty admin section with its end tip is appended.
                if (!outer.fragment.hasAdminSection && outer.fragment.userType == 1 && list.size() == 2) {
                    list.add(LbsGroupMembersFragment.createPlaceholder(outer.fragment.adminLabel, 0));
                    list.add(LbsGroupMembersFragment.createPlaceholder(outer.fragment.adminEndLabel, -1));
                }

                // A userType of 2 or less gets a member section. It is empty, with its end tip,
                // when no ordinary-member boundary was seen.
                if (!outer.fragment.hasMemberSection && outer.fragment.userType <= 2) {
                    list.add(LbsGroupMembersFragment.createPlaceholder(outer.fragment.memberLabel, 0));
                    list.add(LbsGroupMembersFragment.createPlaceholder(outer.fragment.memberEndLabel, -1));
                }

            }
            // The same arranged page, placeholders included, goes into both lists.
            // applyGenderFilter below rebuilds displayMembers from allMembers anyway.
            outer.fragment.displayMembers.addAll(responseData.members);
            outer.fragment.allMembers.addAll(responseData.members);
            outer.fragment.membersAdapter.notifyDataSetChanged();
        }
        //检测页面管理权限
        boolean isManager = false;
        // The owner or an admin gets the button when both sections exist or when only the member
        // section exists. Only the owner gets it when only the admin section exists, and no one
        // gets it when neither section exists.
        if (outer.fragment.hasAdminSection && outer.fragment.hasMemberSection) {
            isManager = (outer.fragment.userType == 1 || outer.fragment.userType == 2);
        } else if (outer.fragment.hasAdminSection) {
            isManager = (outer.fragment.userType == 1);
        } else if (outer.fragment.hasMemberSection) {
            isManager = (outer.fragment.userType == 1 || outer.fragment.userType == 2);
        }

        if (isManager) {
            outer.fragment.mGroupManagerContainer.setVisibility(View.VISIBLE);
        } else {
            outer.fragment.mGroupManagerContainer.setVisibility(View.GONE);
        }

        outer.fragment.applyGenderFilter();
        // Manage mode changes the title and hides the manager button, whatever the check above
        // decided.
        if (outer.fragment.manageable) {
            outer.fragment.setTitle(outer.fragment.getResources().getString(R.string.groups_group_manage));
            outer.fragment.mGroupManagerContainer.setVisibility(View.GONE);
        } else {
            outer.fragment.setTitle(outer.fragment.getTitleText());
        }
        outer.fragment.mUserListView.notifyLoadComplete();
        // A short page means no further pages. For example, 25 rows with pageSize 40 hide the
        // footer, while exactly 40 rows keep it.
        if (outer.fragment.lastPageCount < outer.fragment.pageSize) {
            outer.fragment.mUserListView.setHideFooter();
        } else {
            outer.fragment.mUserListView.setShowFooter();
        }
        // headerView exists only outside manage mode, as created in onCreateView.
        if (!outer.fragment.manageable) {
            if (outer.fragment.userType == 4) {
                outer.fragment.headerView.findViewById(R.id.group_profile_add_progressBar_new)
                        .setVisibility(View.GONE);
            } else {
                outer.fragment.headerView.findViewById(R.id.group_profile_add_progressBar_new)
                        .setVisibility(View.VISIBLE);
            }
        }

    }
}
