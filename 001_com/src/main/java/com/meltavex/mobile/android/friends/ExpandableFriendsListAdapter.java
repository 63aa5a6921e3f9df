/*
 * Feeds an expandable friends list from a data holder and binds its rows and section lookup.
 * refreshData copies the groups, separator keys, titles and separator map out of the data holder
 * and notifies the list; until it runs, the adapter reports no groups. For each child,
 * getChildView asks getChildType for one of three row kinds, inflates that layout and tags a
 * holder only when no view is passed in, then hands the view to the matching bind method, which
 * also sets the click behaviour from the isMe, fromChat and fromTab flags. Separator rows show a
 * grid of names from the separator map that folds and unfolds on click, and setNameClickListener
 * scrolls the list to a child of the type-2 group.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableFriendsListAdapter extends BaseExpandableListAdapter implements SectionIndexer {
    /**
     * Columns per row in a separator's name grid; getRowCount divides by it, and maps of at most
     * this many names are treated as a single row.
     */
    public static final int GRID_COLUMNS = 4;
    /**
     * The three child row kinds returned by getChildType; they are 0, 1 and 2 so they stay below
     * getChildTypeCount's 3, since the list view uses them as recycle bucket indices.
     */
    private static final int TYPE_GROUP_CHILD = 1;
    private static final int TYPE_COMMON_FRIEND = 0;
    private static final int TYPE_SEPARATOR = 2;

    private Context context;

    /**
     * Source of the groups, the separator map keyed by child position, the discussion-group member
     * lists and the owner's display name.
     */
    private ExpandableFriendsDataHolder dataHolder;

    private LayoutInflater inflater;

    /**
     * Working copy of the data holder's groups, replaced as a whole by refreshData; every position
     * lookup in this adapter indexes into it.
     */
    private ArrayList<ExpandableFriendGroupModel> groups;

    /**
     * Needed for expansion state, group expand/collapse on header clicks and the scroll done by
     * name clicks.
     */
    private ExpandableFriendListView listView;

    /**
     * Holds the pinned separator views that setNameClickListener resets, measures and repositions.
     */
    ExpandableFriendsListLayoutHolder layoutHolder;
    public boolean isVisible = true;
    /**
     * Together with fromChat and fromTab, chooses what a click on a friend or group row does.
     */
    private boolean isMe;

    private boolean fromChat = false;
    private boolean fromTab = false;

    /**
     * Separator keys as strings, copied on each refreshData; setNameClickListener checks whether
     * the key just before the clicked position is among them.
     */
    public List<String> indexKeys = new ArrayList<String>();

    /**
     * Titles copied from the data holder on each refreshData.
     */
    public List<String> indexLabels = new ArrayList<String>();

    /**
     * Copy of the separator map taken in refreshData, keyed by child position; getNameMap reads
     * the data holder's map directly rather than this copy.
     */
    private Map<Integer, Map<Integer, String>> firstNameMap = new TreeMap<Integer, Map<Integer, String>>();

    int lastSelectedIndex = -1;

    /**
     * Called when a common friend row is clicked while both isMe and fromTab are set; it does
     * nothing here, so a subclass may override it to handle the choice.
     */
    public void onFriendSelected(String userName, long id) {

    }

    /**
     * The context must be a BaseActivity whenever fromChat is set, because the chat click paths
     * cast it to one to finish the screen. Groups start empty until refreshData is called.
     */
    public ExpandableFriendsListAdapter(Activity context,
            ExpandableFriendsDataHolder dataHolder,
            ExpandableFriendListView listView,
            ExpandableFriendsListLayoutHolder layout, boolean isMe, boolean isFromChat, boolean isFormTab) {
        this.groups = new ArrayList<ExpandableFriendGroupModel>();
        this.context = context;
        this.dataHolder = dataHolder;
        this.layoutHolder = layout;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        this.isMe = isMe;
        this.fromChat = isFromChat;
        this.fromTab = isFormTab;
    }

    /**
     * Puts only the numeric id, as a decimal string under "uid", into the bundle; the name is not
     * passed on.
     */
    private void openProfile(long id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", id + "");
        PersonalIndexActivity.Companion.show(context, bundle);
    }

    /**
     * Shows a discussion group's name and member count. With no member item for the room the count
     * reads "0" and the head view is left as it was. Member ids go to the head view only when
     * there are two or more; otherwise it gets null. The count turns to the full colour only at
     * exactly 100 members.
     */
    private void bindCommonGroupItem(final ChildGroupViewHolder holder,
            final FriendItem item) {
        Room model = item.commonGroupRoom;
        holder.nameView.setText(model.roomName);
        holder.countIcon.setVisibility(View.VISIBLE);
        holder.countView.setVisibility(View.VISIBLE);

        ExpandableFriendsDataHolder.DisGroupMemberItem memberItem = dataHolder
                .getMemberItem(model.roomId);
        if (memberItem == null) {
            holder.countView.setText("0");
            return;
        }
        holder.headView.setUrls(memberItem.memberIds.size() > 1 ? memberItem.memberIds : null);
        holder.countView.setText(String.valueOf(memberItem.memberIds.size()));

        //满100人时，显示满员的颜色
        if (memberItem.memberIds.size() > 0 && memberItem.memberIds.size() == 100) {
            holder.countView
                    .setTextColor(context
                            .getResources()
                            .getColor(
                                    R.color.friends_common_list_item_group_count_full));
        } else {
            holder.countView
                    .setTextColor(context
                            .getResources()
                            .getColor(
                                    R.color.friends_common_list_item_group_count_default));
        }

    }

    /**
     * Shows a location group's name, member count and head image; a null room leaves the row
     * unchanged. With no member limit, maxCount is 0 and the count stays 20, shown without a
     * slash. With a limit of 50 and 50 members, the text reads "50/50" in the full colour. Rooms
     * of groupType 3 show the bare count in the default colour.
     */
    private void bindLbsGroupItem(final ChildGroupViewHolder holder,
            final FriendItem item) {
        Room model = item.groupRoom;
        if (model == null) {
            return;
        }

        int maxCount;
        if (model.maxMemberCount == null) {
            Log.d("allfriend", "room.maxMemberCount == null");
            maxCount = 0;
        } else {
            maxCount = model.maxMemberCount.intValue();
        }
        //没有人数上限时，人数按20显示
        int count = 20;
        if (model.maxMemberCount == null) {
            Log.d("allfriend", "room.maxMemberCount == null");
        } else {
            count = model.groupMemberCount;
        }
        holder.nameView.setText(model.roomName);
        // Rooms of groupType 3 never show the limit or the full colour.
        if (model.groupType == 3) {
            holder.countIcon.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);

            holder.countView.setText(Integer.toString(count));
            holder.countView
                    .setTextColor(context
                            .getResources()
                            .getColor(
                                    R.color.friends_common_list_item_group_count_default));
        } else {
            holder.countIcon.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            // A maxCount of 0 stands for no known limit, so the "count/max" form is only used when
            // a limit was read.
            if (maxCount != 0) {
                holder.countView.setText(count + "/" + maxCount);
            } else {
                holder.countView.setText(String.valueOf(count));
            }

            //人数达到上限时，显示满员的颜色
            if (count > 0 && count == maxCount) {
                holder.countView
                        .setTextColor(context
                                .getResources()
                                .getColor(
                                        R.color.friends_common_list_item_group_count_full));
            } else {
                holder.countView
                        .setTextColor(context
                                .getResources()
                                .getColor(
                                        R.color.friends_common_list_item_group_count_default));
            }
        }

        String headUrl = item.headUrl;

        // A row with no URL gets the default bitmap, so a recycled view does not keep the head
        // image of the row it showed before.
        if (!TextUtils.isEmpty(headUrl)) {
            setHeadUrl(holder.headView, headUrl);
        } else {
            holder.headView.setDefaultBitmap();
        }
    }

    /**
     * Plain friend rows in the group layout hide both count views, which group rows turn back on.
     */
    private void bindFriendItem(final ChildGroupViewHolder holder,
            final FriendItem item) {
        holder.nameView.setText(item.name);
        holder.countIcon.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);

        String headUrl = item.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            setHeadUrl(holder.headView, headUrl);
        } else {
            holder.headView.setDefaultBitmap();
        }
    }

    /**
     * Binds a row using the group-child layout: location groups, discussion groups and the
     * remaining items (special items) that share that layout. It returns at once if the recycled
     * view carries a different holder.
     */
    private void bindGroupChildView(final View v, final int groupPosition,
            final int position) {
        if (!(v.getTag() instanceof ChildGroupViewHolder)) {
            return;
        }
        final ChildGroupViewHolder holder = (ChildGroupViewHolder) v.getTag();
        final FriendItem item = getChild(groupPosition, position);

        // The last child of a group shows the full divider line instead of the short right-hand
        // bottom line, closing off the group.
        if (position == getChildrenCount(groupPosition) - 1) {
            holder.bottomLineRight.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLineRight.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.GONE);
        }

        holder.nameView.setText(PinyinSearch.highlightDefault(item));
        // Hidden by default here; the group bind helpers turn the count back on.
        holder.countView.setVisibility(View.GONE);

        // isGroup is checked first, so an item that also has isCommonGroup set is bound as a
        // location group.
        if (item.isGroup) {
            Log.d("zhangsan", "lbsgroup + " + position);
            // A click does nothing without a room or when opened from chat. For the owner's own
            // list it opens the group feed only when not shown as a tab; for others it always
            // opens it. Long.parseLong throws if groupId is not a decimal number.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.groupRoom != null) {
                        if (fromChat) {

                            return;
                        }

                        if (isMe) {

                            boolean userHasJoined = item.groupRoom.lbsgroupHasJoined;
                            if (!fromTab) {
                                LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new LbsGroupFeedFragment.ParamsBuilder(
                                        Long.parseLong(item.groupRoom.groupId));
                                LbsGroupFeedFragment.launch(context,
                                        paramsBuilder);
                            }
                        } else {
                            LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new LbsGroupFeedFragment.ParamsBuilder(
                                    Long.parseLong(item.groupRoom.groupId));
                            LbsGroupFeedFragment.launch(context, paramsBuilder);
                        }

                    }
                }
            });

            bindLbsGroupItem(holder, item);

        } else if (item.isCommonGroup) {
            Log.d("zhangsan", "commonGroup + " + position);

            // A click on a discussion group only writes its room id to the log.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.commonGroupRoom != null) {
                        Log.d("zhangsan", "commonGroup   click,"
                                + item.commonGroupRoom.roomId);
                    }
                }
            });

            bindCommonGroupItem(holder, item);
        } else {
            // Opened from chat, a click finishes the current screen; otherwise the click does
            // nothing.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fromChat) {
                        ((BaseActivity) ExpandableFriendsListAdapter.this.context).finishSelf();
                        return;
                    }

                }
            });
            bindFriendItem(holder, item);
        }
    }

    /**
     * Binds an ordinary friend row: name, optional HTML network line, head image and the click
     * that picks or opens the friend. The holder's images are recycled before anything is rebound.
     */
    private void bindCommonFriendView(View v, final int groupPosition,
            final int position) {

        if (!(v.getTag() instanceof CommonFriendItemViewHolder)) {
            return;
        }
        CommonFriendItemViewHolder holder = (CommonFriendItemViewHolder) v
                .getTag();
        holder.recycleImages();

        final FriendItem item = getChild(groupPosition, position);

        holder.nameView.setText(item.name);
        String network = item.network;

        if (!TextUtils.isEmpty(network)) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(Html.fromHtml(network));
        } else {
            // INVISIBLE keeps the line's space, so rows with and without a network line stay the
            // same height.
            holder.contentView.setVisibility(View.INVISIBLE);
        }

        // These four controls are hidden on every bind, so a recycled view never shows them.
        holder.chatButton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.descView.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.GONE);
        // From chat, the friend's id is stored as the selected user and the screen is finished.
        // Otherwise, the owner's tab calls onFriendSelected, and every other case opens the
        // friend's profile.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                if (fromChat) {
                    Methods.setSelectedUserId(item.userId);
                    ((BaseActivity) ExpandableFriendsListAdapter.this.context)
                            .finishSelf();
                } else {
                    if (isMe && fromTab) {
                        onFriendSelected(item.name, item.userId);
                    } else {
                        openProfile(item.userId, item.name);
                    }
                }
            }
        });

        String headUrl = item.headUrl;
        // With an empty URL no load is started for this bind.
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(holder.headView, headUrl);
        }
    }

    /**
     * Binds a group header. Type 2 shows the owner's display name plus the friend tag, 1 the
     * location group tag, 0 the discussion group tag and 3 the public account tag. Any other type
     * leaves whatever text the recycled view held. The arrow matches the list's current expansion
     * state.
     */
    private void bindGroupView(View v, final int groupPosition) {

        if (!(v.getTag() instanceof ViewHolderGroup)) {
            return;
        }
        final ViewHolderGroup holder = (ViewHolderGroup) v.getTag();
        final ExpandableFriendGroupModel model = getGroup(groupPosition);
        if (model == null) {
            return;
        }
        Log.i("allfriend", " setGroupContentView groupPosition = "
                + groupPosition + " groupModel = " + model.toString());
        switch (model.getType()) {
            case 2:
                holder.nameView.setText(dataHolder.getDisplayName()
                        + context.getResources().getString(
                                R.string.friend_list_friend_group_tag));
                break;
            case 1:
                holder.nameView.setText(context.getResources().getString(
                        R.string.friend_list_lbs_group_tag));
                break;
            case 0:
                holder.nameView.setText(context.getResources().getString(
                        R.string.friend_list_dis_group_tag));
                break;
            case 3:
                holder.nameView.setText(context.getResources().getString(
                        R.string.friend_list_public_account_group_tag));
                break;
            default:
                break;
        }

        // The count comes from the group model and is formatted into the tag-count string
        // resource.
        String countText = String.format(context.getResources().getString(
                R.string.friend_list_tag_count), model.getCount());
        holder.countView.setText(countText);

        if (listView.isGroupExpanded(groupPosition)) {
            holder.arrowView
                    .setImageResource(R.drawable.vc_0_0_1_friends_list_group_item_arrow_expand);
        } else {
            holder.arrowView
                    .setImageResource(R.drawable.vc_0_0_1_friends_list_group_item_arrow_collapse);
        }

        // A new listener replaces the old one on each bind, so a recycled header always acts on
        // its current groupPosition.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                    holder.arrowView
                            .setImageResource(R.drawable.vc_0_0_1_friends_list_group_item_arrow_collapse);
                } else {
                    listView.expandGroup(groupPosition);

                    holder.arrowView
                            .setImageResource(R.drawable.vc_0_0_1_friends_list_group_item_arrow_expand);
                    // After expanding, the group is made the selected one so its header moves to
                    // the top of the list.
                    listView.setSelectedGroup(groupPosition);
                }
            }
        });
    }

    /**
     * Binds an initial-letter separator: the letter, then a grid of names from the separator map
     * entry for this child position. The groupPosition is not part of that key. With no or an
     * empty map it returns after setting the letter, leaving the grid as the recycled view had it.
     */
    private void bindSeparatorView(final View v, final int groupPosition,
            final int position) {

        //边界判定
        if (!(v.getTag() instanceof ViewHolderSeprator)) {
            return;
        }
        final ViewHolderSeprator holder = (ViewHolderSeprator) v.getTag();
        final FriendItem item = getChild(groupPosition, position);
        char c = item.pinyinInitial;
        final String pinyinInitial = String.valueOf(c);
        holder.titleView.setText(pinyinInitial);

        final Map<Integer, String> map = getNameMap(position);

        if (map == null || map.size() == 0) {
            return;
        }

        // Resets the grid to the MATCH_PARENT height and the open icon before deciding what to
        // show; the row count is not used in this branch.
        setGridExpanded(true, holder.titleRightLayout, v, map.size());
        // Four names or fewer fill one row of GRID_COLUMNS, so the open icon is hidden and there
        // is nothing to fold.
        if (map.size() <= 4) {
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            gridParams.weight = 1;
            holder.gridView.setLayoutParams(gridParams);
            holder.openIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.openIcon.setVisibility(View.VISIBLE);
        }
        // Each bind builds a fresh name adapter, passing this adapter so the name cells can call
        // back into it.
        final ExpandableFirstNameAdapter adapter = new ExpandableFirstNameAdapter(
                context, this);
        adapter.setData(map);

        holder.gridView.setAdapter(adapter);

        holder.titleRightLayout.setOnClickListener(new View.OnClickListener() {
            // The state lives in this listener, so every bind starts at false. The first click
            // passes false and gets back true, the next passes true and gets back false, and so
            // on.
            boolean isExpend = false;

            @Override
            public void onClick(View clickView) {
                isExpend = toggleNameGrid(position, clickView, v,
                        adapter, isExpend);
            }
        });
    }

    /**
     * Lays out the grid and icon found by id inside v, and returns the state to pass in on the
     * next call. With true, the grid gets MATCH_PARENT height and the open icon, and it returns
     * false. With false, the grid's height is rows × TITLE_LINE_HEIGHT with the close icon, and it
     * returns true. For example, 10 names give 3 rows.
     */
    public boolean setGridExpanded(boolean isExpend, View openIcon, View v,
            int rows) {
        boolean isExpend2;
        if (isExpend) {
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            gridParams.weight = 1;
            v.findViewById(R.id.grid).setLayoutParams(gridParams);
            ImageView openIcon2 = (ImageView) v
                    .findViewById(R.id.friend_item_open_icon);
            openIcon2
                    .setImageResource(R.drawable.v5_0_1_friend_item_open_icon);
            isExpend2 = false;
        } else {
            int height = CommonFriendListLayoutHolder.TITLE_LINE_HEIGHT
                    * rows;
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, height);
            gridParams.weight = 1;
            v.findViewById(R.id.grid).setLayoutParams(gridParams);
            ImageView openIcon2 = (ImageView) v
                    .findViewById(R.id.friend_item_open_icon);
            openIcon2
                    .setImageResource(R.drawable.v5_0_1_friend_item_close_icon);
            isExpend2 = true;
        }
        return isExpend2;
    }

    @Override
    public FriendItem getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for a position outside the current groups.
        return groups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        FriendItem item = getChild(groupPosition, childPosition);
        if (item.itemType == 0) {
            if (item.isCommonGroup || item.isGroup || item.isSpecialItem) {
                return TYPE_GROUP_CHILD;
            }
            return TYPE_COMMON_FRIEND;
        } else {
            return TYPE_SEPARATOR;
        }
    }

    /**
     * Points at the holder most recently created; each separator view keeps its own holder in its
     * tag, so this field is only overwritten.
     */
    ViewHolderSeprator separatorHolder;

    /**
     * A passed-in view is reused only when non-null, on the premise that the list view returns a
     * view of the same child type. Each bind method still checks the holder class in the tag and
     * skips binding on a mismatch.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View view, ViewGroup parent) {
        final int grouptType = getChildType(groupPosition, childPosition);
        View v = view;
        if (view == null) {
            switch (grouptType) {
                case TYPE_COMMON_FRIEND:
                    v = inflater.inflate(
                            R.layout.vc_0_0_1_common_friends_list_item, null);
                    CommonFriendItemViewHolder cHolder = new CommonFriendItemViewHolder();
                    cHolder.bindViews(v);
                    v.setTag(cHolder);
                    break;
                case TYPE_GROUP_CHILD:
                    v = (LinearLayout) this.inflater
                            .inflate(
                                    R.layout.vc_0_0_1_friends_expandable_list_child_group_item_layout,
                                    null);
                    final ChildGroupViewHolder holder = new ChildGroupViewHolder();
                    holder.nameView = (TextView) v.findViewById(R.id.name);
                    holder.countIcon = (ImageView) v
                            .findViewById(R.id.group_count_icon);
                    holder.countView = (TextView) v
                            .findViewById(R.id.group_count);
                    holder.dividerLine = v.findViewById(R.id.divider_line);
                    holder.bottomLineRight = v
                            .findViewById(R.id.group_buttom_line_right);
                    holder.headView = (ChatGroupHeadView) v
                            .findViewById(R.id.headphoto);
                    v.setTag(holder);
                    break;
                case TYPE_SEPARATOR:
                    separatorHolder = new ViewHolderSeprator();
                    v = (LinearLayout) this.inflater.inflate(
                            R.layout.v5_0_1_friend_item_title, null);
                    separatorHolder.titleView = (TextView) v
                            .findViewById(R.id.textSeparator);
                    separatorHolder.openIcon = (ImageView) v
                            .findViewById(R.id.friend_item_open_icon);
                    separatorHolder.gridView = (GridView) v
                            .findViewById(R.id.grid);
                    separatorHolder.titleRightLayout = (LinearLayout) v
                            .findViewById(R.id.title_right_layout);
                    v.setTag(separatorHolder);
                    break;
            }

        }
        switch (grouptType) {
            case TYPE_COMMON_FRIEND:
                bindCommonFriendView(v, groupPosition, childPosition);
                break;
            case TYPE_GROUP_CHILD:
                bindGroupChildView(v, groupPosition, childPosition);
                break;
            case TYPE_SEPARATOR:
                bindSeparatorView(v, groupPosition, childPosition);
                break;
        }
        return v;
    }

    @Override
    public int getChildTypeCount() {
        // Must stay equal to the number of distinct values getChildType can return.
        return 3;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's index, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Ceiling division by GRID_COLUMNS: 8 names give 2 rows, 9 give 3 and 0 give 0.
     */
    public int getRowCount(int count) {
        int base = count / GRID_COLUMNS;
        if (count % GRID_COLUMNS != 0) {
            base++;
        }
        return base;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getChildCount();
    }

    @Override
    public ExpandableFriendGroupModel getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Like separatorHolder, only the latest header holder is kept here; each view keeps its own in
     * its tag.
     */
    ViewHolderGroup groupHolder;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
            ViewGroup parent) {
        View v = view;
        if (view == null) {
            groupHolder = new ViewHolderGroup();
            v = inflater.inflate(
                    R.layout.vc_0_0_1_friend_list_group_item, null);
            groupHolder.nameView = (TextView) v
                    .findViewById(R.id.friend_list_group_item_name);
            groupHolder.countView = (TextView) v
                    .findViewById(R.id.friend_list_group_item_count);
            groupHolder.arrowView = (ImageView) v
                    .findViewById(R.id.friend_list_item_arrow);
            v.setTag(groupHolder);
        }
        bindGroupView(v, groupPosition);

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        //特殊符号的索引对应分组本身的位置
        if (sectionIndex == '$' || sectionIndex == '@' || sectionIndex == '&') {
            int groupCount = getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (sectionIndex == getGroup(i).getSymbol()) {
                    return i;
                }
            }
        }

        ExpandableFriendGroupModel group = getFriendGroup();
        if (group == null) {
            return -1;
        }
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FriendItem item = group.getChild(i);
            if (item.pinyinInitial == sectionIndex) {
                Log.i("newfriend", "getPositionForSection i = " + i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Reads the data holder's current separator map, keyed by child position, and returns null
     * when that position has no entry.
     */
    public Map<Integer, String> getNameMap(int position) {
        return dataHolder.getSeparatorMap().get(position);
    }

    /**
     * Scans under a lock on the groups list and returns the first group of type 2, or null if none
     * exists.
     */
    public ExpandableFriendGroupModel getFriendGroup() {
        synchronized (groups) {
            int count = getGroupCount();
            if (count > 0) {
                for (ExpandableFriendGroupModel group : groups) {
                    if (group.getType() == 2) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the first type-2 group, or 0 when there is none, so callers cannot tell
     * a missing group from one in the first slot.
     */
    public int getFriendGroupIndex() {
        synchronized (groups) {
            int count = getGroupCount();
            if (count > 0) {
                for (ExpandableFriendGroupModel group : groups) {
                    if (group.getType() == 2) {
                        return groups.indexOf(group);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Rebuilds all four local copies from the data holder and then notifies the list view, which,
     * as with any adapter, should happen on the UI thread.
     */
    public void refreshData() {

        groups.clear();
        indexKeys.clear();
        indexLabels.clear();
        firstNameMap.clear();

        groups.addAll(dataHolder.getGroups());
        indexKeys.addAll(dataHolder.getSeparatorKeys());
        indexLabels.addAll(dataHolder.getTitles());
        firstNameMap.putAll(dataHolder.getSeparatorMap());

        this.notifyDataSetChanged();
    }

    /**
     * Maps with four names or fewer, or none at all, return the state unchanged because there is
     * nothing to fold. Otherwise it resizes the grid to its row count, refreshes the name adapter
     * and returns the state the caller stores for the next click.
     */
    public boolean toggleNameGrid(int position, View openIcon, View v,
            ExpandableFirstNameAdapter adapter, boolean isExpend) {
        final Map<Integer, String> map = getNameMap(position);
        if (map == null || map.size() <= 4) {
            return isExpend;
        } else {
            int rows = getRowCount(map.size());
            isExpend = setGridExpanded(isExpend, openIcon, v, rows);
            adapter.notifyDataSetChanged();
        }
        return isExpend;
    }

    /**
     * View lookups for a group header, kept in its tag.
     */
    private class ViewHolderGroup {

        TextView nameView;
        TextView countView;
        ImageView arrowView;

    };

    /**
     * View lookups for a letter separator row, kept in its tag.
     */
    private class ViewHolderSeprator {
        TextView titleView;
        ImageView openIcon;
        GridView gridView;
        LinearLayout titleRightLayout;
    };

    /**
     * View lookups for a row using the group-child layout.
     */
    class ChildGroupViewHolder {

        TextView nameView;
        ImageView countIcon;
        TextView countView;
        View dividerLine;
        ChatGroupHeadView headView;
        View bottomLineRight;
    }

    /**
     * An empty URL leaves the head view untouched; callers set the default bitmap themselves in
     * that case.
     */
    protected void setHeadUrl(final ChatGroupHeadView headView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        headView.setUrl(url);
    }

    /**
     * Uses the default head drawable both while loading and when the load fails.
     */
    protected void loadHeadImage(final AutoAttachRecyclingImageView headImg,
            final String headUrl) {
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        headImg.loadImage(headUrl, options, null);
    }

    /**
     * Makes a name cell in the first-name grid scroll the list to its child. The position is a
     * child index in the type-2 group. For position 12, the key "11" is checked in indexKeys, and
     * a match resets the pinned separator's grid through setGridExpanded with true.
     */
    public void setNameClickListener(final ExpandableFirstNameAdapter.NameViewHolder holder,
            final int position) {

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                int selection = position;
                Log.i("newfriend", "--on click name " + position);

                //点击统计
                Methods.logClick(String.valueOf(10130));
                // The click is logged with a fixed numeric code before the scroll.
                String sepertator = "" + (position - 1);
                if (indexKeys.contains(sepertator)) {
                    setGridExpanded(true, layoutHolder.separatorRightLayout,
                            layoutHolder.separatorLayout, 0);
                }
                int firstNameHeight = layoutHolder.separatorLayout.getHeight();
                // An unmeasured separator reports height 0, so one title line's height is used
                // instead.
                if (firstNameHeight == 0) {
                    firstNameHeight = CommonFriendListLayoutHolder.TITLE_LINE_HEIGHT;
                }

                Log.i("newfriend",
                        "--on click setSelectionFromTop selection = "
                                + selection);

                // The child index is packed with the friend group's index and converted to a flat
                // position, because setSelectionFromTop takes flat list positions.
                long pos = ExpandableListView.getPackedPositionForChild(
                        getFriendGroupIndex(), selection);
                int fPos = listView.getFlatListPosition(pos);
                Log.i("newfriend",
                        "--on click setSelectionFromTop flatPosition = " + fPos);
                // The offset of the separator height plus the group title height places the target
                // row just below both pinned headers.
                listView.setSelectionFromTop(fPos,
                        firstNameHeight + CommonFriendListLayoutHolder.GROUP_TITLE_HEIGHT);
                Log.i("newfriend", "--from top y==" + firstNameHeight);
                // Scrolls by one pixel with zero duration right after the jump.
                listView.smoothScrollBy(1, 0);

                // Sets the pinned separator's top margin to the group title height so it sits
                // under the pinned group header.
                layoutHolder.separatorParams.setMargins(0,
                        CommonFriendListLayoutHolder.GROUP_TITLE_HEIGHT, 0, 0);
            }
        });
    }

}
