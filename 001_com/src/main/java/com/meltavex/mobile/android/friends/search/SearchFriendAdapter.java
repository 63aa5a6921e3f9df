/*
 * Backs a ListView of friend-search results, turning one flat list of FriendItem rows into
 * separators, friends, friend applications, public pages, groups, focus members, friend groups and
 * load-more rows. Results arrive through setGroupedFriends, which splits them into friend, group
 * and official-account sections that each start with a separator, or through setSearchResults and
 * appendFriendItems, which take the list as given. isRefreshMode records which path filled the
 * list, and it changes both the separator labels and whether action buttons show. getView resolves
 * each row's type from its itemKind and flags, sets the shared isLastOfSection flag by comparing
 * with the next row's type, then inflates or reuses a view and passes it to the matching bind
 * method. A listener registered with RelationSynchManager updates an item's relationStatus when it
 * changes elsewhere, and the follow button calls RelationUtils and updates the item in place.
 */
package com.meltavex.mobile.android.friends.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendItemViewHolder;
import com.meltavex.mobile.android.friends.CommonPageItemViewHolder;
import com.meltavex.mobile.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.live.LiveRoomLeaveDialog;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.json.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * context, inflater, loadHeadImage, loadGroupHead and openChat are used here without being
 * declared in this class, so they come from BaseCommonFriendsListAdapter or its supertypes.
 */
public class SearchFriendAdapter extends BaseCommonFriendsListAdapter {
    /** 分组标签项 */
    private static final int TYPE_SEPARATOR = 0;
    /** 正常好友 */
    private static final int TYPE_FRIEND = 1;
    /** 公共主页 */
    private static final int TYPE_PAGE = 2;
    /** 群组项 */
    private static final int TYPE_GROUP = 3;
    /** 加载更多 */
    private static final int TYPE_LOAD_MORE = 4;
    /**
     * Row type bound by bindFriendGroupView with a FriendGroupViewHolder; it shows a group, or a
     * discussion group's member room, with a combined avatar and a member count.
     */
    private static final int TYPE_FRIEND_GROUP = 5;
    /** 公众号 */
    private static final int TYPE_OFFICIAL = 6;
    /**
     * Row type for focus members, bound by bindFocusMembersView; the row shows fans, university
     * and a star or red-host badge.
     */
    private static final int TYPE_FOCUS_MEMBER = 7;
    /**
     * Row type for friend applications. It uses the same layout and holder as TYPE_FRIEND, but
     * bindFriendApplyView shows specificId instead of nickName.
     */
    private static final int TYPE_FRIEND_APPLY = 8;

    /**
     * Only backing store for the adapter: getCount, getItem and getItemViewType all read it by
     * position. Separator rows are ordinary FriendItems whose itemKind is 20, so positions count
     * them too.
     */
    private List<FriendItem> friendItems = new ArrayList<FriendItem>();
    /**
     * Chooses labels and buttons. In this file 0 is treated as global search, 1 labels the
     * separator with followed public pages, and 4 makes group clicks report the square click type.
     */
    private int searchMode = 0;
    /**
     * Shared between getView and the bind methods: getView recomputes it for each row just before
     * binding. It is only meaningful during that one call, and the last row of the list keeps it
     * false.
     */
    private boolean isLastOfSection;
    /**
     * True after setGroupedFriends and false after setSearchResults or appendFriendItems. With
     * searchMode 0 it hides action buttons, and it decides how bindSeparatorView picks its label.
     */
    private boolean isRefreshMode = true;
    /**
     * When true, tapping a friend or group row hides the keyboard and finishes the activity
     * instead of opening a profile, and the action and chat buttons are hidden.
     */
    private boolean isSendBusinessCard = false;

    private long userId = Variables.user_id;
    private String userName = "";
    private String source;
    private RelationSynchManager.IRelationChangedListener relationChangedListener;
    Bundle bundle = new Bundle();

    private Context context2 = null;
    private LiveRoomLeaveDialog leaveDialog = null;

    /**
     * context must be an Activity, because the relation listener casts it to post on the UI
     * thread, and it must also be a SearchFriendActivity for the send-business-card clicks.
     */
    public SearchFriendAdapter(final Context context, int mode, String source2) {
        super(context);
        context2 = context;
        searchMode = mode;
        this.source = source2;
        relationChangedListener = new RelationSynchManager.IRelationChangedListener() {
            @Override
            public void onRelationChanged(long userId, RelationStatus oldStatus, RelationStatus relationStatus) {
                // The callback can arrive off the UI thread, so only the data change happens here
                // and the refresh is posted to the activity.
                if (friendItems != null && friendItems.size() > 0) {
                    for (FriendItem friendItem : friendItems) {
                        if (friendItem.userId == userId) {
                            // Only updates when the cached status still matches the old status, so
                            // an item already changed by its own button is left alone. It stops at
                            // the first match, so duplicate entries for one user after the first
                            // are not updated.
                            if (friendItem.relationStatus == oldStatus && oldStatus != relationStatus) {
                                friendItem.relationStatus = relationStatus;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                                return;
                            }
                        }
                    }

                }

            }
        };
        // Registers under a fixed key, so each new adapter registered under the same key is
        // handled by RelationSynchManager's own rules for repeated keys.
        RelationSynchManager.getInstance().addListener("key_key_search_friend", relationChangedListener);
    }

    /**
     * Maps an item to a TYPE_ constant. itemKind 0 is split by flags: a group or group member
     * becomes TYPE_GROUP, an official account becomes TYPE_OFFICIAL, and anything else becomes
     * TYPE_FRIEND. Other kinds use a fixed table, for example 21 gives TYPE_LOAD_MORE and an
     * unknown kind such as 5 falls back to TYPE_FRIEND.
     */
    private int resolveViewType(FriendItem item) {
        int type = item.itemKind;
        switch (type) {
            case 0:
                // Group flags take precedence over isOfficialAccount: an itemKind-0 item that is
                // both a group and an official account resolves to TYPE_GROUP.
                if (!item.isGroupMember&&!item.isGroup) {
                    if(item.isOfficialAccount){
                        type = TYPE_OFFICIAL;
                    }else {
                        type = TYPE_FRIEND;
                    }
                } else {
                    type = TYPE_GROUP;
                }
                break;
            case 1:
                type = TYPE_PAGE;
                break;
            // itemKind 16 is also drawn as a group row, the same as itemKind 0 with group flags.
            case 16:
                type = TYPE_GROUP;
                break;
            case 20:
                // itemKind 20 is the marker that setGroupedFriends gives to the separator items it
                // inserts.
                type = TYPE_SEPARATOR;
                break;
            case 21:
                type = TYPE_LOAD_MORE;
                break;
            case 22:
                type = TYPE_OFFICIAL;
                break;
            case 23:
                type = TYPE_FOCUS_MEMBER;
                break;
            case 24:
                type = TYPE_FRIEND_APPLY;
                break;
            // Unknown kinds are drawn as ordinary friend rows rather than rejected.
            default:
                type = TYPE_FRIEND;
                break;
        }
        return type;
    }

    /**
     * Sets what a tap on the follow button does, based on the item's current relationStatus.
     * NO_WATCH starts a follow request, APPLY_WATCH shows a tip, and SINGLE_WATCH gets a listener
     * that does nothing.
     */
    private void bindWatchClick(final TextView button, final FriendItem item) {
        // Captured now because the relation callback may run off the UI thread and needs the
        // activity to post the button update.
        final Activity tmpActivity = (Activity)context;
        switch (item.relationStatus) {
            case NO_WATCH:
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts a follow request for the row's user; the result comes back
                        // through the callback below.
                        RelationUtils.watchSingle(item.userId, false, new IRelationCallback() {

                            @Override
                            public void onHandleRelation(boolean success, RelationStatus relation,
                                                         JsonObject errorData) {
                                // On failure nothing changes: the item keeps NO_WATCH and the
                                // button keeps this same listener, so the user can tap again.
                                if (success) {
                                    item.relationStatus = relation;
                                    // The item is updated first, so a redraw of the row before
                                    // this runnable runs already sees the new status.
                                    tmpActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        RelationUtils.updateWatchButton(button, item.relationStatus);
                                        // Swaps the listener to match the new status so a second
                                        // tap cannot send another follow request; any other
                                        // returned status keeps the current listener.
                                        switch (item.relationStatus) {
                                            case SINGLE_WATCH:
                                                button.setOnClickListener(emptyClickListener);
                                                break;
                                            case APPLY_WATCH:
                                                button.setOnClickListener(applyWatchClickListener);
                                                break;
                                            default:
                                                break;
                                        }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
                break;
            case APPLY_WATCH:
                button.setOnClickListener(applyWatchClickListener);
                break;
            case SINGLE_WATCH:
                button.setOnClickListener(emptyClickListener);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a discussion-group member room from memberRoom using the cached entry
     * SearchFriendManager holds for its roomId. The entry supplies the avatar ids and the number
     * shown as the count.
     */
    private void bindGroupMemberItem(FriendGroupViewHolder holder, final FriendItem item) {
        Room room = item.memberRoom;
        holder.countIconView.setVisibility(View.VISIBLE);
        holder.countView.setVisibility(View.VISIBLE);
        ExpandableFriendsDataHolder.DisGroupMemberItem disGroupMemberItem = SearchFriendManager.getInstance().getDisGroupMember(
                room.roomId);
        // No cached entry: the count shows 0 and the avatar is not changed.
        if (disGroupMemberItem == null) {
            holder.countView.setText("0");
        } else {
            // “头像组合控件”设置
            holder.avatarView.setUrls(disGroupMemberItem.memberIds);

            // The count text comes from the entry's position field, not from the room.
            holder.countView.setText(String.valueOf(disGroupMemberItem.position));

            int position = disGroupMemberItem.position;
            // The full-group color is used only when position is exactly 100; for example 99 keeps
            // the default color.
            if (position > 0 && position == 100) {
                holder.countView.setTextColor(context.getResources().getColor(
                        R.color.friends_common_list_item_group_count_full));
            } else {
                holder.countView.setTextColor(context.getResources().getColor(
                        R.color.friends_common_list_item_group_count_default));
            }

        }
    }

    /**
     * Shows a group's member count from groupRoom as "now/max", or just "now" when no maximum is
     * known, and loads the group head. A null groupRoom leaves the whole row section untouched.
     */
    private void bindRoomMemberCount(FriendGroupViewHolder holder, final FriendItem item) {
        Room room = item.groupRoom;
        if (room != null) {
            // Defaults used while room fields are null: the count falls back to 20 and the maximum
            // to 0, which selects the plain-number format below.
            int nowNum = 20;
            int maxNum = 0;
            if (room.maxMemberCount == null) {
                Log.d("allfriend", "room.maxMemberCount == null");
            } else {
                maxNum = room.maxMemberCount;
            }
            // This check also tests maxMemberCount, so groupMemberCount is read only when a
            // maximum exists; with a null maximum the count stays at 20.
            if (room.maxMemberCount == null) {
                Log.d("allfriend", "room.maxMemberCount == null");
            } else {
                nowNum = room.groupMemberCount;
            }
            holder.countIconView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            // Example: 45 members of 50 shows "45/50", while a maximum of 0 shows just "45".
            if (maxNum != 0) {
                holder.countView.setText(nowNum + "/" + maxNum);
            } else {
                holder.countView.setText(String.valueOf(nowNum));
            }
            // The full color needs a positive count equal to the maximum; for example 50/50 is
            // full and 49/50 is default.
            if (nowNum > 0 && nowNum == maxNum) {
                holder.countView.setTextColor(context.getResources().getColor(
                        R.color.friends_common_list_item_group_count_full));
            } else {
                holder.countView.setTextColor(context.getResources().getColor(
                        R.color.friends_common_list_item_group_count_default));
            }

            String headUrl = item.headUrl;
            if (!TextUtils.isEmpty(headUrl)) {
                loadGroupHead(holder.avatarView, headUrl);
            } else {
                holder.avatarView.setDefaultBitmap();
            }
        }
    }

    /**
     * Group rows with no room data hide both the count icon and the count, and show only the head
     * image or the default avatar.
     */
    private void bindPlainGroupItem(FriendGroupViewHolder holder, final FriendItem item) {
        holder.countIconView.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        String headUrl = item.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            loadGroupHead(holder.avatarView, headUrl);
        } else {
            holder.avatarView.setDefaultBitmap();
        }
    }

    private void bindCommonFriendView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof CommonFriendItemViewHolder)) {
            return;
        }
        CommonFriendItemViewHolder viewHolder = (CommonFriendItemViewHolder) convertView.getTag();
        // Recycles the images of a reused view before the early return below, so a skipped row
        // does not keep a stale avatar.
        viewHolder.recycleImages();
        final FriendItem item = (FriendItem) getItem(position);
        // Items with an empty name are left half-bound, with the images cleared and the old text
        // kept.
        if (item == null || TextUtils.isEmpty(item.name)) {
            return;
        }
        // At the end of a section, or at the end of the list, the full-width divider shows and the
        // right line hides; inside a section only the right line shows.
        if (isLastOfSection) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.rightLine.setVisibility(View.GONE);
        } else {
            // Last item in list
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.rightLine.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.rightLine.setVisibility(View.VISIBLE);
            }
        }

        // 关键词高亮显示
        viewHolder.nameView.setText(PinyinSearch.highlightDefault(item));
        // A positive fans count takes priority over the description; the count is formatted into a
        // string resource.
        if (item.fansCount > 0) {
            viewHolder.descView.setVisibility(View.VISIBLE);
            viewHolder.descView.setText(context.getResources().getString(R.string.profile_person_info_layout_3,
                    item.fansCount));
        } else {
            if (!TextUtils.isEmpty(item.description)) {
                viewHolder.descView.setVisibility(View.VISIBLE);
                viewHolder.descView.setText(item.description);
            } else {
                viewHolder.descView.setVisibility(View.GONE);
            }
        }
        // The network field is rendered as HTML through Html.fromHtml, so markup in it becomes
        // styled text.
        String reason = item.network;
        if (!TextUtils.isEmpty(reason)) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(Html.fromHtml(reason));
        } else {
            viewHolder.contentView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In business-card mode the tap only hides the keyboard and finishes the activity;
                // this needs context to be a SearchFriendActivity.
                if (isSendBusinessCard) {
                    Methods.isSpecialUser(item.userId);
                    ((SearchFriendActivity) context).hideKeyboard();
                    ((BaseActivity)context).finish();
                } else {
                    StatisticsManager.logSearchClick("1", "13", item.userId + "", position + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(item.userId));
                    PersonalIndexActivity.Companion.launch(context, bundle);
                    // The transition animation is applied only when the opened profile is the
                    // current user's own.
                    if (item.userId == Variables.user_id) {
                        AnimationManager.applyTransition((Activity) context, true,
                                AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                    }
                }
            }
        });

        // Button rules are checked in order: a global search in refresh mode hides the button, a
        // friend gets a blue chat button, and anyone else gets a follow button. The own-user and
        // business-card check that follows overrides all three.
        if (searchMode == 0 && isRefreshMode) { // 全局搜索并且是刷新状态下不显示按钮
            viewHolder.actionButton.setVisibility(View.GONE);
        }else if(item.isFriend){//全局搜索结果中的好友
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
            viewHolder.actionButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
            viewHolder.actionButton.setText(R.string.list_chat_hint);
            viewHolder.chatButton.setVisibility(View.GONE);
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(item.headUrl,item.name, item.userId);
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                }
            });
        } else {
            // Users for whom Methods.isSpecialUser returns true get no follow button, but the
            // listener is still bound to the hidden view.
            viewHolder.actionButton.setVisibility(Methods.isSpecialUser(item.userId) ? View.GONE : View.VISIBLE);
            viewHolder.chatButton.setVisibility(View.GONE);
            RelationUtils.updateWatchButton(viewHolder.actionButton, item.relationStatus);
            bindWatchClick(viewHolder.actionButton, item);
        }
        // 自己或发送名片时不显示按钮
        if (item.userId == Variables.user_id || isSendBusinessCard) {
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.chatButton.setVisibility(View.GONE);
        }
        
        // 名字宽度最多按80计算，剩余宽度用于显示id
        if(viewHolder.nameView!= null && PinyinSearch.highlightDefault(item)!=null&&!TextUtils.isEmpty(PinyinSearch.highlightDefault(item))){
            // The name's pixel width is measured from the same highlighted text that was set on
            // nameView, so the measured width matches what is displayed.
            int idWidth = (int) viewHolder.nameView.getPaint().measureText(PinyinSearch.highlightDefault(item).toString());

                int finalWidth;
                // Names are counted as at most 80 dp wide. Example: if screenWidthForPortrait is
                // 1080 and dipToPx gives 3 px per dp, a 300 px name counts as 240, so finalWidth =
                // 1080 − 225 − 240 − 30 = 585.
                if(idWidth > Methods.dipToPx(80))
                   finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                    - Methods.dipToPx(80) - Methods.dipToPx(10);
                else
                    finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                            - idWidth - Methods.dipToPx(10);
                // Visible description text and 10 dp of spacing are subtracted; continuing the
                // example, a 200 px description leaves 585 − 200 − 30 = 355.
                if(viewHolder.descView!=null && !TextUtils.isEmpty(viewHolder.descView.getText().toString()))
                 finalWidth = finalWidth - (int)viewHolder.descView.getPaint().measureText(viewHolder.descView.getText().toString()) -
                         Methods.dipToPx(10);
                // A visible button's text width and 20 dp are subtracted; for example, 100 px of
                // button text leaves 355 − 100 − 60 = 195.
                if(viewHolder.actionButton.getVisibility() == View.VISIBLE)
                    finalWidth = finalWidth - (int)viewHolder.actionButton.getPaint().measureText(viewHolder.actionButton.getText().toString()) - Methods.dipToPx(20);
                // When no space is left the @id label hides; otherwise the text is cut with an
                // ellipsis at the end to fit finalWidth.
                if(finalWidth > 0) {
                    // nickName is preferred; a user id of 0 with no nickName hides the label.
                    if (!TextUtils.isEmpty(item.nickName)) {
                        CharSequence text = TextUtils.ellipsize("@" + item.nickName, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                        viewHolder.idView.setText(text);
                        viewHolder.idView.setVisibility(View.VISIBLE);
                    } else if(item.userId != 0){
                        CharSequence text = TextUtils.ellipsize("@" + item.userId, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                        viewHolder.idView.setText(text);
                        viewHolder.idView.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.idView.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.idView.setVisibility(View.GONE);
                }

        }

        String headUrl = item.headUrl;
        loadHeadImage(viewHolder.headView, headUrl);
        
        // The head image is loaded on every bind, including an empty headUrl; what happens then is
        // decided by loadHeadImage.
        StarUtil.showStarIcon(viewHolder.authIcon,item.isRedHost, item.isStar);
    }
    
    /**
     * Shared listener for follow requests that are still pending: it only shows a tip, so no
     * second request can be sent.
     */
    View.OnClickListener applyWatchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RelationUtils.showRelationTip(R.string.no_operate_on_apply_watch);
        }
    };

    /**
     * Listener for users who are already followed, so a tap on the button does nothing.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Binds a friend-group row. A group opens its group feed, a group member room only plays a
     * transition, and anything else plays a transition unless in business-card mode. Each kind
     * then fills the count and avatar through its own helper.
     */
    private void bindFriendGroupView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof FriendGroupViewHolder)) {
            return;
        }
        FriendGroupViewHolder viewHolder = (FriendGroupViewHolder) convertView.getTag();

        // At the end of a section only the bottom line hides; the divider keeps whatever state the
        // reused view had.
        if (isLastOfSection) {
            viewHolder.bottomLineView.setVisibility(View.GONE);
        } else {
            // Last item in list
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.bottomLineView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.bottomLineView.setVisibility(View.VISIBLE);
            }
        }

        final FriendItem item = (FriendItem) getItem(position);
        
        viewHolder.nameView.setText(PinyinSearch.highlightDefault(item));
        viewHolder.countView.setVisibility(View.GONE);
        // The count is hidden first and shown again by the helper only for groups with a room or
        // for member rooms.
        if (item.isGroup) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSendBusinessCard) {
                        ((SearchFriendActivity) context).hideKeyboard();
                        ((BaseActivity)context).finish();
                    } else {
                        // Long.parseLong throws NumberFormatException if groupId is not numeric,
                        // which would crash the click handler.
                        Room mRoom = item.groupRoom;
                        if (null != mRoom) {
                            LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(
                                    Long.parseLong(mRoom.groupId));
                            LbsGroupFeedFragment.launch(context, params);
                        }
                    }
                }
            });
            bindRoomMemberCount(viewHolder, item);
        } else if (item.isGroupMember) {
            // The member-room branch ignores business-card mode and only applies the transition
            // when the room is present.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Room mRoom = item.memberRoom;
                    if (null != mRoom) {
                        AnimationManager.applyTransition((Activity) context, true,
                                AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                    }
                }
            });
            bindGroupMemberItem(viewHolder, item);
        } else {
            // Plain entries without a room only animate on click; in business-card mode they
            // finish the activity like the other branches.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSendBusinessCard) {
                        ((SearchFriendActivity) context).hideKeyboard();
                        ((BaseActivity)context).finish();
                    } else {
                            AnimationManager.applyTransition((Activity) context, true,
                                    AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                    }

                }
            });
            bindPlainGroupItem(viewHolder, item);
        }
    }
    
    /**
     * Binds a group search result: name, member count with a color by fullness, distance,
     * description, level icon and a click that opens the group feed. The count, distance and click
     * are set up only after a non-null groupRoom is found.
     */
    private void bindLbsGroupView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof LBSItemViewHolder)) {
            return;
        }
        final LBSItemViewHolder viewHolder = (LBSItemViewHolder) convertView.getTag();
        // The divider is made visible first and then changed for rows inside a section; at the end
        // of a section it stays visible and only the right line hides.
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        
        final FriendItem mData  = (FriendItem) getItem(position);
        viewHolder.nameView.setText(mData.name);
        if (isLastOfSection) {
            viewHolder.rightLineView.setVisibility(View.GONE);
        }else {
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.rightLineView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.rightLineView.setVisibility(View.VISIBLE);
            }
        }

        Room groupRoom = mData.groupRoom;
        // A group item without a room keeps whatever count, distance, click and images the reused
        // view had.
        if (groupRoom == null) {
            return;
        }

        // groupType 3 shows a bare member count in gray and no distance; all other types use the
        // "now/max" format and show the distance.
        if (mData.groupRoom.groupType == 3) {
            viewHolder.memberCountView.setText(Integer.toString(mData.groupRoom.groupMemberCount));
            viewHolder.memberCountView.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            // 群组人数达到上限的80%时染成红色，否则默认灰色
            int now = mData.groupRoom.groupMemberCount;
            int max = mData.groupRoom.maxMemberCount == null ? 0 : mData.groupRoom.maxMemberCount;
            // Turns red at 80% of the maximum. Example: 39/50 is 0.78 and stays gray, while 40/50
            // is 0.8 and turns red. With a maximum of 0 the float division gives Infinity or NaN,
            // and neither is below 0.8, so the count shows red.
            if((float)now / max < 0.8f) {
                viewHolder.memberCountView.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                viewHolder.memberCountView.setTextColor(context.getResources().getColor(R.color.red));
            }
            viewHolder.memberCountView.setText(now+"/"+max);
        }

        if (mData.groupRoom.groupType == 3) {
            viewHolder.distanceView.setVisibility(View.GONE);
        }else {
            double distance = 0;
            // distance arrives as a string in kilometres and is multiplied by 1000 to get metres;
            // an empty string counts as 0.
            if (!TextUtils.isEmpty(mData.distance)) {
                distance = Double.parseDouble(mData.distance)*1000;
            }
            // Below 1000 m the value is shown as metres, including its decimal part; for example
            // "0.5" becomes 500.0 and shows as "500.0m".
            if (distance < 1000) {
                String distanceStr = String.valueOf(distance);
                BigDecimal distanceBD = new BigDecimal(distanceStr);
                viewHolder.distanceView.setText(distanceBD.toPlainString() + "m");
            } else {
                // From 1000 m up the value is shown in kilometres rounded half-up to two places;
                // for example "1.5" becomes 1500.0, then 1.5, and shows as "1.50km".
                String dst = String.valueOf(distance/1000);
                BigDecimal b = new BigDecimal(dst);
                BigDecimal f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                viewHolder.distanceView.setText(f1.toPlainString() + "km");
            }
            viewHolder.distanceView.setVisibility(View.VISIBLE);
        }
        
        if(TextUtils.isEmpty(mData.groupRoom.groupDescription)) {
            viewHolder.extraInfoView.setVisibility(View.GONE);  
        } else {
            viewHolder.extraInfoView.setVisibility(View.VISIBLE);
            viewHolder.extraInfoView.setText(mData.groupRoom.groupDescription);
        }
        
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.logSearchClick("4", "13", mData.userId+"", position + "");
                LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(mData.userId);
                params.setEnterWay(StatisticsEnum.EnterGroupProfile.SEARCH_RESULE_GROUP);
                // Only in searchMode 4 does the launch carry the square click type for statistics;
                // every group click from here reports the search-result entry way.
                if (searchMode == 4) {
                    params.setClickType(StatisticsEnum.ClickTypeApplyToGroup.square);
                }
                LbsGroupFeedFragment.launch(context, params);
                AnimationManager.applyTransition((Activity) context, true,
                        AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
            }
        });
        
        String headUrl = mData.headUrl;
        // The old image is cleared only when there is a new URL to load, so an empty headUrl keeps
        // the reused view's image.
        if (!TextUtils.isEmpty(headUrl)) {
            viewHolder.clearImage();
            loadHeadImage(viewHolder.avatarView, headUrl);
        }               
        // A level of 0 hides the level icon; any other level loads levelIcon into it.
        if (mData.level != 0) {//level等级标识
            viewHolder.levelIconView.loadImage(mData.levelIcon);
            viewHolder.levelIconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.levelIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the "load more" row. Its tap opens the full result screen for the current search key,
     * and the section is chosen by the type of the row just above it.
     */
    private void bindLoadMoreView(View convertView, int position) {
        if (!(convertView.getTag() instanceof LoadMoreItemHolder)) {
            return;
        }
        // The previous type is read once, while binding, so the click acts on the section this row
        // followed when it was last bound.
        final int previousType = getItemViewType(position - 1);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each section passes its own numeric kind to SearchFriendResultFragment: 3 after
                // pages, 4 after groups, 6 after official accounts, and 2 after friends or friend
                // applications. Groups also pass the latitude and longitude held by
                // SearchFriendManager. A row after any other type does nothing when tapped.
                if (previousType == TYPE_PAGE) {
                    StatisticsManager.logSearchClick("3", "14", "", "");
                    SearchFriendResultFragment.start(context, SearchFriendManager.getInstance()
                            .getCurrentSearchKey(), 3);
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                } else if (previousType == TYPE_GROUP) {
                    StatisticsManager.logSearchClick("4", "14", "", "");
                    SearchFriendResultFragment.startWithLocation(context, SearchFriendManager
                            .getInstance().getCurrentSearchKey(),
                            4, SearchFriendManager
                                    .getInstance().getLatitude(), SearchFriendManager
                                    .getInstance().getLongitude());
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                } else if (previousType == TYPE_OFFICIAL) {
                    StatisticsManager.logSearchClick("2", "14", "", "");
                    // 搜索更多公众号
                    SearchFriendResultFragment.start(context, SearchFriendManager.getInstance()
                            .getCurrentSearchKey(), 6);
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                } else if (previousType == TYPE_FRIEND || previousType == TYPE_FRIEND_APPLY) {
                    StatisticsManager.logSearchClick("1", "14", "", "");
                    SearchFriendResultFragment.start(context, SearchFriendManager.getInstance()
                            .getCurrentSearchKey(), 2);
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                }

            }
        });
    }

    /**
     * Binds a public-page row: divider lines, highlighted name, fans and classification text, the
     * follow-state arrow, a click that opens the page's profile, and the head image.
     */
    private void bindCommonPageView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof CommonPageItemViewHolder)) {
            return;
        }
        CommonPageItemViewHolder viewHolder = (CommonPageItemViewHolder) convertView.getTag();
        if (isLastOfSection) {
            viewHolder.dividerRightImage.setVisibility(View.GONE);
            viewHolder.dividerImage.setVisibility(View.VISIBLE);
        } else {
            // Last item in list
            if (position == getCount() - 1) {
                viewHolder.dividerImage.setVisibility(View.VISIBLE);
                viewHolder.dividerRightImage.setVisibility(View.GONE);
            } else {
                viewHolder.dividerImage.setVisibility(View.GONE);
                viewHolder.dividerRightImage.setVisibility(View.VISIBLE);
            }
        }
        
        final FriendItem item = (FriendItem) getItem(position);
        // 关键词高亮显示
        viewHolder.nameText.setText(PinyinSearch.highlightDefault(item));
        // fansCount is cast to int for the format string, so values above Integer.MAX_VALUE wrap
        // around.
        int fans = (int) item.fansCount;
        String classification = item.classification;
        String params = item.headUrl;
        String logUrl = params;
        boolean isFollow = item.isFriend;

        viewHolder.iconImage.setVisibility(View.VISIBLE);
        viewHolder.descText.setVisibility(View.GONE);

        // Both texts are built from format resources, so a null classification is formatted as the
        // text "null".
        String fansTextStr = String.format(
                context.getResources().getString(R.string.page_list_item_fans), fans);
        if (!TextUtils.isEmpty(fansTextStr))
            viewHolder.fansText.setText(fansTextStr);

        String classificationTextStr = String.format(
                context.getResources().getString(R.string.page_list_item_classification),
                classification);
        if (!TextUtils.isEmpty(classificationTextStr))
            viewHolder.classificationText.setText(classificationTextStr);

        // The action button is hidden in both cases; being followed (isFriend) only controls the
        // arrow.
        if (isFollow) {
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.arrowImage.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.logSearchClick("3", "13", item.userId + "", position + "");
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(item.userId));
                PersonalIndexActivity.Companion.launch(context, bundle);
            }

        });
        // Recycles the old image right before loading the new one, so the reused view never shows
        // another page's head.
        viewHolder.recycleImage();
        loadHeadImage(viewHolder.headImage, logUrl);
    }
    
    private void bindFocusMembersView(View convertView, int position) {
        FocusMembersItemHolder viewHolder = null;
        if (convertView != null && convertView.getTag() instanceof FocusMembersItemHolder) {
            viewHolder = (FocusMembersItemHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            return;
        }

        // Reads the list directly instead of through getItem; this is the same lookup.
        final FriendItem item = friendItems.get(position);
        viewHolder.position = position;
        if (isLastOfSection) {
            viewHolder.rightLineView.setVisibility(View.GONE);
        } else {
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.rightLineView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.rightLineView.setVisibility(View.VISIBLE);
            }
        }

        String logUrl = item.headUrl;
        loadHeadImage(viewHolder.avatarView, logUrl);
        viewHolder.nameView.setText(item.name);

        // Below 100000 the exact count is shown, with negative counts shown as 0, for example 5230
        // becomes "5230位粉丝".
        if (item.fansCount < 100000) {
           viewHolder.contentView.setText((item.fansCount < 0 ? 0 : item.fansCount)+"位粉丝");
        } else if (item.fansCount >= 100000) {
            // Integer division first drops the last three digits; for example 123456 becomes 123,
            // and 123 / 10 formats as "12.3".
            long fansCount = item.fansCount / 1000;
            DecimalFormat df =new DecimalFormat("#####0.0");  
            // A trailing ".0" is cut off, so 120000 becomes 120, then "12.0", then "12万位粉丝", while
            // 123456 stays "12.3万位粉丝".
            if (String.valueOf(df.format((double) fansCount / 10)).endsWith(".0")) {
                viewHolder.contentView.setText(df.format((double) fansCount / 10).substring(0, df.format((double) fansCount / 10).length()-2)+"万位粉丝");
            } else {
                viewHolder.contentView.setText(df.format((double) fansCount / 10)+"万位粉丝");
            }
        }

        // 名字宽度最多按80计算，剩余宽度用于显示id
        if(viewHolder.nameView!= null && !TextUtils.isEmpty(item.name)){
            int idWidth = (int) viewHolder.nameView.getPaint().measureText(item.name);

            int finalWidth;
            if(idWidth > Methods.dipToPx(80))
                finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                        - Methods.dipToPx(80) - Methods.dipToPx(10);
            else
                finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                        - idWidth - Methods.dipToPx(10);
            // Fan text width is subtracted only when fansCount is not 0, even though 0 still
            // writes "0位粉丝" into contentView.
            if(viewHolder.contentView!=null && item.fansCount != 0)
                finalWidth = finalWidth - (int)viewHolder.contentView.getPaint().measureText(viewHolder.contentView.getText().toString()) -
                        Methods.dipToPx(10);
            if(finalWidth > 0) {
                if (!TextUtils.isEmpty(item.nickName)) {
                    CharSequence text = TextUtils.ellipsize("@" + item.nickName, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                    viewHolder.idView.setText(text);
                    viewHolder.idView.setVisibility(View.VISIBLE);
                } else if(item.userId != 0){
                    CharSequence text = TextUtils.ellipsize("@" + item.userId, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                    viewHolder.idView.setText(text);
                    viewHolder.idView.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.idView.setVisibility(View.GONE);
                }
            }else{
                viewHolder.idView.setVisibility(View.GONE);
            }

        }

        viewHolder.descView.setVisibility(View.VISIBLE);
        // descView always shows univName first. nameLayout is hidden when univName is empty, even
        // if checkedState 1 then puts a classification into descView.
        viewHolder.descView.setText(item.univName);
        if(TextUtils.isEmpty(item.univName)) {
            viewHolder.nameLayout.setVisibility(View.GONE);
        } else {
            viewHolder.nameLayout.setVisibility(View.VISIBLE);
        }
       
        if (item.checkedState == 1) {
            viewHolder.descView.setText(item.classification);
        }
        
        viewHolder.authIconView.setVisibility(View.VISIBLE);
        // The red-host badge wins over the star badge; with neither flag the badge view hides.
        if (item.isRedHost) {
            // 红人
            viewHolder.authIconView.setImageResource(R.drawable.common_vj_icon_44_44);
        } else if(item.isStar){
            // star
            viewHolder.authIconView.setImageResource(R.drawable.common_s_icon_44_44);
        } else {
            viewHolder.authIconView.setVisibility(View.GONE);
        }
        
        // The action view is always hidden here; the whole row is the only tap target.
        viewHolder.actionView.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", String.valueOf(item.userId));
                PersonalIndexActivity.Companion.launch(context, bundle);
            }
        });
    }

    /**
     * Labels a separator from the row that follows it, or with a fixed text for searchMode 1 in
     * refresh mode.
     */
    private void bindSeparatorView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof SeparatorViewHolder)) {
            return;
        }
        SeparatorViewHolder viewHolder = (SeparatorViewHolder) convertView.getTag();
        // In refresh mode with searchMode 0, the friend-relation string is set first and then
        // replaced when the next row's type has a known label. Modes other than 0 and 1 leave the
        // text from the layout.
        if (isRefreshMode) {
            switch (searchMode) {
                case 0:
                    viewHolder.textView.setText(R.string.my_relation_friend);
                    // The label comes from the type of the next row, so a separator must be
                    // followed by a row of its section.
                    final int nextType = getItemViewType(position + 1);
                    if (nextType == TYPE_PAGE) {
                        viewHolder.textView.setText("公共主页");
                    }else if (nextType == TYPE_GROUP) {
                        viewHolder.textView.setText("群组");
                    }else if (nextType == TYPE_OFFICIAL) {
                        viewHolder.textView.setText("公众号");
                    } else if (nextType == TYPE_FRIEND || nextType == TYPE_FRIEND_APPLY) {
                        viewHolder.textView.setText("好友");
                    }
                    break;
                case 1:
                    viewHolder.textView.setText("我关注的公共主页");
                    break;
            }
        } else {
            // Outside refresh mode every separator is labelled only from the next row; a next type
            // without a label keeps the text from the layout.
            final int nextType = getItemViewType(position + 1);
            if (nextType == TYPE_PAGE) {
                viewHolder.textView.setText("公共主页");
            }else if (nextType == TYPE_GROUP) {
                viewHolder.textView.setText("群组");
            }else if (nextType == TYPE_OFFICIAL) {
                viewHolder.textView.setText("公众号");
            } else if (nextType == TYPE_FRIEND || nextType == TYPE_FRIEND_APPLY) {
                viewHolder.textView.setText("好友");
            }
        }
    }
    
    private void bindFriendApplyView(final View convertView, final int position) {
        if (!(convertView.getTag() instanceof CommonFriendItemViewHolder)) {
            return;
        }
        CommonFriendItemViewHolder viewHolder = (CommonFriendItemViewHolder) convertView.getTag();
        viewHolder.recycleImages();
        final FriendItem item = (FriendItem) getItem(position);
        if (item == null) {
            return;
        }
        
        // Replaces an empty name with "" on the item itself, so the row is still bound; unlike
        // friend rows it does not return here.
        if (TextUtils.isEmpty(item.name)) {
            item.name = "";
        }
        
        // At the end of a section only the right line hides; the divider keeps whatever state the
        // reused view had.
        if (isLastOfSection) {
            viewHolder.rightLine.setVisibility(View.GONE);
        } else {
            // Last item in list
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.rightLine.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.rightLine.setVisibility(View.VISIBLE);
            }
        }
        
        viewHolder.nameView.setText(item.name);
        viewHolder.descView.setVisibility(View.GONE);
        viewHolder.contentView.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isSendBusinessCard) {
                    Methods.isSpecialUser(item.userId);
                    ((SearchFriendActivity) context).hideKeyboard();
                    ((BaseActivity)context).finish();
                } else {
                    StatisticsManager.logSearchClick("1", "13", item.userId + "", position + "");
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(item.userId));
                    PersonalIndexActivity.Companion.launch(context, bundle);
                    if (item.userId == Variables.user_id) {
                        AnimationManager.applyTransition((Activity) context, true,
                                AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                    }
                }
            }
        });

        if (searchMode == 0 && isRefreshMode) { // 全局搜索并且是刷新状态下不显示按钮
            viewHolder.actionButton.setVisibility(View.GONE);
        }else if(item.isFriend){//全局搜索结果中的好友
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setTextAppearance(RenrenApplication.getContext(), R.style.common_blue_small_button);
            viewHolder.actionButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
            viewHolder.actionButton.setText(R.string.list_chat_hint);
            viewHolder.chatButton.setVisibility(View.GONE);
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(item.headUrl,item.name, item.userId);
                    AnimationManager.applyTransition((Activity) context, true,
                            AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                }
            });
        } else {
            // Unlike friend rows, the follow button shows here even for users marked special by
            // Methods.isSpecialUser.
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            RelationUtils.updateWatchButton(viewHolder.actionButton, item.relationStatus);
            bindWatchClick(viewHolder.actionButton, item);
        }
        // 自己或发送名片时不显示按钮
        if (item.userId == Variables.user_id || isSendBusinessCard) {
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.chatButton.setVisibility(View.GONE);
        }
        // 名字宽度最多按80计算，剩余宽度用于显示id
        if(viewHolder.nameView!= null && PinyinSearch.highlightDefault(item)!=null&&!TextUtils.isEmpty(PinyinSearch.highlightDefault(item))){
            int idWidth = (int) viewHolder.nameView.getPaint().measureText(PinyinSearch.highlightDefault(item).toString());

            int finalWidth;
            if(idWidth > Methods.dipToPx(80))
                finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                        - Methods.dipToPx(80) - Methods.dipToPx(10);
            else
                finalWidth = Variables.screenWidthForPortrait - Methods.dipToPx(75)
                        - idWidth - Methods.dipToPx(10);

            // Only the button width is subtracted; this row hides its description, so there is no
            // description width to subtract.
            if(viewHolder.actionButton.getVisibility() == View.VISIBLE)
                finalWidth = finalWidth - (int)viewHolder.actionButton.getPaint().measureText(viewHolder.actionButton.getText().toString()) - Methods.dipToPx(20);
            if(finalWidth > 0) {
                // specificId is preferred for the label; a user id of 0 with no specificId hides
                // it.
                if (!TextUtils.isEmpty(item.specificId)) {
                    CharSequence text = TextUtils.ellipsize("@" + item.specificId, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                    viewHolder.idView.setText(text);
                    viewHolder.idView.setVisibility(View.VISIBLE);
                } else if(item.userId != 0){
                    CharSequence text = TextUtils.ellipsize("@" + item.userId, viewHolder.idView.getPaint(), finalWidth, TextUtils.TruncateAt.END);
                    viewHolder.idView.setText(text);
                    viewHolder.idView.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.idView.setVisibility(View.GONE);
                }
            }else{
                viewHolder.idView.setVisibility(View.GONE);
            }

        }

        String headUrl = item.headUrl;
        loadHeadImage(viewHolder.headView, headUrl);
        StarUtil.showStarIcon(viewHolder.authIcon,item.isRedHost, item.isStar);
    }
    
    /**
     * Adds one more page of results after the current rows without grouping or separators, and
     * switches to non-refresh mode; a null list still switches mode and refreshes.
     */
    public void appendFriendItems(List<FriendItem> newItems) {
        isRefreshMode = false;
        if (newItems != null) {
            friendItems.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from scratch and switches to refresh mode. Items are sorted into friends,
     * groups (isGroup or isGroupMember) and official accounts, keeping their order within each
     * section, and each section that is not empty gets a separator with itemKind 20.
     */
    public void setGroupedFriends(List<FriendItem> newItems) {
        isRefreshMode = true;
        friendItems.clear();
        List<FriendItem> simpleFriends = new ArrayList<FriendItem>();
        List<FriendItem> groups = new ArrayList<FriendItem>();
        List<FriendItem> officialAccounts = new ArrayList<FriendItem>();
        if (newItems != null && newItems.size() > 0) {
            for (FriendItem item : newItems) {
                // Group flags are checked before isOfficialAccount, so an item that is both lands
                // in the groups section.
                if (item.isGroup || item.isGroupMember) { // 群组
                    groups.add(item);
                }else if(item.isOfficialAccount){//公众号列表
                    officialAccounts.add(item);
                } else { // 好友
                    simpleFriends.add(item);
                }
            }
            // The separator is inserted at index 0 of each section, so it always comes before that
            // section's items.
            if (simpleFriends.size() > 0) {
                FriendItem item = new FriendItem();
                item.itemKind = 20;
                simpleFriends.add(0, item);
            }
            if (groups.size() > 0) {
                FriendItem item = new FriendItem();
                item.itemKind = 20;
                groups.add(0, item);
            }
            if(officialAccounts.size() > 0){
                FriendItem item = new FriendItem();
                item.itemKind = 20;
                officialAccounts.add(0,item);
            }

            // Sections are joined in a fixed order. Example: input [official O, friend A, group G]
            // becomes [separator, A, separator, G, separator, O].
            friendItems.addAll(simpleFriends);
            friendItems.addAll(groups);
            friendItems.addAll(officialAccounts);

            //若无好友, 群组, 公众号之分, 加上TAG显示
            if (simpleFriends.size() == 0 && groups.size() == 0&&officialAccounts.size() == 0) {
                friendItems.addAll(newItems);
                FriendItem item = new FriendItem();
                item.itemKind = 20;
                friendItems.add(0, item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the given list exactly as given, without grouping, and switches to
     * non-refresh mode; a null list leaves the adapter empty.
     */
    public void setSearchResults(List<FriendItem> newItems) {
        isRefreshMode = false;
        friendItems.clear();
        if (newItems != null) {
            friendItems.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setTargetUser(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Only stores the mode; the change shows on screen at the next redraw, since this method does
     * not call notifyDataSetChanged.
     */
    public void setSearchMode(int mode) {
        this.searchMode = mode;
    }

    /**
     * Read when rows are bound and when a click happens, so rows already on screen pick up the
     * change on their next tap.
     */
    public void setSendBusinessCardMode(boolean isSendBusinessCard) {
        this.isSendBusinessCard = isSendBusinessCard;
    }

    @Override
    public int getCount() {
        return friendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return friendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns values from 0 to 8, which all fit below 10, as BaseAdapter needs
        // each view type to be at least 0 and below the type count.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        FriendItem item = (FriendItem) getItem(position);
        // Computed from the item on every call, so the type follows any change to itemKind or to
        // the item's flags.
        return resolveViewType(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is read before the last-of-section flag is set, and the flag must be set before
        // the bind call below, because every bind method reads it.
        int viewType = getItemViewType(position);
        isLastOfSection = false;

        // Example: for rows [separator, friend, friend, separator, group], position 2 is followed
        // by a separator, so it is the last of its section; position 4 has no next row and stays
        // false.
        if (position < getCount() - 1) {
            int nextType = getItemViewType(position + 1);
            if (nextType != viewType) {
                isLastOfSection = true;
            }
        }
        // Reused views that held a load-more or separator holder are thrown away, so these two row
        // kinds are always inflated again.
        if (convertView == null || convertView.getTag() instanceof LoadMoreItemHolder) {
            convertView = null;
        }
        // Together with the check above, this means no row ever reuses a view that last held a
        // separator or a load-more row.
        if (convertView == null || convertView.getTag() instanceof SeparatorViewHolder) {
            convertView = null;
        }
        
        Log.i("getView getView", "");

        // Each case inflates its own layout and tags the holder only when there is no reusable
        // view; TYPE_OFFICIAL has no case here.
        switch (viewType) {
            case TYPE_SEPARATOR: {
                if (convertView == null) {
                    SeparatorViewHolder holder = new SeparatorViewHolder();
                    convertView = inflater.inflate(R.layout.vc_0_0_1_friends_list_tag_separator, null);
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.friend_list_tag_separator_text_view);
                    convertView.setTag(holder);
                }
                bindSeparatorView(convertView, position);
                break;
            }
            case TYPE_FRIEND: {
                if (convertView == null) {
                    CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                    convertView = inflater.inflate(R.layout.vc_0_0_1_common_friends_list_item, null);
                    holder.bindViews(convertView);
                    convertView.setTag(holder);
                }
                bindCommonFriendView(convertView, position);
                break;
            }
            case TYPE_PAGE: {
                if (convertView == null) {
                    CommonPageItemViewHolder holder = new CommonPageItemViewHolder();
                    convertView = inflater.inflate(R.layout.vc_0_0_1_friends_common_page_list_item_layout, null);
                    holder.initViews(convertView);
                    convertView.setTag(holder);
                }
                bindCommonPageView(convertView, position);
                break;
            }
            case TYPE_GROUP: {

                if (convertView == null) {
                    LBSItemViewHolder holder = new LBSItemViewHolder();
                    convertView = inflater.inflate(R.layout.lbs_near_group_item, null);
                    holder.findViews(convertView);
                    convertView.setTag(holder);
                }
                bindLbsGroupView(convertView, position);

                break;
            }
            case TYPE_LOAD_MORE: {
                if (convertView == null) {
                    LoadMoreItemHolder holder = new LoadMoreItemHolder();
                    convertView = inflater.inflate(R.layout.vc_0_0_1_friends_search_result_load_more_item,
                            null);
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.search_result_load_more_icon);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.search_result_load_more_progress);
                    convertView.setTag(holder);
                }
                bindLoadMoreView(convertView, position);
                break;
            }
            case TYPE_FRIEND_GROUP: {
                if (convertView == null) {
                    FriendGroupViewHolder holder = new FriendGroupViewHolder();
                    convertView = (LinearLayout) inflater.inflate(
                            R.layout.vc_0_0_1_friends_expandable_list_child_group_item_layout, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.countIconView = (ImageView) convertView.findViewById(R.id.group_count_icon);
                    holder.countView = (TextView) convertView.findViewById(R.id.group_count);
                    holder.dividerView = convertView.findViewById(R.id.divider_line);
                    holder.bottomLineView = convertView.findViewById(R.id.group_buttom_line_right);
                    holder.avatarView = (ChatGroupHeadView) convertView.findViewById(R.id.headphoto);
                    convertView.setTag(holder);
                }
                bindFriendGroupView(convertView, position);
                break;
            }
            case TYPE_FOCUS_MEMBER: {
                if (convertView == null) {
                    FocusMembersItemHolder holder = new FocusMembersItemHolder();
                    convertView = inflater.inflate(R.layout.wo_tab_fensi_care_item, null);
                    holder.findViews(convertView);
                    convertView.setTag(holder);
                }
                bindFocusMembersView(convertView, position);
                break;
            }
            case TYPE_FRIEND_APPLY: {
                if (convertView == null) {
                    CommonFriendItemViewHolder holder = new CommonFriendItemViewHolder();
                    convertView = inflater.inflate(R.layout.vc_0_0_1_common_friends_list_item, null);
                    holder.bindViews(convertView);
                    convertView.setTag(holder);
                }
                bindFriendApplyView(convertView, position);
                break;
            }
        }

        return convertView;
    }
    /**
     * Holds the views of a friend-group row; getView fills its fields by hand from the layout.
     */
    class FriendGroupViewHolder {
        ChatGroupHeadView avatarView;
        TextView nameView;
        ImageView countIconView;
        TextView countView;
        View dividerView;
        View bottomLineView;
    }
    
    /**
     * Holds the load-more row's views; binding only sets the row's click and never changes these
     * views.
     */
    class LoadMoreItemHolder {
        ProgressBar progressBar;
        ImageView iconView;
    }

    /**
     * Holds the separator row's views; only textView is filled in by getView or used by
     * bindSeparatorView.
     */
    class SeparatorViewHolder {
        TextView textView;
        ImageView iconView;
        ImageView secondIconView;
    }
    
    /**
     * Holds the views of a group search-result row; findViews fills them all except iconView.
     */
    class LBSItemViewHolder {
        AutoAttachRecyclingImageView avatarView;
        ImageView iconView;
        TextView nameView;
        TextView memberCountView;
        TextView distanceView;
        TextView extraInfoView;
        ImageView dividerView;
        ImageView rightLineView;
        AutoAttachRecyclingImageView levelIconView;
        
        /**
         * Clears the avatar so a reused row does not show another group's head while the new image
         * loads.
         */
        void clearImage() {
            if (avatarView != null) {
                avatarView.setImageDrawable(null);
            }
        }
        
        void findViews(View view) {
            avatarView = (AutoAttachRecyclingImageView) view.findViewById(R.id.lbsgroup_groupitem_headphoto);
            nameView = (TextView) view.findViewById(R.id.lbsgroup_groupitem_groupname);
            memberCountView = (TextView) view.findViewById(R.id.lbsgroup_groupitem_member_text);
            distanceView = (TextView) view.findViewById(R.id.lbsgroup_groupitem_distance_text);
            extraInfoView = (TextView) view.findViewById(R.id.lbsgroup_groupitem_extrainfo_text);
            dividerView = (ImageView)view.findViewById(R.id.lbsgroup_groupitem_divider_line);
            rightLineView = (ImageView) view.findViewById(R.id.right_line);
            levelIconView = (AutoAttachRecyclingImageView)view.findViewById(R.id.group_level_icon);
        }
    }

    /**
     * Holds the views of a focus-member row, filled once by findViews. position records the
     * adapter position the holder was last bound to.
     */
    public static class FocusMembersItemHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView idView;
        public TextView contentView;
        public ImageView authIconView;
        public TextView descView;
        public TextView cityView;
        public TextView actionView;
        public TextView applyView;
        private ImageView rightLineView;

        private ImageView dividerView;
        private LinearLayout nameLayout;

        /**
         * Updated by bindFocusMembersView on each bind, so it always holds the row's latest
         * position.
         */
        public int position = 0;
        
        public void findViews(View convertView) {
            avatarView = (RoundedImageView) convertView.findViewById(R.id.common_friends_item_head);
            nameView = (TextView) convertView.findViewById(R.id.common_friends_item_name);
            idView = (TextView) convertView.findViewById(R.id.common_friends_item_id);
            contentView = (TextView) convertView.findViewById(R.id.common_friends_item_content);
            authIconView = (ImageView) convertView.findViewById(R.id.auth_icon);
            descView = (TextView) convertView.findViewById(R.id.common_friends_item_desc);
            cityView = (TextView) convertView.findViewById(R.id.common_friends_item_city);
            actionView = (TextView) convertView.findViewById(R.id.tv_action);
            applyView = (TextView) convertView.findViewById(R.id.tv_apply);
            rightLineView = (ImageView) convertView.findViewById(R.id.right_line);
            dividerView = (ImageView) convertView.findViewById(R.id.common_friends_item_divider);
            nameLayout = (LinearLayout) convertView.findViewById(R.id.ll_name);
        }
    }

}
