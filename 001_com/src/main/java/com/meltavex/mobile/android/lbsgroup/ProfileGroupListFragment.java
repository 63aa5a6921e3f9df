/*
 * Shows a user's groups as a pull-to-refresh list with section headers. start passes the user id
 * and name in a Bundle, onCreate reads them and sets isSelf, and onCreateView wires up the list,
 * adapter, empty view and handler. Each onResume sends a message to that handler, which calls
 * requestGroups. The network callback refills the three group lists and privateGroupCount and then
 * posts updateList, which flattens them into adapter rows.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.profile_group_list_layout)
public class ProfileGroupListFragment extends BaseFragment {
    @ViewMapping(R.id.listview)
    ScrollOverListView mListView;
    /**
     * Created in onCreateView over mListView; updateList shows it when there are no rows and hides
     * it otherwise.
     */
    EmptyErrorView emptyView;

    /**
     * Set in onCreateView and first used by onResume, which the lifecycle runs afterwards; message
     * 1 or 2 triggers a reload.
     */
    Handler mHandler;
    Activity mActivity;
    long mUserId = 0;
    private String mUserName = "";
    /**
     * True when the shown user id equals Variables.user_id. It decides the private count, the
     * title and the create button.
     */
    boolean isSelf;
    /**
     * Separates the first onResume, which sends message 1, from later ones, which send message 2.
     */
    private boolean firstLoad = true;

    /**
     * Private group total taken from private_group_Num; it is used instead of privateGroups.size()
     * when isSelf is false.
     */
    int privateGroupCount;

    /**
     * Filled by $4. joinedGroups gets group_list entries whose permission is not 3, privateGroups
     * gets those with 3, and auditGroups comes from audit_group_list.
     */
    List<ProfileGroupItem> joinedGroups = new ArrayList<ProfileGroupItem>();
    List<ProfileGroupItem> privateGroups = new ArrayList<ProfileGroupItem>();
    List<ProfileGroupItem> auditGroups = new ArrayList<ProfileGroupItem>();

    ProfileGroupListFragment$ProfileGroupAdapter adapter;

    private static final String TAG = "ProfileGroupListFragment";

    /**
     * Results arrive through $4, which refills the group lists and posts either updateList or an
     * end of the refresh.
     */
    private void requestGroups() {
        ServiceProvider.getGroupOfUsers(new ProfileGroupListFragment$4(this), mUserId, false);
    }

    // Lets the handler reach the private request method.
    static void callRequestGroups(ProfileGroupListFragment fragment) {
        fragment.requestGroups();
    }

    // Lets the network response reach the private list update.
    static void callUpdateList(ProfileGroupListFragment fragment) {
        fragment.updateList();
    }

    /**
     * An empty url leaves the view untouched. Otherwise group_profile_head is shown while the
     * image loads and again if loading fails.
     */
    protected static void loadGroupHead(AutoAttachRecyclingImageView mGroupHead, String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.group_profile_head;
            options.imageOnFail = R.drawable.group_profile_head;
            mGroupHead.loadImage(url, options, null);
        }
    }

    /**
     * Rows come out in this order: a header, the joined groups, the audit groups, then a private
     * header with the private groups. For example, viewing your own profile with 2 joined, 1 audit
     * and 1 private group gives 7 rows: a header with count 3, two joined rows, one audit row, a
     * header with count 1 and one private row.
     */
    private void updateList() {
        List<ProfileGroupItem> items = new ArrayList<>();
        String groupName = getResources().getString(R.string.lbsgroup_profile_group_informal_item,
                joinedGroups.size() + auditGroups.size());
        String privateGroupCountStr = getResources().getString(R.string.lbsgroup_profile_group_private_item,
                isSelf ? privateGroups.size() : privateGroupCount);
        // Audit groups sit under the same header, so the header appears when either list is
        // non-empty and its count is the sum of both.
        if (joinedGroups.size() > 0 || auditGroups.size() > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = groupName;
            items.add(separatorItem);
            items.addAll(joinedGroups);
        }

        if (auditGroups.size() > 0) {
            items.addAll(auditGroups);
        }

        if (privateGroups.size() > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = privateGroupCountStr;
            items.add(separatorItem);
            items.addAll(privateGroups);
        }

        // For another user with privateGroupCount 4, a header showing 4 and one type 3 placeholder
        // row are appended after any private group rows.
        if (!isSelf && privateGroupCount > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = privateGroupCountStr;
            items.add(separatorItem);

            ProfileGroupItem privateItem = new ProfileGroupItem(3);
            privateItem.groupName = getResources().getString(R.string.lbsgroup_profile_group_private);
            items.add(privateItem);
        }

        adapter.setData(items);
        finishRefreshData();
        // Counts the adapter's rows after setData, so the empty view shows only when every section
        // was skipped.
        if (adapter.getCount() == 0) {
            mListView.setFooterDividersEnabled(false);
            emptyView.show(R.drawable.common_empty_icon, RenrenApplication.getContext().getString(R.string.no_data));

        } else {
            mListView.setFooterDividersEnabled(false);
            emptyView.hide();
        }

        // Both finishRefreshData and refreshComplete run on every rebuild, which ends the refresh
        // started by message 1 or by a pull-down.
        mListView.refreshComplete();
    }

    /**
     * Builds the same rows as updateList, in the same order, but returns them without touching the
     * adapter or any views.
     */
    private List<ProfileGroupItem> buildItems() {
        List<ProfileGroupItem> items = new ArrayList<>();
        String groupName = getResources().getString(R.string.lbsgroup_profile_group_informal_item,
                joinedGroups.size() + auditGroups.size());
        String privateGroupCountStr = getResources().getString(R.string.lbsgroup_profile_group_private_item,
                isSelf ? privateGroups.size() : privateGroupCount);
        if (joinedGroups.size() > 0 || auditGroups.size() > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = groupName;
            items.add(separatorItem);
            items.addAll(joinedGroups);
        }

        if (auditGroups.size() > 0) {
            items.addAll(auditGroups);
        }

        if (privateGroups.size() > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = privateGroupCountStr;
            items.add(separatorItem);
            items.addAll(privateGroups);
        }

        if (!isSelf && privateGroupCount > 0) {
            ProfileGroupItem separatorItem = new ProfileGroupItem(1);
            separatorItem.groupName = privateGroupCountStr;
            items.add(separatorItem);

            ProfileGroupItem privateItem = new ProfileGroupItem(3);
            privateItem.groupName = getResources().getString(R.string.lbsgroup_profile_group_private);
            items.add(privateItem);
        }

        return items;
    }

    /**
     * The keys user_id and user_name must match the ones read in onCreate.
     */
    public static void start(Context context, long userId, String userName) {
        Bundle data = new Bundle();
        data.putLong("user_id", userId);
        data.putString("user_name", userName);

        TerminalIAcitvity.show(context, ProfileGroupListFragment.class, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mUserId = args.getLong("user_id", 0);
        mUserName = args.getString("user_name");
        isSelf = mUserId == Variables.user_id;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The list setup below uses mListView, the @ViewMapping field, so it must follow this
        // inflation.
        View v = ViewMapUtil.inflateView(this, inflater, null);
        ClickMapping.bind(v, this);
        adapter = new ProfileGroupListFragment$ProfileGroupAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setOnPullDownListener(new ProfileGroupListFragment$2(this));
        emptyView = new EmptyErrorView(mActivity, viewGroup, mListView);

        mHandler = new ProfileGroupListFragment$3(this);

        return v;
    }

    @Override
    public void clear() {
    }

    @Override
    public android.view.View getRightView(Context context, ViewGroup parent) {
        // Only the viewer's own profile gets the create button; for other users the title bar gets
        // null.
        if (isSelf) {
            TextView create = TitleBarUtils.createRightTextView(mActivity, mActivity.getString(R.string.lbsgroup_create_btn));
            create.setOnClickListener(new ProfileGroupListFragment$1(this));

            return create;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load also switches the list into its refreshing state.
        if (firstLoad) {
            firstLoad = false;
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public String onSetTitleString() {
        // Formats the title with the "you" string when isSelf is true, and with mUserName
        // otherwise.
        return getResources().getString(R.string.lbsgroup_profile_group_title, isSelf ? getResources().getString(R.string.lbsgroup_profile_you) : mUserName);
    }

}
