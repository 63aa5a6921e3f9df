/*
 * Adapts the shared friend-list adapter to show four row kinds: friend rows, section titles,
 * followed accounts and groups. getItemViewType turns plain rows (type 0) into type 2 while
 * focusMode is set. getView then creates or reuses a holder suited to that type and passes the row
 * to one binder per type. Friend and followed-account rows share one layout and holder class, and
 * both binders call updateDividerVisibility, which looks at the next item to choose between a full
 * divider and a short right line. Group rows use GroupHolder and decide their dividers from
 * whether they are the last row.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.utils.PinyinSearch;

public class MyRelationFriendAdapter extends CommonFriendListAdapter {
    /**
     * Points to the GroupHolder of the most recent group row that getView created or reused; each
     * group row overwrites it, so it only ever reflects the last one handled.
     */
    GroupHolder currentGroupHolder = null;

    public MyRelationFriendAdapter(Activity activity,
            CommonFriendListDataHolder mContactData,
            CommonFriendListView mListView,
            CommonFriendListLayoutHolder baseFriendListLayout) {
        super(activity, mContactData, mListView, baseFriendListLayout);
        // Starts the shared data holder at group type 0; bindFriendItemView compares this value
        // with 13 when deciding the check box.
        dataHolder.setGroupType(0);
    }

    /** 关注列表：普通行按关注账号(类型2)显示 */
    public boolean focusMode;

    /**
     * Changing the flag changes the view type of every plain row, so the list is refreshed to
     * rebind those rows with the other binder.
     */
    public void setFocusMode(boolean focusMode) {
        this.focusMode = focusMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 is remapped: with focusMode on, a row the base adapter reports as 0 becomes
        // 2 and is bound by bindFollowCountView, which shows a follow count instead of the network
        // text; types 1 and 3 pass through unchanged.
        int type = super.getItemViewType(position);
        if (focusMode && type == 0) {
            return 2;
        }
        return type;
    }

    // View types: 0 friend item, 1 section title, 2 followed account, 3 group
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A fresh view gets its layout for the type and a matching holder stored as its tag; both
        // friend-style holders record the row position in viewType.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(
                            R.layout.vc_0_0_1_common_friends_list_item, null);
                    CommonFriendItemViewHolder friendItemViewHolder = new CommonFriendItemViewHolder();
                    friendItemViewHolder.viewType = position;
                    friendItemViewHolder.bindViews(convertView);
                    convertView.setTag(friendItemViewHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(
                            R.layout.v5_0_1_friend_item_title, null);
                    separatorHolder = new ViewHolderSeprator();
                    separatorHolder.bindViews(convertView);
                    convertView.setTag(separatorHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(
                            R.layout.vc_0_0_1_common_friends_list_item, null);
                    CommonFriendItemViewHolder cityViewHolder = new CommonFriendItemViewHolder();
                    cityViewHolder.viewType = position;
                    cityViewHolder.bindViews(convertView);
                    convertView.setTag(cityViewHolder);
                    break;
                case 3:
                    convertView = inflater.inflate(
                            R.layout.myrelation_group_layout, null);
                    currentGroupHolder = new GroupHolder(convertView);
                    convertView.setTag(currentGroupHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A reused view's tag is checked with instanceof before the cast, so a view of another
            // kind is not cast and raises no ClassCastException; the binder below repeats the
            // check and returns early on a mismatch.
            Object obj = convertView.getTag();
            switch (type) {
                case 0:
                    if (!(obj instanceof CommonFriendItemViewHolder))
                        break;
                    CommonFriendItemViewHolder oldFriendItemViewHolder = (CommonFriendItemViewHolder) obj;
                    oldFriendItemViewHolder.viewType = position;
                    break;
                case 2:
                    if (!(obj instanceof CommonFriendItemViewHolder) )
                        break;
                    CommonFriendItemViewHolder oldCityViewHolder = (CommonFriendItemViewHolder) obj;
                    oldCityViewHolder.viewType = position;
                    break;
                case 3:
                    if (!(obj instanceof GroupHolder))
                        break;
                    currentGroupHolder = (GroupHolder) obj;
                    currentGroupHolder.groupPosition = position;
                    break;
                case 1:
                    if (!(obj instanceof ViewHolderSeprator))
                        break;
                    separatorHolder = (ViewHolderSeprator) obj;
                default:
                    break;
            }
        }
        // Binding runs for new and reused views alike, and each binder reads the holder back from
        // the tag itself.
        switch (type) {
            case 3:
                bindGroupView(convertView, position);
                break;
            case 1:
                bindSeparator(convertView, position);
                break;
            case 2:
                bindFollowCountView(convertView, position);
                break;
            case 0:
                bindFriendItemView(convertView, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Fills a friend row: the name is highlighted through PinyinSearch, the network text is
     * rendered as HTML, and the head image is loaded only when headUrl is non-empty.
     */
    private void bindFriendItemView(View convertView, int position) {
        CommonFriendItemViewHolder itemViewHolder = null;
        if (convertView != null
                && convertView.getTag() instanceof CommonFriendItemViewHolder) {
            itemViewHolder = (CommonFriendItemViewHolder) convertView.getTag();
        }
        if (itemViewHolder == null) {
            return;
        }
        FriendItem friendItem = getItem(position);
        itemViewHolder.nameView.setText(PinyinSearch.highlightDefault(friendItem));
        itemViewHolder.recycleImages();
        updateDividerVisibility(position, itemViewHolder);
        String signature = friendItem.network;
        if (!TextUtils.isEmpty(signature)) {
            itemViewHolder.contentView.setText(Html.fromHtml(signature));
            itemViewHolder.contentView.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the text's space in the layout, so rows without
            // network text keep the same height.
            itemViewHolder.contentView.setVisibility(View.INVISIBLE);
        }
        itemViewHolder.chatButton.setVisibility(View.GONE);
        itemViewHolder.checkBox.setVisibility(View.GONE);
        itemViewHolder.descView.setVisibility(View.GONE);
        itemViewHolder.actionButton.setVisibility(View.GONE);
        // The map value is read into a Boolean and only used when present, so a uid missing from
        // checkedByUid counts as unchecked and nothing null is unboxed.
        Boolean checked = false;
        if (dataHolder.checkedByUid.get(friendItem.userId) != null) {
            checked = dataHolder.checkedByUid.get(friendItem.userId);
        }
        if (checked) {
            itemViewHolder.checkBox.setChecked(true);
        } else {
            itemViewHolder.checkBox.setChecked(false);
        }
        if (dataHolder.getGroupType() == 13) {
            itemViewHolder.checkBox.setVisibility(View.GONE);
        }
        String headUrl = friendItem.headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(itemViewHolder.headView, friendItem.flexHeadUrl);
        }
    }

    /**
     * Fills a followed-account row. The item is cast to FriendItem for its follow fields, and
     * contentView is always visible: followCount 12 shows "12关注", while 0 or a negative count
     * shows "0关注". The auth icon comes from StarUtil using isRedHost and isStar.
     */
    private void bindFollowCountView(View convertView, int position) {
        CommonFriendItemViewHolder itemViewHolder = null;
        if (convertView != null
                && convertView.getTag() instanceof CommonFriendItemViewHolder) {
            itemViewHolder = (CommonFriendItemViewHolder) convertView.getTag();
        }
        if (itemViewHolder == null) {
            return;
        }
        updateDividerVisibility(position, itemViewHolder);

        BaseSearchItem friendItem = getItem(position);
        itemViewHolder.nameView.setText(friendItem.name);
        itemViewHolder.recycleImages();
        FriendItem followUser = (FriendItem) friendItem;
        if (followUser.followCount > 0) {
            itemViewHolder.contentView.setText(followUser.followCount + "关注");
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.contentView.setText("0关注");
            itemViewHolder.contentView.setVisibility(View.VISIBLE);
        }
        itemViewHolder.chatButton.setVisibility(View.GONE);
        itemViewHolder.checkBox.setVisibility(View.GONE);
        itemViewHolder.descView.setVisibility(View.GONE);
        itemViewHolder.actionButton.setVisibility(View.GONE);
        String headUrl = ((FriendItem) friendItem).headUrl;
        if (!TextUtils.isEmpty(headUrl)) {
            loadHeadImage(itemViewHolder.headView, headUrl);
        }
        StarUtil.setAuthIcon(itemViewHolder.authIcon, followUser.isRedHost, followUser.isStar);
    }

    /**
     * Fills a group row. The old photo is cleared first so a recycled view does not keep the
     * previous group's picture while the new one loads. The member count is shown as plain digits.
     * The last row shows the bottom divider and hides the group line; every other row does the
     * opposite.
     */
    private void bindGroupView(View convertView, int position) {
        GroupHolder itemViewHolder = null;
        if (convertView != null
                && convertView.getTag() instanceof GroupHolder) {
            itemViewHolder = (GroupHolder) convertView.getTag();
        }
        if (itemViewHolder == null) {
            return;
        }
        itemViewHolder.clearPhoto();
        FriendItem groupItem = getItem(position);
        itemViewHolder.groupDescription.setText(groupItem.groupDescription);
        itemViewHolder.groupName.setText(groupItem.groupName);
        itemViewHolder.userCountView.setText("" + groupItem.groupMembersCount);
        loadHeadImage(itemViewHolder.photo, groupItem.groupImgUrl);
        if (position == getCount() - 1) {
            itemViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            itemViewHolder.groupLine.setVisibility(View.GONE);
        } else {
            itemViewHolder.bottomDivider.setVisibility(View.GONE);
            itemViewHolder.groupLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the views of one inflated group layout, so they are looked up once per view.
     * groupPosition is set only when getView reuses a view, so a newly created holder keeps 0.
     */
    static class GroupHolder {
        TextView groupName;
        TextView groupDescription;
        TextView userCountView;
        RoundedImageView photo;
        View bottomDivider;
        View groupLine;

        int groupPosition;

        GroupHolder(View v) {
            photo = (RoundedImageView) v
                    .findViewById(R.id.profile_details_2015_photo);
            groupName = (TextView) v.findViewById(R.id.myrelation_group_name);
            groupDescription = (TextView) v
                    .findViewById(R.id.myrelation_group_discription);
            userCountView = (TextView) v
                    .findViewById(R.id.myrelation_group_user_count);
            groupLine = v.findViewById(R.id.myrelation_group_line);
            bottomDivider = v.findViewById(R.id.my_relation_group_buttom);

        }


        public void clearPhoto() {
            // The null check keeps clearing harmless when the layout has no view with that photo
            // id.
            if (photo != null) {
                photo.setImageBitmap(null);
            }
        }

    }

    /**
     * Decides the divider for friend-style rows. The last row, for example position 4 of 5, shows
     * the full divider and hides the right line. Otherwise the next item is checked: a null name
     * shows the full divider, and a named item shows only the right line. If getItem returns null
     * for the next position, neither view is changed.
     */
    private void updateDividerVisibility(int position, CommonFriendItemViewHolder viewHolder) {
        BaseSearchItem nextDivider = null;
        if (position != getCount() - 1) {
            nextDivider = getItem(position + 1);
        }
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.rightLine.setVisibility(View.GONE);

        } else if (nextDivider != null) {
            if (nextDivider.name == null) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
                viewHolder.rightLine.setVisibility(View.GONE);

            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
                viewHolder.rightLine.setVisibility(View.VISIBLE);

            }

        }
    }
}
