/*
 * Shows two paged lists of users connected to a user's likes, switched by the two count headers,
 * with each user's follow state shown as a button. Requests start from onEnterAnimationEnd,
 * onRefresh, onMore or a tab switch. Each calls requestData with the current tab's offset, and
 * responseCallback then fills that tab's list, header counts, offset and footer on the UI thread.
 * The fields currentTab, likeItems/likedItems, the two offsets and the refreshing flag are shared
 * by all of these paths. Follow buttons call RelationUtils, change the RewardLikeItem in place and
 * re-render the current tab's list through replaceItems.
 */
package com.meltavex.mobile.android.reward.like;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles the back button and both tab headers through onClick, and receives pull-to-refresh and
 * load-more from the ScrollOverListView through onRefresh and onMore.
 */
public class RewardLikeFragment extends BaseFragment implements View.OnClickListener,
        ScrollOverListView.OnPullDownListener {

    private static final String TAG = "RewardLikeFragment";

    private LinearLayout contentView;
    private BaseActivity activity;
    private ScrollOverListView listView;
    private TextView receiveLikeSum;
    private TextView giveLikeSum;
    private TextView userName;
    private ImageView backButton;
    private View likedCountLayout;
    private View likeCountLayout;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private ImageView likedBottomLine;
    private ImageView likeBottomLine;

    protected RenrenConceptProgressDialog progressDialog = null;

    private RoundedImageView userHead;
    // 刷新中
    private AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * refreshing is set true by onRefresh and onEnterAnimationEnd and false by onMore; when true,
     * the response handler clears the current tab's list before appending, so a refresh replaces
     * the rows instead of adding to them.
     */
    private AtomicBoolean refreshFlag = new AtomicBoolean(false);

    private ListViewScrollListener scrollListener;

    private long uid;
    private LayoutInflater inflater;

    /**
     * Next page offset for tab 1 (likeOffset) and tab 2 (likedOffset). Each grows by pageSize
     * after every successful response for its tab, and goes back to 0 on refresh or when an empty
     * tab is opened.
     */
    private int likeOffset = 0;
    private int likedOffset = 0;
    /**
     * Used both as the request's page size and as the step by which an offset advances, so each
     * response moves its tab forward by exactly one page.
     */
    private int pageSize = 20;
    /**
     * Only 1 or 2 are assigned. It picks the list, offset, total and empty-state text, and is sent
     * to getRewardLikeList as the list type; header liked_count_layout selects 1 and
     * like_count_layout selects 2.
     */
    int currentTab = 1;
    /**
     * Tab 1 rows accumulate in likeItems and tab 2 rows in likedItems across pages; the adapter is
     * handed one of them depending on currentTab.
     */
    ArrayList<RewardLikeItem> likeItems = new ArrayList<RewardLikeItem>();
    ArrayList<RewardLikeItem> likedItems = new ArrayList<RewardLikeItem>();

    RewardLikeAdapter adapter;
    /**
     * At least one integer digit and exactly one decimal, e.g. 12.3 gives "12.3" and 12.0 gives
     * "12.0"; the response handler then cuts a trailing ".0".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#####0.0");

    /**
     * Taken from user_total_count in the last successful response for each tab; a tab switch
     * compares the cached list size with it to decide whether to show the load-more footer.
     */
    private int likeTotal = 0;
    private int likedTotal = 0;

    /**
     * Row adapter for whichever tab list is current. It owns its own ArrayList but shares the
     * RewardLikeItem objects with likeItems/likedItems, so relation changes edit the item and then
     * call replaceItems to redraw.
     */
    public class RewardLikeAdapter extends BaseAdapter {
        private ArrayList<RewardLikeItem> items = new ArrayList<RewardLikeItem>();
        private Context context;
        private long uid;
        private BaseActivity activity;

        public RewardLikeAdapter(BaseActivity mActivity, Context mContext, long uid) {
            super();
            this.context = mContext;
            this.activity = mActivity;
            this.uid = uid;
        }

        /**
         * 显示确认取消对话框
         */
        final void showCancelDialog(final long uid, final RewardLikeItem item, final int position) {
            String unfriend = "";
            // The unfriend wording appears only for relationship 3 outside follow mode, matching
            // the one case below that calls cancelDoubleWatch.
            if (!SettingManager.getInstance().isFollowMode() && item.relationship == 3) {
                unfriend = "确定解除与ta的关系？";
            } else {
                unfriend = "确定取消对ta的关注？";
            }
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
            builder.setMessage(unfriend).setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!SettingManager.getInstance().isFollowMode()) {
                        if (item.relationship == 3) {
                            // Relationship 3 outside follow mode removes the two-way relation; the
                            // early return keeps the single-watch cancel below from also running.
                            RelationUtils.cancelDoubleWatch(item.uid, SettingManager.getInstance().isFollowMode(), true, true,
                                    new IRelationCallback() {

                                        @Override
                                        public void onHandleRelation(boolean isSave,
                                                RelationStatus status, JsonObject result) {
                                            if (isSave) {
                                                item.relationship = 1;
                                                // Posted to the UI thread because it changes the
                                                // adapter and the shared following count.
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        VisitorIncSyncUtil
                                                                .setFollowingCount(VisitorIncSyncUtil
                                                                        .getFollowingCount() - 1);
                                                        if (currentTab == 1) {
                                                            adapter.replaceItems(likeItems);
                                                        } else {
                                                            adapter.replaceItems(likedItems);
                                                        }

                                                    }
                                                });
                                            }

                                        }
                                    });
                            return;
                        }
                    }
                    // Reached in follow mode, or for relationship 2 in either mode.
                    RelationUtils.cancelSingleWatch(uid, true, new IRelationCallback() {

                        @Override
                        public void onHandleRelation(boolean isSave, RelationStatus status,
                                JsonObject result) {
                            if (isSave) {
                                item.relationship = 1;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        VisitorIncSyncUtil.setFollowingCount(VisitorIncSyncUtil.getFollowingCount() - 1);
                                        if (currentTab == 1) {
                                            adapter.replaceItems(likeItems);
                                        } else {
                                            adapter.replaceItems(likedItems);
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
            }).create().show();
        }

        class ViewHolder {
            public TextView nameView;
            public TextView likeSumView;
            public TextView concernView;
            public TextView applyView;
            public RoundedImageView headView;
            public View rightLine;
            public View bottomLine;
            public View topLine;
        }

        /**
         * Removes entries whose userName is null in place. The index steps back after each removal
         * so the element that shifts into slot i is checked too, e.g. [A, null, null, B] checks A,
         * removes at 1, rechecks 1 and removes again, then keeps B.
         */
        public void removeNullItems(ArrayList<RewardLikeItem> rewardLikeItem) {
            for (int i = 0; i < rewardLikeItem.size(); i++) {
                RewardLikeItem item = rewardLikeItem.get(i);
                if (item.userName == null) {
                    rewardLikeItem.remove(i);
                    i--;
                }
            }
        }

        /**
         * Copies the given list, drops null-name entries and installs the copy. The caller's list
         * is left unchanged, and later changes to it do not reach the adapter until the next
         * replace or set.
         */
        public synchronized void replaceItems(List<RewardLikeItem> tmp) {
            items.clear();
            ArrayList<RewardLikeItem> list = new ArrayList<RewardLikeItem>(tmp);
            removeNullItems(list);
            items = new ArrayList<RewardLikeItem>(list);
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * Copies the references into the adapter's own list without the null-name filtering that
         * replaceItems applies, so rows with a null name show after paging but vanish after a
         * follow change.
         */
        public void setItems(ArrayList<RewardLikeItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items == null) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.reward_like_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
                holder.concernView = (TextView) convertView.findViewById(R.id.concern);
                holder.applyView = (TextView) convertView.findViewById(R.id.apply);
                holder.likeSumView = (TextView) convertView.findViewById(R.id.like_sum);
                holder.headView = (RoundedImageView) convertView.findViewById(R.id.user_head);
                holder.rightLine = convertView.findViewById(R.id.right_line);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                holder.topLine = convertView.findViewById(R.id.top_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Divider layout: a lone row shows top and bottom lines, the first row shows top and
            // right, the last shows bottom only, and middle rows show only the right line.
            if (getCount() == 1) {
                holder.rightLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                holder.rightLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                holder.rightLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.rightLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
            // Views are reused, so every visibility, text and background below must be set for
            // each item or the row keeps what the previous item showed.
            final RewardLikeItem item = items.get(position);
            if (item != null) {
                holder.nameView.setText(item.userName);

                holder.likeSumView.setText(item.likeCount);
                holder.nameView.setText(item.userName);
                holder.headView.loadImage(item.headUrl);
                // Rows for the signed-in user hide the follow button, since the user cannot follow
                // themself.
                if (item.uid != Variables.user_id) {
                    // A pending follow request shows the apply view in place of the follow button.
                    if (item.hasRequestedB) {
                        holder.applyView.setVisibility(View.VISIBLE);
                        holder.concernView.setVisibility(View.GONE);
                    } else {
                        holder.concernView.setVisibility(View.VISIBLE);
                        holder.applyView.setVisibility(View.GONE);
                        // Relationship codes as rendered: 3 shows "互相关注", 2 shows "已关注", both on
                        // the circle background, and 1 shows "关注" on the gold selector. Any other
                        // value sets no text or background, so a reused row keeps its earlier
                        // look.
                        if (item.relationship == 3) {
                            holder.concernView
                                    .setBackgroundResource(R.drawable.common_btn_circle);
                            holder.concernView.setText("互相关注");
                            holder.concernView
                                    .setTextColor(RewardLikeFragment.this.getResources().getColor(
                                            R.color.gray_64));
                        } else if (item.relationship == 2) {
                            holder.concernView
                                    .setBackgroundResource(R.drawable.common_btn_circle);
                            holder.concernView.setText("已关注");
                            holder.concernView
                                    .setTextColor(RewardLikeFragment.this.getResources().getColor(
                                            R.color.gray_64));
                        } else if (item.relationship == 1) {
                            holder.concernView
                                    .setBackgroundResource(R.drawable.common_btn_gold_selector);
                            holder.concernView.setText("关注");
                            holder.concernView
                                    .setTextColor(RewardLikeFragment.this.getResources().getColor(
                                            R.color.gray_64));
                            holder.applyView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    holder.concernView.setText("");
                    holder.concernView.setVisibility(View.GONE);
                }

                // Tapping anywhere on the row opens that user's profile.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UserFragment2.show(context, item.uid, item.userName);
                    }
                });

                holder.concernView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 关注操作
                        if (item.relationship == 3 || item.relationship == 2) {
                            // Already following (2 or 3) goes through the confirmation dialog; not
                            // following (1) follows at once.
                            showCancelDialog(item.uid, item, position);
                        } else if (item.relationship == 1) {
                            // On success, APPLY_WATCH means the follow became a pending request,
                            // so only hasRequestedB is set. Any other status goes to
                            // changeRelation, which asks the server whether the users are now
                            // friends to choose between 3 and 2.
                            RelationUtils.watchSingle(item.uid, true, new IRelationCallback() {

                                @Override
                                public void onHandleRelation(boolean isSave,
                                        final RelationStatus status, JsonObject result) {
                                    if (isSave) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (status == RelationStatus.APPLY_WATCH) {
                                                    item.hasRequestedB = true;
                                                    if (currentTab == 1) {
                                                        adapter.replaceItems(likeItems);
                                                    } else {
                                                        adapter.replaceItems(likedItems);
                                                    }
                                                } else {

                                                    changeRelation(item,
                                                            status);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }

                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Handles every list response on the UI thread. It reads the current tab only when the
     * response runs, so the list and offset updated are those of the tab shown at that moment. It
     * also closes the loading dialog, updates both header counts, appends the page, advances the
     * offset and sets the footer.
     */
    INetResponse responseCallback = new INetResponse() {
        @Override
        public void response(final INetRequest req, final JsonValue response, Throwable throwable) {
            JsonObject obj = (JsonObject) response;
            final JsonObject jsonResponse = obj;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingDialog();
                    if (Methods.noError(req, jsonResponse)) {
                        // A refresh or first load starts the tab over, so old rows are dropped
                        // before the new page is appended.
                        if (refreshing.get()) {
                            if (currentTab == 1) {
                                likeItems.clear();
                            } else {
                                likedItems.clear();
                            }
                        }
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        ArrayList<RewardLikeItem> items = parseItems(jsonResponse);

                        // A count of 0 or a missing count leaves the header text as it was.
                        long liked_count = jsonResponse.getNum("liked_count", 0);
                        long like_count = jsonResponse.getNum("like_count", 0);
                        if (liked_count > 0) {
                            if (liked_count < 10000) {
                                receiveLikeSum.setText(liked_count + "");
                            } else {
                                // Counts of 10000 or more are shown in units of ten thousand with
                                // one decimal, truncated and not rounded. For example, 123456
                                // gives k = 123, shown as "12.3万", and 120000 gives k = 120,
                                // formatted "12.0" and shown as "12万".
                                int k = (int) liked_count / 1000;
                                if (String
                                        .valueOf(decimalFormat.format(k / 10.0))
                                        .endsWith(".0")) {
                                    receiveLikeSum
                                            .setText(decimalFormat.format(k / 10.0).substring(
                                                    0,
                                                    decimalFormat.format(k / 10.0)
                                                            .length() - 2)
                                                    + "万");
                                } else {
                                    receiveLikeSum.setText(decimalFormat.format(k / 10.0) + "万");
                                }
                            }
                        }
                        if (like_count > 0) {
                            if (like_count < 10000) {
                                giveLikeSum.setText(like_count + "");
                            } else {
                                // Same formatting for the second header count, e.g. 45678 gives k1
                                // = 45, shown as "4.5万".
                                int k1 = (int) like_count / 1000;
                                if (String
                                        .valueOf(decimalFormat.format(k1 / 10.0))
                                        .endsWith(".0")) {
                                    giveLikeSum.setText(decimalFormat.format(k1 / 10.0).substring(
                                            0,
                                            decimalFormat.format(k1 / 10.0).length() - 2)
                                            + "万");
                                } else {
                                    giveLikeSum.setText(decimalFormat.format(k1 / 10.0) + "万");
                                }
                            }
                        }
                        // An empty first page shows the empty-state layout and returns early. The
                        // return also skips the total update, the offset step, the list completion
                        // calls, the likeCountLayout visibility and dismissProgressBar below. An
                        // empty later page falls through, adds nothing and still advances the
                        // offset.
                        if (items == null || items.size() == 0) {
                            if (currentTab == 1 && likeOffset == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                if (currentTab == 1) {
                                    noDataText.setText("还没有小伙伴给你点赞哟~");
                                } else {
                                    noDataText.setText("你还没有给小伙伴点赞哟~");
                                }
                                return;
                            } else if (currentTab == 2 && likedOffset == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                                if (currentTab == 1) {
                                    noDataText.setText("还没有小伙伴给你点赞哟~");
                                } else {
                                    noDataText.setText("你还没有给小伙伴点赞哟~");
                                }
                                return;
                            }
                        }

                        // The footer shows only when the total exceeds one page and is not below
                        // the offset this page was requested at. With total 45, the responses at
                        // offsets 0, 20 and 40 keep the footer, and the one at 60 hides it. A
                        // total of 20 or less never shows it.
                        long total = jsonResponse.getNum("user_total_count", 0);
                        boolean showMore = false;
                        if (currentTab == 1) {
                            likeTotal = (int) total;
                            if (total > pageSize && total >= likeOffset) {
                                showMore = true;
                            }
                            likeItems.addAll(items);
                            adapter.setItems(likeItems);
                        } else {
                            likedTotal = (int) total;
                            if (total > pageSize && total >= likedOffset) {
                                showMore = true;
                            }
                            likedItems.addAll(items);
                            adapter.setItems(likedItems);
                        }
                        // Advanced after the page is stored, so the next onMore asks for the
                        // following page.
                        if (currentTab == 1) {
                            likeOffset += pageSize;
                        } else {
                            likedOffset += pageSize;
                        }
                        Log.e("showMore", showMore + "");
                        setFooterVisible(showMore);
                    } else {
                        // Any failed response replaces the list with the network-error text. The
                        // footer is hidden only when Methods.checkError reports true.
                        if (Methods.checkError(jsonResponse)) {
                            setFooterVisible(false);
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        noDataText.setText("网络连接错误");
                    }
                    // Ends both pull states on the list so the refresh header and load-more footer
                    // stop spinning, whichever one started the request.
                    if (listView != null) {
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                    }
                    likeCountLayout.setVisibility(View.VISIBLE);
                    dismissProgressBar();
                }
            });
        }
    };

    /**
     * Called after a successful follow. It asks getFriendStatus whether the two users are friends;
     * on a "isFriend" value of 1 the item becomes 3, otherwise 2, and the cached following count
     * goes up by one. The current tab is then redrawn. Nothing changes if the response is not a
     * JSON object or has an error.
     */
    final void changeRelation(final RewardLikeItem item,
            final RelationStatus status) {
        ServiceProvider.getFriendStatus(false,
                item.uid, new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue response,
                            Throwable throwable) {
                        if (response instanceof JsonObject) {
                            JsonObject fjson = (JsonObject) response;
                            Methods.logInfo("HttpProviderWrapper", fjson.toJsonString());
                            if (Methods.noError(req, fjson)) {
                                final boolean isFriend = fjson
                                        .getNum("isFriend") == 1;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The inner post runs after the outer one has finished, so
                                        // the update happens one UI-thread turn later.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (status == RelationStatus.APPLY_WATCH) {
                                                    item.hasRequestedB = true;
                                                } else {
                                                    VisitorIncSyncUtil
                                                            .setFollowingCount(VisitorIncSyncUtil
                                                                    .getFollowingCount() + 1);
                                                    if (isFriend) {
                                                        item.relationship = 3;
                                                    } else {
                                                        item.relationship = 2;
                                                    }
                                                }
                                                if (currentTab == 1) {
                                                    adapter.replaceItems(likeItems);
                                                } else {
                                                    adapter.replaceItems(likedItems);
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        listView = (ScrollOverListView) contentView
                .findViewById(R.id.like_list);
        receiveLikeSum = (TextView) contentView
                .findViewById(R.id.receive_like_sum);
        giveLikeSum = (TextView) contentView.findViewById(R.id.give_like_sum);
        userHead = (RoundedImageView) contentView
                .findViewById(R.id.user_head);
        userName = (TextView) contentView.findViewById(R.id.user_name);
        backButton = (ImageView) contentView.findViewById(R.id.back_btn);
        likedCountLayout = contentView.findViewById(R.id.liked_count_layout);
        likeCountLayout = contentView.findViewById(R.id.like_count_layout);
        noDataLayout = (LinearLayout) contentView.findViewById(R.id.no_data);
        noDataText = (TextView) contentView.findViewById(R.id.tv_no_data);
        likedBottomLine = (ImageView) contentView
                .findViewById(R.id.liked_bottom_line);
        likeBottomLine = (ImageView) contentView
                .findViewById(R.id.like_bottom_line);

        likedCountLayout.setOnClickListener(this);
        likeCountLayout.setOnClickListener(this);
        userName.setText(Variables.user_name);
        RewardUtils.loadHeadImage(userHead, uid);

        userHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserFragment2.show(activity, uid, Variables.user_name);
            }
        });

        initProgressBar(contentView);
        backButton.setOnClickListener(this);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        setFooterVisible(false);

        // Rows leaving the screen are passed to NewsfeedUtils.recycleView before reuse.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                NewsfeedUtils.recycleView(view);
            }
        });

        // The adapter has to exist before the scroll listener and setAdapter below, which both
        // take it.
        adapter = new RewardLikeAdapter(activity, activity, uid);

        // The same adapter instance is given to the scroll listener.
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(adapter);
        progressDialog = new RenrenConceptProgressDialog(getActivity());
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        refreshing.set(true);
        showLoadingDialog("数据加载中...");
        requestData();
    }

    /**
     * Requests one page of the current tab at that tab's stored offset; the answer arrives in
     * responseCallback.
     */
    private void requestData() {
        int offset = 0;
        if (currentTab == 1) {
            offset = likeOffset;
        } else {
            offset = likedOffset;
        }

        ServiceProvider.getRewardLikeList(false, uid, offset, pageSize,
                currentTab, responseCallback);
    }

    /**
     * Builds one RewardLikeItem per element of "user_list" through fromJson, in server order. A
     * missing array gives an empty list, which the caller treats as no data.
     */
    private ArrayList<RewardLikeItem> parseItems(JsonObject obj) {

        ArrayList<RewardLikeItem> items = new ArrayList<RewardLikeItem>();
        JsonArray jsonArray = obj.getJsonArray("user_list");
        if (jsonArray != null) {
            JsonArray array = jsonArray;
            int size = array.size();
            for (int i = 0; i < size; i++) {
                final JsonObject object = (JsonObject) array.get(i);
                final RewardLikeItem item = new RewardLikeItem();
                item.fromJson(object);
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public void onMore() {
        refreshing.set(false);
        requestData();
    }

    @Override
    public void onRefresh() {
        refreshing.set(true);
        if (currentTab == 1) {
            likeOffset = 0;
        } else {
            likedOffset = 0;
        }

        refreshFlag.set(false);
        requestData();
    }

    @Override
    public void onClick(View v) {
        // A tab header does nothing if its tab is already current. Otherwise it moves the
        // underline, then reuses the cached rows or loads page one when the tab has no rows yet.
        switch (v.getId()) {
            case R.id.back_btn:
                getActivity().popFragment();
                break;

            case R.id.liked_count_layout:
                if (currentTab != 1) {
                    currentTab = 1;
                    likedBottomLine.setVisibility(View.VISIBLE);
                    likeBottomLine.setVisibility(View.GONE);
                    // Cached rows are shown without a request; the footer follows the stored
                    // total, e.g. 20 rows of 45 shows it.
                    if (likeItems != null && likeItems.size() > 0) {

                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (likeItems.size() < likeTotal) {
                            setFooterVisible(true);
                        } else {
                            setFooterVisible(false);
                        }
                        adapter.setItems(likeItems);

                    } else {
                        // An empty tab restarts from offset 0 behind the loading dialog.
                        likeOffset = 0;
                        showLoadingDialog("数据加载中...");
                        requestData();
                    }

                }
                break;

            case R.id.like_count_layout:
                if (currentTab != 2) {
                    currentTab = 2;
                    likeBottomLine.setVisibility(View.VISIBLE);
                    likedBottomLine.setVisibility(View.GONE);
                    if (likedItems != null && likedItems.size() > 0) {

                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (likedItems.size() < likedTotal) {
                            setFooterVisible(true);
                        } else {
                            setFooterVisible(false);
                        }

                        adapter.setItems(likedItems);
                    } else {
                        likedOffset = 0;
                        showLoadingDialog("数据加载中...");
                        requestData();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = getActivity();
        Bundle bundle = this.args;
        // The profile whose likes are listed; with no "uid" argument it falls back to the
        // signed-in user.
        uid = bundle.getLong("uid", Variables.user_id);
        contentView = (LinearLayout) inflater.inflate(R.layout.reward_like,
                container, false);
        this.inflater = inflater;
        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is hidden because the layout's own header supplies the back button and
        // counts.
        showTitleBar(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void hideLoadingDialog() {
        // Guarded on null and on the showing state, so it can be called whether or not the dialog
        // is up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoadingDialog(String text) {
        // Does nothing while the dialog is already showing, so a second call neither stacks a
        // dialog nor changes its text.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setLoadingText(text);
            progressDialog.show();
        }
    }

    /**
     * 设置ListView底部显示或隐藏
     * 
     * @param visible true为显示,false为不显示
     */
    protected void setFooterVisible(final boolean visible) {
        // Posted to the UI thread so it can be called from any callback. Showing the footer also
        // refreshes its state through updateFooterState.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (visible) {
                    listView.setShowFooter();
                    listView.updateFooterState();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }
}
