/*
 * Backs a list of friend-related rows: pending requests, suggested people, a tag separator and a
 * header showing the pending-request count. Each row's layout and binder are chosen from the
 * item's view type. Row buttons accept a request or follow a user through network calls. Their
 * callbacks update the item, the local news-friend table, the static pending lists in
 * NewFriendsFragment and the server-side news, then refresh the list through the handler. A
 * listener registered with RelationSynchManager in the constructor applies relation changes
 * reported there, and the adapter also runs a multi-select mode driven by avatar taps and answers
 * pinned-header queries from NewsFriendsListView.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.search.NewsFriendsListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsAdapter extends BaseAdapter implements NewsFriendsListView.PinnedHeaderAdapter {
    /**
     * Values returned by getItemViewType and used by getView to pick a layout; getViewTypeCount
     * reports three to match, so ListView hands back a recycled view only for the same kind.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_TAG = 1;
    private static final int VIEW_TYPE_APPLY = 2;

    /**
     * Extra keys on the notifyFriendRequestList broadcast: EXTRA_TYPE is always sent as 0 here,
     * and EXTRA_USER_ID carries the accepted user's id.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER_ID = "user_id";

    private ListViewScrollListener scrollListener;
    private ListView listView;
    private LayoutInflater inflater;
    /**
     * Count text view of the most recently inflated apply header; removeFromPending writes the new
     * count into it directly, without a rebind.
     */
    private TextView applyCountView;
    /**
     * Number of untreated requests shown in the apply header; set by setData and lowered by one
     * per removeFromPending, which stops at zero.
     */
    private int friendApplyCount;
    private OnItemSelectedListener itemSelectedListener;
    private OnIgnoreAllRequestListener ignoreAllListener;

    /**
     * Rows in display order; getItem indexes it directly, so positions must stay within its size.
     */
    protected ArrayList<NewsFriendItem> items = new ArrayList<NewsFriendItem>();
    /**
     * Items currently ticked in selection mode; this same list is handed to the listener and
     * returned by getSelectedItems, so callers see later changes.
     */
    private ArrayList<NewsFriendItem> selectedItems = new ArrayList<NewsFriendItem>();
    private boolean selectionMode = false;

    Context context;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter;
     * callbacks use it to touch views and call notifyDataSetChanged.
     */
    Handler handler;

    private RelationSynchManager.IRelationChangedListener relationChangedListener;
    private RelationSynchManager relationSynchManager;

    public NewFriendsAdapter(Context context, ListView lv) {
        this.context = context;
        handler = new Handler();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        relationSynchManager = RelationSynchManager.getInstance();
        relationChangedListener = new RelationSynchManager.IRelationChangedListener() {
            // Finds the first unprocessed item for uid whose status differs from newRelation,
            // records the change and marks it processed. The view refresh and pending-count update
            // are posted to the handler. Items with a nonzero news id are also set to mode 1 and
            // passed to markItemHandled.
            @Override
            public void onRelationChanged(long uid, RelationStatus oldRelation, RelationStatus newRelation) {
                ArrayList<NewsFriendItem> items = NewFriendsAdapter.this.items;
                if (items == null || items.size() <= 0) {
                    return;
                }
                for (final NewsFriendItem item : items) {
                    if (item.getUserId() != null
                            && uid == item.getUserId()
                            && !item.isProcessRequest()
                            && item.mRelationStatus != newRelation) {
                        // 好友请求只在变为互相关注时处理
                        if (item.getType() == 256
                                && RelationStatus.DOUBLE_WATCH != newRelation) {
                            // Return rather than continue: once a matching type 256 item is found
                            // without a DOUBLE_WATCH change, no other item is checked.
                            return;
                        }
                        // 被单向关注的状态保持不变
                        if (item.mRelationStatus != RelationStatus.SINGLE_WATCHED) {
                            item.mRelationStatus = newRelation;
                        }
                        // Setting the flag here means a second notice for the same uid skips this
                        // item, because the condition above requires it unprocessed.
                        item.setProcessRequest(true);
                        // 更新UI
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only these three types are removed from the pending lists;
                                // removeFromPending checks the same set again itself.
                                if (item.getType() == 256
                                        || item.getType() == 581
                                        || item.getType() == 1089) {
                                    removeFromPending(item);
                                }
                                notifyDataSetChanged();
                            }
                        });
                        // A zero news id leaves the mode and stored notice untouched.
                        if (item.getNewsId() != 0) {
                            item.setMode(1);
                            markItemHandled(item);
                        }
                        // Only one item per notice is updated, even if several rows share the uid.
                        break;
                    }
                }
            }
        };
        relationSynchManager.addListener("key_new_friend", relationChangedListener);
    }


    /**
     * Sets the button look and the item flags together for a type 256 request. Processed shows the
     * disabled accepted state with mode 1; unprocessed restores the clickable accept button with
     * mode 0. acceptApply may be null, in which case only the item changes. Other types are left
     * alone, but the list is refreshed every time. acceptFriendRequest calls this with false to
     * roll back after a failed accept.
     */
    final void updateApplyButton(boolean hasBeenProcessed, final NewsFriendItem item,
                                 TextView acceptApply) {
        if (256 == item.getType()) {
            if (hasBeenProcessed) {
                if (acceptApply != null) {
                    acceptApply.setTextAppearance(RenrenApplication.getContext(), R.style.common_disable_button);
                    acceptApply.setBackgroundResource(R.drawable.common_btn_disabled); // 灰色背景
                    acceptApply.setText(R.string.list_has_accept_watch_hint);
                }
                item.setProcessRequest(true);
                item.setMode(1);
            } else {
                if (acceptApply != null) {
                    acceptApply.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
                    acceptApply.setBackgroundResource(R.drawable.common_btn_blue_selector);
                    acceptApply.setText(R.string.list_apply_watched_hint);
                    acceptApply.setClickable(true);
                    acceptApply.setEnabled(true);
                }
                item.setProcessRequest(false);
                item.setMode(0);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A null or empty url returns early, leaving whatever the view shows; bindItemView clears the
     * avatar first for that reason. The default head drawable is used while loading and on
     * failure.
     */
    private void loadHeadImage(final AutoAttachRecyclingImageView aariv, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        aariv.loadImage(url, options, null);
    }

    /**
     * Binds a suggested-person row (item view type 1). It sets the name, the description, a
     * relation button from bindRelationButton, and row and avatar clicks that open the profile.
     * The reason line and checkbox are hidden, so these rows never join selection.
     */
    private void bindFollowItem(final NewsFriendItem item, final View convertView,
                              final ViewHolder holder, int pos) {
        int w = context.getResources().getDimensionPixelSize(R.dimen.list_relation_width);
        int followW = DisplayUtil.dip2px(70.0F);
        int h = context.getResources().getDimensionPixelSize(R.dimen.list_relation_height);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(w, h);
        // Type 1089 gets a fixed 70dp button; every other type uses the list_relation_width
        // dimension.
        if (item.getType() == 1089) {
            actionLp.width = followW;
        } else {
            actionLp.width = w;
        }
        holder.actionButton.setLayoutParams(actionLp);
        holder.nameView.setText(item.getUserName());
        String desc = item.getContent();
        if (!TextUtils.isEmpty(desc)) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(desc);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        // getDesc is applied after getContent, so a non-empty description replaces the content
        // text and an empty one hides the view.
        desc = item.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(desc);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        holder.reasonView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        bindRelationButton(holder.actionButton, item);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openUserProfile(item);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    openUserProfile(item);
            }
        });

        String headUrl = item.getHeadUrl();
        loadHeadImage(holder.avatar, headUrl);
    }

    /**
     * Binds a request row (item view type 0). The text comes from the item's content, with fixed
     * fallbacks per type. Type 581 gets a fixed reason line, and other types show the
     * mutual-friend count. In selection mode the action button gives way to a checkbox. Otherwise
     * types 581 and 1089 get a relation button, and the rest get an accept button whose state
     * follows isProcessRequest.
     */
    private void bindRelationItem(final NewsFriendItem item, final View convertView,
                                  final ViewHolder holder, int pos) {
        holder.nameView.setText(item.getUserName());
        String desc = item.getContent();
        holder.contentView.setVisibility(View.VISIBLE);
        holder.contentView.setText("");
        if (item.getType() == 581) {
            if (!TextUtils.isEmpty(desc)) {
                // Content that starts with or contains the stock request phrases is replaced by a
                // short fixed line; any other content is shown as written.
                if (desc.startsWith("我是")
                        || desc.contains("申请加你为好友")) {
                    holder.contentView.setText("想关注你");
                } else {
                    holder.contentView.setText(desc);
                }
            }
            holder.reasonView.setText("你有TA的联系方式");
        } else {
            if (!TextUtils.isEmpty(desc)) {
                if (desc.startsWith("我是")
                        || desc.contains("申请加你为好友")) {
                    holder.contentView.setText("想关注你");
                } else {
                    holder.contentView.setText(desc);
                }
            } else if (item.getType() == 1089) {
                holder.contentView.setText("关注了你");
            } else if (item.getType() == 256) {
                holder.contentView.setText("想关注你");
            }
            // For example, a share count of 3 shows 3 followed by the mutual-friend suffix; zero
            // or less leaves the text empty.
            if (item.getShareCount() > 0) {
                holder.reasonView.setText(item.getShareCount() + "个共同好友");
                holder.reasonView.setVisibility(View.VISIBLE);
            } else {
                holder.reasonView.setText("");
            }
        }
        int w = context.getResources().getDimensionPixelSize(R.dimen.list_relation_width);
        int h = context.getResources().getDimensionPixelSize(R.dimen.list_relation_height);
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(w, h);
        actionLp.width = w;
        holder.actionButton.setLayoutParams(actionLp);

        // The checkbox mirrors item.isSelected on every bind, so a rebind after
        // notifyDataSetChanged keeps ticks in step with selectedItems.
        if (selectionMode) {
            holder.actionButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            if (item.getType() == 581 || item.getType() == 1089) {
                bindRelationButton(holder.actionButton, item);
            } else {
                // Accepted request: the button gets the disabled style and an empty listener,
                // replacing any click handler left from a recycled row. This branch also deletes
                // the stored notice, broadcasts the user id and removes the server news, on each
                // bind of the row while it stays processed.
                if (item.isProcessRequest()) {
                    holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.list_relation_disable);
                    holder.actionButton.setText(R.string.list_has_accept_watch_hint);
                    NewsFriendDAO newsFriendDao;
                    try {
                        newsFriendDao = (NewsFriendDAO) DAOFactory.getInstance().
                                getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                        newsFriendDao.deleteNewsFriendByNewsId(context, item.getNewsId()); // 删除数据库中对应的通知
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    // 向待定列表同步数据
                    Intent intent = new Intent();
                    intent.setAction("com.meltavex.mobile.android.action.notifyFriendRequestList");
                    intent.putExtra(NewFriendsAdapter.EXTRA_TYPE, 0);
                    intent.putExtra(NewFriendsAdapter.EXTRA_USER_ID, item.getUserId());
                    RenrenApplication.getContext().sendBroadcast(intent);

                    // 将接受好友请求成功的 news 清除
                    removeNewsById(item.getNewsId());

                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {

                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
                    holder.actionButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
                    holder.actionButton.setText(R.string.list_apply_watched_hint);

                    // 接受好友请求点击确定按钮
                    holder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click needs a network connection; it logs a statistics event and
                            // starts acceptFriendRequest, whose callback restyles this same button
                            // on failure.
                            if (Methods.isNetworkAvailable(context, true)) {
                                StatisticsLog.NOTIFY.log().setType(1).setValue("1").setExtra("2").submit();
                                acceptFriendRequest(item.getUserId(), holder.actionButton, item);
                            } else {
                                Methods.showToast(R.string.network_exception, false);
                            }
                        }
                    });
                }

            }
        }
        // In selection mode an avatar tap toggles the item in selectedItems and passes the whole
        // list to the listener; outside it, the tap opens the profile. Tapping the row itself
        // always opens the profile.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    if (item.isSelected()) {
                        item.setIsSelected(false);
                        holder.checkBox.setChecked(false);
                        selectedItems.remove(item);
                    } else {
                        item.setIsSelected(true);
                        holder.checkBox.setChecked(true);
                        selectedItems.add(item);
                    }
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onSelectionChanged(selectedItems);
                    }
                } else {
                    openUserProfile(item);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(item);
            }
        });
        // Long press is offered only for rows still in NewFriendsFragment.friendRequestList and
        // not yet processed; it consumes the press only when a listener is set.
        if (NewFriendsFragment.friendRequestList.contains(item)
                && !item.isProcessRequest()) {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemLongClick(item);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // 好友请求待定列表, 已同意过的好友, 无需进入多选模式.
            convertView.setLongClickable(false);
        }
        String headUrl = item.getHeadUrl();
        loadHeadImage(holder.avatar, headUrl);
    }

    /**
     * Tag rows always show the same fixed string, whatever the item holds.
     */
    private void bindTagView(View view) {
        TagViewHolder holder = (TagViewHolder) view.getTag();
        holder.titleView.setText(R.string.contact_may_know);
    }

    /**
     * Styles the button from item.mRelationStatus via RelationUtils, then sets a click handler for
     * NO_WATCH and SINGLE_WATCHED and clears it for APPLY_WATCH; other statuses keep the existing
     * listener. Type 1089 shows the follow label whatever its status.
     */
    private void bindRelationButton(final TextView relationBtn, final NewsFriendItem item) {
        RelationUtils.updateRelationButton(relationBtn, item.mRelationStatus);
        if (item.getType() == 1089) {
            relationBtn.setText("关注");
        }
        // 根据关系状态，展示按钮的相应文字。同时绑定相应的事件。
        switch (item.mRelationStatus) {
            case NO_WATCH:
                relationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires the adapter to be built with an Activity context; any other
                        // context fails with a ClassCastException on tap.
                        final Activity activity = (Activity) context;
                        int relationType = item.getType();
                        RelationUtils.watchUser(item.getUserId(), false, new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean result, RelationStatus relationStatus, JsonObject jo) {
                                // On success the item takes the returned status and is marked
                                // processed, so the next bind shows it. Type 581 also has its
                                // notice cleared and the pending count lowered. The refresh goes
                                // through the activity's UI thread.
                                if (result) {
                                    item.mRelationStatus = relationStatus;
                                    item.setProcessRequest(true);
                                    if (item.getType() == 581) {
                                        markItemHandled(item);
                                        removeFromPending(item);
                                    }
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    if (jo != null) {
                                        // 错误码 30002 时同样按已处理移除该请求
                                        long errorCode = jo.getNum("error_code");
                                        if (errorCode == 30002 && item.getType() == 581) {
                                            markItemHandled(item);
                                            removeFromPending(item);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case SINGLE_WATCHED:
                relationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // followUser passes no callback, so this click itself does not update the
                        // item or the row.
                        followUser(item, v);
                    }
                });
                break;
            case APPLY_WATCH:
                relationBtn.setOnClickListener(null);
                break;
        }

    }

    private void openUserProfile(NewsFriendItem item) {
            // Opens the user's profile, passing the name and head url along.
            UserFragment2.openProfileWithHead(context, item.getUserId(), item
                    .getUserName(), item.getHeadUrl());
    }

    /**
     * 处理好友请求后，更新待处理数量并将该条数据从好友请求列表中移除
     *
     * @param item 要移除的好友请求
     */
    final void removeFromPending(NewsFriendItem item) {
        // 确保该item是新的好友待定请求之后，更新列表和数量
        if (item == null
                || (item.getType() != 581 && item.getType() != 256 && item.getType() != 1089)
                || friendApplyCount <= 0) {
            return;
        }
        // The guard above ignores types outside the three pending ones and keeps the count from
        // going below zero; for example, 2 becomes 1. The item is then removed from both static
        // lists by equals, and the header text update is posted to the handler.
        friendApplyCount--;
        NewFriendsFragment.friendRequestList.remove(item);
        NewFriendsFragment.pendingNewsList.remove(item);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 更新待处理数量
                if (applyCountView != null) {
                    applyCountView
                            .setText("" + friendApplyCount
                                    + RenrenApplication.getContext().getResources()
                                    .getString(R.string.vc_0_0_1_relations_untreated_count));
                }
            }
        });
    }

    /**
     * Clears a handled request's traces. Types 581 and 1089 delete their server news and local
     * notice row. Type 256 instead updates the stored row's status, deletes the server news and
     * broadcasts an incremental friend-list sync. Any other type is ignored. A missing DAO is
     * printed, and the remaining steps still run.
     */
    final void markItemHandled(NewsFriendItem item) {
        if (item.getType() == 581 || item.getType() == 1089) {
            removeNewsById(item.getNewsId());
            // 将已处理的 news 从数据库中清除
            NewsFriendDAO newsFriendDao;
            try {
                newsFriendDao = (NewsFriendDAO) DAOFactory.getInstance().
                        getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                newsFriendDao.deleteNewsFriendByNewsId(context,
                        item.getNewsId());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        } else if (item.getType() == 256) {
            NewsFriendDAO newsFriendDao;
            try {
                newsFriendDao = (NewsFriendDAO) DAOFactory.getInstance().
                        getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                newsFriendDao.updateStatusById(context, item);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            removeNewsById(item.getNewsId());
            // 成为好友后，将好友数据库同步（增量）
            Intent intent = new Intent("com.meltavex.mobile.android.action.incSyncFriendsList");
            context.sendBroadcast(intent);
        }
    }

    /**
     * True when a next row exists and both rows have non-null titles that differ, that is, when
     * this row ends its title group. With titles A, A, B, position 1 is a boundary; the last row
     * never is.
     */
    private boolean isSectionBoundary(int position) {
        NewsFriendItem item = getItem(position);
        NewsFriendItem nextItem = position + 1 < getCount() ? getItem(position + 1) : null;
        if (item != null && nextItem != null) {
            String category = item.getTitle();
            String nextCategory = nextItem.getTitle();
            if (category != null && nextCategory != null &&
                    !category.equals(nextCategory)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "关注"操作
     */
    private void followUser(final NewsFriendItem item, View anchorView) {
        // Sends the watch request with no callback, so nothing here changes the item's state.
        Activity activity = (Activity) context;
        RelationUtils.watchUser(item.getUserId(),
                false, null);
    }

    /**
     * Asks the server to remove the news entry and only logs a JSON reply; a non-JSON reply or an
     * error is ignored. Callers don't wait for it or learn the outcome.
     */
    public static void removeNewsById(long newsId) {
        Log.i("specialPush", "removeNewsByNewsId newsId = " + newsId);
        INetResponse removeNewsResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    Log.i("specialPush", "removeNewsResponse obj = " + response.toJsonString());
                    JsonObject jo = (JsonObject) response;
                    long errorCode = jo.getNum("error_code");
                }
            }
        };
        ServiceProvider.removeNews(removeNewsResponse, newsId);
    }


    /**
     * With pending requests, the header shows the count plus the untreated suffix in bold, using
     * the size and colors captured at inflation, and shows the ignore-all button. With none, it
     * shows a fixed prompt at 13sp in the description color and hides the button. The saved
     * defaults matter because a recycled header may have been switched to the empty style earlier.
     */
    private void bindApplyView(View view) {
        FriendApplyViewHolder holder = (FriendApplyViewHolder) view.getTag();
        holder.titleView.setText(R.string.vc_0_0_1_relations_friend_apply);
        if (friendApplyCount > 0) {
            holder.countView.setText("" + friendApplyCount +
                    RenrenApplication.getContext().getResources()
                            .getString(R.string.vc_0_0_1_relations_untreated_count));
            holder.countView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            holder.countView.setTextColor(holder.defaultTextColors);
            holder.ignoreAllButton.setVisibility(View.VISIBLE);
            holder.ignoreAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the count at click time, since removeFromPending may have brought
                    // it to zero after this bind.
                    if (friendApplyCount > 0 && ignoreAllListener != null) {
                        ignoreAllListener.onIgnoreAll();
                    }
                }
            });
        } else {
            holder.countView.setText("没有新的朋友，看看你可能认识的人吧~");
            holder.countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.countView.setTextColor(context.getResources().getColor(
                    R.color.friends_common_list_item_desc_color));
            holder.ignoreAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared entry for both person-row kinds: it resets the avatar, sets the dividers and star
     * badge, then hands off by item view type 0 or 1. A null item or empty name returns right
     * after the avatar reset, leaving the rest of the recycled row as it was.
     */
    private void bindItemView(final View view, int position) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.clearAvatar();
        final NewsFriendItem item = getItem(position);
        if (item == null || TextUtils.isEmpty(item.getUserName())) {
            return;
        }
        // The right divider hides on the last row and on a row followed by a tag separator
        // (getItemViewType 1); the plain divider is hidden in both branches.
        if (position == getCount() - 1
                || (position < getCount() - 1 && getItemViewType(position + 1) == 1)) {
            holder.dividerRight.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.dividerRight.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }

        //星级处理
        holder.starIcon.setVisibility(View.VISIBLE);
        // zhuBo equal to 6 shows one badge; otherwise a red-star value of "1" shows the other, and
        // any other value hides the icon.
        if (item.zhuBo == 6) {
            holder.starIcon.setImageResource(R.drawable.common_vj_icon_44_44);
        } else {
            String redStar = item.getRedStar();
            if (redStar.equals("1")) {
                holder.starIcon.setImageResource(R.drawable.common_s_icon_44_44);
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }
        }


        //ViewType 0为好友请求信息，1为可能认识的人
        if (item.getViewType() == 0) {
            bindRelationItem(item, view, holder, position);
        } else if (item.getViewType() == 1) {
            bindFollowItem(item, view, holder, position);
        }
    }

    /**
     * Rebinds every row so request rows swap action buttons for checkboxes; selectedItems is kept,
     * so callers use clearSelection to drop it.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setIgnoreAllListener(OnIgnoreAllRequestListener listener) {
        this.ignoreAllListener = listener;
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Implemented by the host: selection changes arrive with the selectedItems list itself, and a
     * long press on an unprocessed request row arrives as onItemLongClick.
     */
    public interface OnItemSelectedListener {
        public void onSelectionChanged(ArrayList<NewsFriendItem> items);

        public void onItemLongClick(NewsFriendItem item);
    }

    public interface OnIgnoreAllRequestListener {
        public void onIgnoreAll();
    }

    /**
     * At position 0, an item of view type 0 shows the new-friends title and one of type 2 shows
     * the may-know title. Otherwise the item's title is used when non-empty, and the header keeps
     * its previous text when the title is empty.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if(getCount() == 0 || header == null){
            return;
        }
        NewsFriendItem item = getItem(position);
        String title = item.getTitle();
        TextView tv = (TextView) header.findViewById(R.id.news_friend_textView);
        if(position == 0){
         int itemViewType = item.getViewType();
           if(itemViewType == 0){
               tv.setText("新的朋友");
               return;
           } else if(itemViewType == 2){
               tv.setText("可能认识的人");
               return;
           }
        }
        //其他headerView显示标题
        if(!TextUtils.isEmpty(title)){
            tv.setText(title);
        }
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 when the row ends a title group per
     * isSectionBoundary, and 1 otherwise.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if(getCount() == 0 || position < 0){
            return 0;
        }
        if(isSectionBoundary(position)){
            return 2;
        }
        return 1;
    }

    /**
     * Asks the server to accept uid's request. A result of 1 marks the item processed in mode 1,
     * updates its stored row, posts a broadcast, a tip and a refresh, clears the server news,
     * broadcasts an incremental sync and lowers the pending count. Any other result, or an error
     * found by Methods.noError, posts updateApplyButton(false) to restore the accept button, with
     * a toast only for the former. A non-JSON response changes nothing.
     */
    public void acceptFriendRequest(final long uid, final TextView textView,
                                    final NewsFriendItem item) {
        ServiceProvider.acceptFriendRequest(uid, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        // The result number is narrowed to int; only exactly 1 counts as accepted.
                        int result = (int) jsonObject.getNum("result");
                        if (result == 1) {
                            item.setMode(1);
                            item.setProcessRequest(true);
                            NewsFriendDAO newsFriendDao2;
                            try {
                                newsFriendDao2 = (NewsFriendDAO) DAOFactory.getInstance().
                                        getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                                newsFriendDao2.updateStatusById(context, item);
                            } catch (NotFoundDAOException e) {
                                e.printStackTrace();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 向待定列表同步数据
                                    Intent intent = new Intent();
                                    intent.setAction("com.meltavex.mobile.android.action.notifyFriendRequestList");
                                    intent.putExtra(NewFriendsAdapter.EXTRA_TYPE, 0);
                                    intent.putExtra(NewFriendsAdapter.EXTRA_USER_ID, item.getUserId());
                                    RenrenApplication.getContext().sendBroadcast(intent);
                                    RelationUtils.showRelationTip(R.string.list_has_accept_watch_hint);
                                    notifyDataSetChanged();
                                }
                            });

                            // 将接受好友请求成功的 news 清除
                            removeNewsById(item.getNewsId());
                            // 增量同步好友列表
                            Log.v("sync", "intent start");
                            Intent intent = new Intent("com.meltavex.mobile.android.action.incSyncFriendsList");
                            context.sendBroadcast(intent);
                            Log.v("sync", "intent send");
                            removeFromPending(item);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateApplyButton(false, item, textView);
                                    Methods.showToast(R.string.news_friends_accept_error, false);
                                }
                            });
                        }

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateApplyButton(false, item, textView);
                            }
                        });
                    }
                }

            }
        }, false, "3G_ANDROID_MSG");
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Item view types 2 and 3 map to the tag and apply layouts; 0, 1 and any other value share the
     * person-row layout.
     */
    @Override
    public int getItemViewType(int position) {
        NewsFriendItem item = getItem(position);
        if (item.getViewType() == 2) {
            return VIEW_TYPE_TAG;
        } else if (item.getViewType() == 3) {
            return VIEW_TYPE_APPLY;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Inflates a layout and holder only when ListView supplies no recycled view; the three view
     * types keep recycled layouts apart. Binding runs on every call, so each binder must overwrite
     * any state an earlier row left behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_ITEM:
                    ViewHolder holder = new ViewHolder();
                    LinearLayout lm = (LinearLayout) inflater.inflate(R.layout.v5_0_1_news_friend, null);
                    holder.avatar = (RoundedImageView) lm.findViewById(R.id.new_friend_head);
                    holder.nameView = (TextView) lm.findViewById(R.id.new_friend_name);
                    holder.contentView = (TextView) lm.findViewById(R.id.new_friend_content);
                    holder.reasonView = (TextView) lm.findViewById(R.id.new_friend_reason);
                    holder.actionButton = (TextView) lm.findViewById(R.id.watch_tv);
                    holder.divider = (ImageView) lm.findViewById(R.id.news_divider);
                    holder.checkBox = (CheckBox) lm.findViewById(R.id.new_friend_checkbox);
                    lm.setTag(holder);
                    holder.dividerRight = (ImageView) lm.findViewById(R.id.news_divider_right);
                    holder.starIcon = (ImageView) lm.findViewById(R.id.star_icon);
                    convertView = lm;
                    break;
                case VIEW_TYPE_TAG:
                    TagViewHolder tagHolder = new TagViewHolder();
                    View ll = inflater.inflate(R.layout.vc_0_0_1_friends_list_tag_separator, null);
                    tagHolder.titleView = (TextView) ll.findViewById(R.id.friend_list_tag_separator_text_view);
                    ll.setTag(tagHolder);
                    convertView = ll;
                    break;
                case VIEW_TYPE_APPLY:
                    View applyView = null;
                    FriendApplyViewHolder applyHolder = new FriendApplyViewHolder();
                    applyView = inflater.inflate(R.layout.vc_0_0_1_friends_list_apply_separator, null);
                    applyHolder.titleView = (TextView) applyView.findViewById(R.id.friend_list_tag_separator_text_view);
                    // The count view is also stored in applyCountView for removeFromPending; its
                    // default size and colors are saved for bindApplyView to restore after the
                    // empty style.
                    applyCountView = applyHolder.countView = (TextView) applyView.findViewById(R.id.friends_apply_count_content);
                    applyHolder.defaultTextSize = applyHolder.countView.getTextSize();
                    applyHolder.defaultTextColors = applyHolder.countView.getTextColors();
                    applyHolder.ignoreAllButton = (SelectorTextView) applyView.findViewById(R.id.ignore_all_item_btn);
                    applyView.setTag(applyHolder);
                    convertView = applyView;
                    break;
            }
        }

        switch (type) {
            case VIEW_TYPE_ITEM:
                bindItemView(convertView, position);
                break;
            case VIEW_TYPE_TAG:
                bindTagView(convertView);
                break;
            case VIEW_TYPE_APPLY:
                bindApplyView(convertView);
                break;
        }
        return convertView;
    }

    private class TagViewHolder {
        TextView titleView;
    }

    private class FriendApplyViewHolder {
        TextView titleView;
        TextView countView;
        SelectorTextView ignoreAllButton;
        float defaultTextSize;
        ColorStateList defaultTextColors;
    }

    private class ViewHolder {
        RoundedImageView avatar;
        TextView nameView;
        TextView contentView;
        TextView reasonView;
        TextView actionButton;
        ImageView divider;
        ImageView dividerRight;
        ImageView starIcon;//星级标记
        CheckBox checkBox;

        /**
         * Called first in bindItemView so a recycled row never shows the previous user's head
         * while the new one loads or when the url is empty.
         */
        void clearAvatar() {
            if (avatar != null)
                avatar.setImageDrawable(null);
        }
    }

    @Override
    public NewsFriendItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside items.
        return items.get(position);
    }

    public ArrayList<NewsFriendItem> getSelectedItems() {
        // Returns the live list, not a copy.
        return selectedItems;
    }

    public void clearSelection() {
        // Clears the flag on every item, including rows that were never selectable, then rebinds
        // so checkboxes uncheck.
        for (NewsFriendItem item : items) {
            item.setIsSelected(false);
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Selects only view type 0 request rows and rebuilds selectedItems from scratch so no item
        // appears twice; the listener is not called.
        selectedItems.clear();
        for (NewsFriendItem item : items) {
            if (item.getViewType() == 0) {
                item.setIsSelected(true);
                selectedItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<NewsFriendItem> items, int friendApplyCount) {
        // Replaces the rows with the given list's contents and sets the pending count shown in the
        // apply header; selectedItems and item flags are left as they are.
        this.friendApplyCount = friendApplyCount;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
