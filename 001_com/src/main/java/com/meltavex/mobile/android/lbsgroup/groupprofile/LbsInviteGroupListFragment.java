/*
 * Shows the user's groups, except the one passed in as group_info, as a pull-to-refresh list to
 * pick an invite target from. Each load starts with message 1 sent to a background HandlerThread,
 * both when the view is created and on pull-down. RefreshHandler then requests the list,
 * GroupListResponse fills groupItems, and a runnable posted back to the UI thread copies the list
 * into GroupAdapter and ends the refresh. Tapping a row hands the chosen group id to the next
 * screen through args.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.fragment_lbs_invite_group_list)
public class LbsInviteGroupListFragment extends BaseFragment {
    private static final String TAG = "LbsInviteGroupListFragment";
    @ViewMapping(R.id.group_list_view)
    ScrollOverListView mListView;
    /**
     * Created in onCreateView over the inflated root and the list. The runnables use it to show
     * the network-error and empty states.
     */
    EmptyErrorView emptyErrorView;
    /**
     * Read from args in onCreate; its groupId is left out of every loaded list.
     */
    GroupInfo groupInfo;
    GroupAdapter adapter;
    /**
     * Shared list that GroupListResponse writes and the UI runnables read. The adapter keeps its
     * own copy, which setData fills.
     */
    List<GroupItem> groupItems = new ArrayList();
    /**
     * Handler on the background HandlerThread; sending it message 1 starts a load.
     */
    Handler mHandler;
    private Handler mMainHandler;
    private HandlerThread mHandlerThread;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args must hold group_info before any load finishes, because GroupListResponse reads
        // groupInfo.groupId for every parsed group.
        groupInfo = (GroupInfo)args.getSerializable("group_info");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mListView is never assigned in this class, so it is filled from its @ViewMapping during
        // this inflation. It is used right below.
        View view = ViewMapUtil.inflateView(this, inflater, null);
        ClickMapping.bindClicks(view, this);
        adapter = new GroupAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);

        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setOnPullDownListener(new PullDownListener(this));

        // The thread must be started before getLooper, which returns null for a thread that is not
        // running. Group-list requests are then issued from this thread rather than the UI thread.
        mHandlerThread = new HandlerThread("LbsInviteGroupListFragment");
        mHandlerThread.start();
        mHandler = new RefreshHandler(this, mHandlerThread.getLooper());
        mHandler.sendEmptyMessage(1);
        setTitle(getActivity(),R.string.group);
        emptyErrorView = new EmptyErrorView(getActivity(), (ViewGroup) view, mListView);
        return view;
    }
    @Override
    public void onDestroyView() {
        if (mHandlerThread != null) {
            // Stops the background looper along with the view, so a load message sent after this
            // point is not handled.
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        super.onDestroyView();
    }

    // 数据请求的回调函数
    private Handler mResultHandler = new UiResultHandler(this);


    private void loadGroups() {
        ServiceProvider.getGroupOfUsers(new GroupListResponse(this), Variables.user_id, false);
    }

    static class GroupItem {
        private LbsInviteGroupListFragment fragment;
        private String mGroupName;

        private long groupId;
        String mHeadUrl;

        GroupItem(LbsInviteGroupListFragment fragment) {
        }

        public final long getGroupId() {
            return groupId;
        }

        public final String getHeadUrl() {
            return mHeadUrl;
        }

        public final String getGroupName() {
            return mGroupName;
        }

        /**
         * A null mHeadUrl after parsing makes getView show the default head image instead of
         * loading one.
         */
        public final void parse(JsonObject json) {
            groupId = json.getNum("group_id");
            mHeadUrl = json.getString("group_img_url");
            mGroupName = json.getString("group_name");
        }
    }
    @ViewMapping(R.layout.item_lbs_invite_group_list)
    public static class ViewHolder {
        @ViewMapping(R.id.item_group_item_layout)
        LinearLayout groupItemLayout;
        @ViewMapping(R.id.item_group_head)
        RoundedImageView groupHead;
        @ViewMapping(R.id.item_group_name)
        TextView groupName;
    }


    /**
     * Backs the list with its own items list, which setData replaces as a whole; item ids are the
     * row positions.
     */
    static class GroupAdapter extends BaseAdapter {
        private List<GroupItem> items = new ArrayList();

        final LbsInviteGroupListFragment fragment;

        public GroupAdapter(LbsInviteGroupListFragment paramFragment) {
            fragment = paramFragment;
        }

        private void bindView(ViewHolder holder, GroupItem item) {
            if (item != null) {
                if (item.mHeadUrl != null) {
                    LoadOptions options = new LoadOptions();
                    options.stubImage = R.drawable.default_head;
                    options.imageOnFail = R.drawable.default_head;
                    String url = "";
                    holder.groupHead.setCornerRadius(Methods.dpToPx(70));

                    if (item.getHeadUrl() != null) {
                        url = item.getHeadUrl();
                        holder.groupHead.loadImage(url, options, null);
                    } else {
                        holder.groupHead.loadImage(url, options, null);
                    }
                } else {
                    holder.groupHead.setImageResource(R.drawable.default_head);
                }
                holder.groupName.setText(item.getGroupName());
                holder.groupItemLayout.setOnClickListener(new ItemClickListener(this, item));
            }

        }
        private GroupItem getItemAt(int position) {
            return this.items.get(position);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupItem item = this.items.get(position);
            // Reuses convertView when one is given and returns the holder and row view as a pair.
            // For a non-null item the image, name and click listener are all set again, so a
            // recycled row keeps nothing from its previous item.
            Pair holderAndView = ViewMapUtil.obtainViewHolder(ViewHolder.class, convertView);
            ViewHolder holder = (ViewHolder)holderAndView.first;
            if (item != null) {
                // Without a URL the default head is set directly, which replaces any image left in
                // a recycled row.
                if (item.mHeadUrl != null) {
                    LoadOptions options = new LoadOptions();
                    options.stubImage = R.drawable.default_head;
                    options.imageOnFail = R.drawable.default_head;
                    String url = "";
                    // Rounds the head image with a 70 dp radius converted to pixels.
                    holder.groupHead.setCornerRadius(Methods.dpToPx(70));
                    if (item.getHeadUrl() != null) {
                        url = item.getHeadUrl();
                        holder.groupHead.loadImage(url, options, null);
                    } else {
                        holder.groupHead.loadImage(url, options, null);
                    }
                } else {
                    holder.groupHead.setImageResource(R.drawable.default_head);
                }
                holder.groupName.setText(item.getGroupName());
                // A new listener on each bind ties the tap to this position's item rather than the
                // row's earlier one.
                holder.groupItemLayout.setOnClickListener(new ItemClickListener(this, item));
            }
            return (View)holderAndView.second;
        }

        /**
         * Copies groups into items, so later changes to the caller's list reach the adapter only
         * when setData runs again. notifyDataSetChanged then redraws the list.
         */
        public final void setData(List<GroupItem> groups)
        {
            this.items.clear();
            this.items.addAll(groups);
            notifyDataSetChanged();
        }
    }

}
