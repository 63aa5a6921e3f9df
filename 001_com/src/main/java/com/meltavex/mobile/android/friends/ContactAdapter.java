/*
 * Feeds a ContactListView with rows from a ChatContactData: profile rows, first-letter separator
 * rows that hold a grid of names, and title rows. getView inflates or reuses a row by view type.
 * bindItemView then fills each profile row according to its item type and attaches the
 * ContactAdapter$N click listeners, which call back into openChat, showActionMenu,
 * toggleSectionLayout or layout.fragment, so the fragment's class must match the row types shown.
 * Selection state lives in the static checkedMap and in selectedIds, and avatars come from
 * ImagePool's cache or are requested through loadUrlForAdapter. release nulls the context, so it
 * must be the last call.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContactContentFragment;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ActionItem;
import com.meltavex.mobile.android.view.QuickAction;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * bindItemView sets this to false whenever a row's avatar was not cached and a load had to be
	 * requested.
	 */
	public boolean imageReady = true;
	
	Context context;
	private LayoutInflater inflater;

	ContactListView listView;

	private FriendOnscrollListener scrollListener;
	private FriendOnTouchListener touchListener;
	private GridView gridView;

	int lastPosition;

	/**
	 * These are view types returned by getItemViewType; getView matches 1 and 2 as literals rather
	 * than through these names.
	 */
	private final static int TYPE_PROFILE = 0;
	private static int TYPE_SEPARATOR = 1;
	private static int TYPE_TITLE = 2;
	private static int TYPE_SHARED = 3;

	BaseFriendListLayout layout;

	/**
	 * Sections with more than 5 names get a toggle icon and can expand, and their height is
	 * counted in pages of 5 names.
	 */
	private static int GROUP_SIZE = 5;

	private EditText searchBox;

	private ChatContactData data;
	private boolean loading;
	private Handler handler;

	/**
	 * The scroll listener needs the list, this adapter, the data and the layout. context must be
	 * an Activity, because the inflater is taken from it and later used by getView.
	 */
	public ContactAdapter(Activity context, ChatContactData data,
			ContactListView ListView, EditText text,
			BaseFriendListLayout layout) {
		new ContactAdapter$15(this);
		this.context = context;
		this.data = data;
		this.layout = layout;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = ListView;
		this.scrollListener = new FriendOnscrollListener(this.listView, this,
				data, layout);
		new FriendOnTouchListener(text, this.context);
		this.listView.setOnScrollListener(this.scrollListener);
	}

	/**
	 * Maps each uid to a Boolean checked flag. Type 8 rows unbox the flag directly, so every uid
	 * shown in such a row needs an entry, or binding throws a NullPointerException.
	 */
	public static Map checkedMap = new HashMap();

	/**
	 * 将列表中所有好友的选中状态重置为未选中
	 * 
	 * @param friendList
	 */
	public static void resetCheckedMap(List<FriendItem> friendList) {
		// A new map is created instead of clearing the old one, so anyone still holding the
		// previous map keeps its old contents. Null entries in the list are skipped, and a null
		// list leaves the map empty.
		checkedMap = new HashMap();
		if (friendList == null)
			return;
		for (FriendItem item : friendList) {
			if (item == null)
				continue;
			checkedMap.put(item.getUid(), false);

		}
	}

	/**
	 * Returns the live list, so changes made by the caller show up the next time a row is bound.
	 */
	public final List getSelectedIds() {
		return selectedIds;
	}

	private Map getSectionFriends(int position) {
		Object obj = data.getSectionIndex().get(position);
		return (Map) obj;
	}

	/**
	 * Opens a chat only when the bt_switch_chat flag in the setting preferences is true or unset.
	 * The Bundle keys HEAD_URL, UID, NAME and ISCONTACT are what the chat fragment receives.
	 */
	public final void openChat(String headUrl, String name, long uid,
			boolean isContact) {
		SharedPreferences preferences = this.context.getSharedPreferences(
				"setting", 0);
		if (preferences.getBoolean("bt_switch_chat", true)) {
			Bundle args = new Bundle();
			args.putString("HEAD_URL", headUrl);
			args.putLong("UID", uid);
			args.putString("NAME", name);
			args.putBoolean("ISCONTACT", isContact);
			CommonResizeActivity.show(context, ChatContentFragment.class,
					args, true, false, -1);
		}
	}

	/**
	 * Builds a popup on the anchor view. The talk item always opens a chat. The call and SMS items
	 * get their normal icons and listeners only when the friend has a phone number, and then the
	 * popup's title shows that number. Without a number they show disabled icons and nothing
	 * happens on tap. The method always returns false.
	 */
	public final boolean showActionMenu(View anchor, final FriendItem friendItem) {
		QuickAction quickAction = new QuickAction(anchor);

		ActionItem addItem = new ActionItem();

		addItem.setIcon(context.getResources().getDrawable(
				R.drawable.contact_profile_more_item_bg));
		addItem.setTitle(context.getResources().getString(R.string.contactlabel_talk));
		quickAction.addActionItem(addItem);
		addItem.setOnClickListener(new ContactAdapter$12(this, friendItem));

		ActionItem callItem = new ActionItem();

		ActionItem smsItem = new ActionItem();
		
		quickAction.addActionItem(callItem);
		callItem.setTitle(context.getResources().getString(R.string.contactlabel_call));
		smsItem.setTitle(context.getResources().getString(R.string.contactlabel_msg));
		if (TextUtils.isEmpty(friendItem.getPhoneNumber())) {
			callItem.setIcon(context.getResources().getDrawable(
					R.drawable.layout_popup_call_disable));
			smsItem.setIcon(context.getResources().getDrawable(
					R.drawable.layout_popup_message_disable));
		} else {
			quickAction.setTitle(friendItem.getPhoneNumber());
			callItem.setIcon(context.getResources().getDrawable(
					R.drawable.layout_popup_call_normal));
			smsItem.setIcon(context.getResources().getDrawable(
					R.drawable.layout_popup_message_normal));
			callItem.setOnClickListener(new ContactAdapter$13(this, friendItem));
			smsItem.setOnClickListener(new ContactAdapter$14(this, friendItem));
		}

		quickAction.show(4);

		return false;
	}

	/**
	 * 选择状态设置，当前不做任何处理
	 * 
	 * @param canSelected
	 */
	public final void setSelectable(boolean canSelected) {
	}

	/**
	 * Leaves a section unchanged and returns isDown when it is missing or has 5 names or fewer.
	 * Otherwise it flips the section's layout and refreshes the grid. For example, 12 names give 3
	 * pages, and the returned flag is the opposite of the one passed in.
	 */
	public final boolean expandSection(int position, View partition,
			View group, FirstNameAdapter firstNameAdapter, boolean isDown) {

		Map sectionFriends = getSectionFriends(position);
		if (sectionFriends == null || sectionFriends.size() <= GROUP_SIZE) {
			return isDown;
		}
		int pageCount = pageCount(sectionFriends.size());
		isDown = toggleSectionLayout(isDown, partition, group, pageCount);
		firstNameAdapter.notifyDataSetChanged();

		return isDown;
	}

	/**
	 * Ceiling division by GROUP_SIZE: 10 names give 2 pages, 11 give 3, and 0 gives 0.
	 */
	private static int pageCount(int length) {

		if (length % GROUP_SIZE == 0) {
			return length / GROUP_SIZE;
		} else {
			return length / GROUP_SIZE + 1;
		}
	}

	public final void bindNameHolder(FirstNameAdapter$NameViewHolder holder,
			final int position) {
		holder.nameView.setOnClickListener(new ContactAdapter$11(this, position));
	}

	/**
	 * Works only on rows whose tag is a ContactAdapter$ViewHolder; other rows are left untouched.
	 */
	private void bindItemView(View view, final int position) {
		if (!(view.getTag() instanceof ContactAdapter$ViewHolder)) {
			return;
		}
		final ContactAdapter$ViewHolder holder = (ContactAdapter$ViewHolder) view.getTag();
		holder.refreshAvatar();
		int nextPosition = position + 1;
		// The divider shows unless the next row starts a section or this is the last row, but
		// while filtering it always shows. For example, with 5 rows, position 4 gives nextPosition
		// 5, which equals the count, so the divider is hidden.
		if (!listView.sectionNames.contains("" + nextPosition)
				&& nextPosition != getCount()
				|| data.filtering) {
			holder.dividerLayout.setVisibility(View.VISIBLE);
		} else {
			holder.dividerLayout.setVisibility(View.GONE);
		}
		final FriendItem friendItem = data.getItem(position);
		holder.nameView.setText(PinyinSearch.getDisplayName(friendItem));
		// A recycled row may still carry a disabled action button from an applied-for friend, so
		// the enabled state and text colour are reset before each bind.
		holder.actionButton.setEnabled(true);
		holder.actionButton.setTextColor(context.getResources().getColor(
				R.color.contactsinvitemBtn_text_bg));
		// Each item type sets its own subtitle, icons, button and row click. Any other type gets
		// only the name, avatar and divider set here.
		switch (friendItem.getType()) {
		case 0:
			view.setOnClickListener(new ContactAdapter$2(this, friendItem));
			holder.subtitleView.setText(friendItem.getDescription());
			holder.subtitleView.setVisibility(View.VISIBLE);
			// Group id 0 or the viewer's own id means the viewer's own list: the row shows a
			// contact icon when a phone number exists and an add area that opens the action menu.
			// Any other group shows a talk button for friends, and for anyone else an add button,
			// or a disabled apply label once the uid is in selectedIds. The viewer's own row hides
			// the button.
			if (layout.contactGroupId == 0
					|| layout.contactGroupId == Variables.user_id) {
				if (!TextUtils.isEmpty(friendItem.getPhoneNumber())) {
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon
							.setImageResource(R.drawable.all_friend_contact);
				} else {
					holder.statusIcon.setVisibility(View.GONE);
				}

				holder.addLayout.setVisibility(View.VISIBLE);
				holder.addLayout
						.setOnClickListener(new ContactAdapter$3(this, holder, friendItem));
			} else {
				if (friendItem.isMyFriend()) {
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText(context.getResources()
							.getString(R.string.contactlabel_talk));
					holder.actionButton
							.setOnClickListener(new ContactAdapter$4(this, friendItem));
				} else {
					if (!selectedIds.contains(friendItem.getUid())) {
						holder.actionButton.setText(context.getResources()
								.getString(R.string.contactlabel_add));
						holder.actionButton
								.setOnClickListener(new ContactAdapter$5(this, friendItem));
					} else {
						holder.actionButton.setEnabled(false);
						holder.actionButton.setTextColor(context.getResources()
								.getColor(R.color.disabled_text_color));
						holder.actionButton.setText(context.getResources()
								.getString(R.string.contactlabel_apply));
					}
					if (friendItem.getUid() == Variables.user_id) {
						holder.actionButton.setVisibility(View.GONE);
					} else {
						holder.actionButton.setVisibility(View.VISIBLE);
					}
				}
			}
			// Unlike ContactAdapter$2, this cast is not checked, so type 0 rows can only be bound
			// while layout.fragment is an AllFriendsContentFragment.
			if (((AllFriendsContentFragment) layout.fragment).isOnlineOnly) {
				applyStateIcon(friendItem, holder);
			} else {
				holder.stateIcon.setVisibility(View.GONE);
				holder.hintView.setVisibility(View.GONE);
			}
			break;
		case 1:
			view.setOnClickListener(new ContactAdapter$7(this, friendItem));
			// Gender 0 hides the icon, and 1 and 2 pick the two gendered icons. Any other value
			// leaves the icon as the recycled row had it.
			switch (friendItem.getGender()) {
			case 0:
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case 1:
				holder.statusIcon.setImageResource(R.drawable.nearby_male);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.statusIcon.setImageResource(R.drawable.nearby_femal);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			}
			holder.subtitleView.setText(context.getResources().getString(
					R.string.nearby_people_location_key)
					+ friendItem.getLocation());
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.extraView.setText(context.getResources()
					.getString(R.string.nearby_people_distance_key)
					+ friendItem.getDistance());
			holder.extraView.setVisibility(View.VISIBLE);
			break;
		case 3:
			view.setOnClickListener(new ContactAdapter$9(this, friendItem));
			holder.subtitleView.setText(friendItem.getDescription());
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText(context.getResources().getString(
					R.string.contactlabel_talk));
			holder.actionButton.setOnClickListener(new ContactAdapter$10(this, friendItem));
			break;
		case 7:
			holder.subtitleView.setVisibility(View.INVISIBLE);
			view.setOnClickListener(new ContactAdapter$6(this, friendItem));
			// Type 7 rows require layout.fragment to be a ChatContactContentFragment; its
			// showStateIcon flag decides whether state icons appear.
			if (((ChatContactContentFragment) (Object) layout.fragment).showStateIcon) {
				applyStateIcon(friendItem, holder);
			} else {
				holder.stateIcon.setVisibility(View.GONE);
				holder.hintView.setVisibility(View.GONE);
			}
			break;
		case 8:
			holder.actionButton.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.INVISIBLE);
		    
		    // Converts dp to pixels with rounding. At density 1.5, 4 * 1.5 + 0.5 = 6.5 becomes 6
		    // px, and 10 * 1.5 + 0.5 = 15.5 becomes 15 px.
		    int dimenProfileAvatarToTopS = (int) (4 * Variables.density  + 0.5);
            int dimenProfileAvatarToTopL = (int) (10 * Variables.density  + 0.5);
           
            holder.nameView.setPadding(0, dimenProfileAvatarToTopL, 0, 0);
            holder.avatar.setPadding(0, dimenProfileAvatarToTopS, 0, 0);
            // Only checked uids show the check button, and the cast unboxes the stored Boolean.
            if ((Boolean)checkedMap.get(friendItem.getUid())) {
                holder.checkButton.setVisibility(View.VISIBLE);
            } else {
                holder.checkButton.setVisibility(View.GONE);
            }
            view.setOnClickListener(new ContactAdapter$8(this, position));
            break;
		}
		String headUrl = friendItem.getHeadUrl();
		holder.avatar.setTag(friendItem.getUid());
		// A cached bitmap is shown at once. Otherwise the default avatar from refreshAvatar stays
		// visible, and a load is requested with this adapter passed along.
		Bitmap cachedBitmap = ImagePool.getCachedBitmap(headUrl);
		if (cachedBitmap != null) {
			holder.avatar.setImageBitmap(ImagePool
					.toDisplayBitmap(cachedBitmap));
		} else {
			Bitmap defaultAvatar = Variables.defaultAvatar;
			imageReady = false;
			ImagePool.loadUrlForAdapter(friendItem.getHeadUrl(), this);
		}
	}

	/**
	 * Maps a duration state to an icon: 10 hides the icon but keeps its space, 12 and 14 show the
	 * car-mode image, and 18 shows the work-mode image. Other states leave the icon and hint as
	 * they were.
	 */
	private static void applyStateIcon(FriendItem friendItem, ContactAdapter$ViewHolder holder) {
		switch (friendItem.getDurationState()) {
		case 10:
			holder.stateIcon.setVisibility(View.INVISIBLE);
			break;
		case 12:
			holder.stateIcon.setImageResource(R.drawable.profile_car_mode);
			holder.stateIcon.setVisibility(View.VISIBLE);
			break;
		case 14:
			holder.stateIcon.setImageResource(R.drawable.profile_car_mode);
			holder.stateIcon.setVisibility(View.VISIBLE);
			break;
		case 18:
			holder.stateIcon.setImageResource(R.drawable.profile_work_mode);
			holder.stateIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public final void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the opposite of isDown. When isDown is true, the group's second child fills its
	 * parent, the header loses its background, and the arrow points down. When it is false, the
	 * child's height becomes pageCount * dimenPadding, for example 3 * 40 = 120 px, and the header
	 * turns coloured with white text and a right arrow. partition needs a TextView at child 0 and
	 * an ImageView at child 1.
	 */
	public final boolean toggleSectionLayout(boolean isDown, View partition,
			View group, int pageCount) {
		if (isDown) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			((ViewGroup) group).getChildAt(1).setLayoutParams(params);
			partition.setBackgroundResource(0);
			((TextView) ((ViewGroup) partition).getChildAt(0))
					.setTextColor(context.getResources().getColor(
							R.color.title_text_color));
			((ImageView) ((ViewGroup) partition).getChildAt(1))
					.setImageResource(R.drawable.down);
			isDown = false;
		} else {
			int expandHeight = pageCount
					* layout.dimenPadding;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, expandHeight);
			((ViewGroup) group).getChildAt(1).setLayoutParams(params);
			partition.setBackgroundColor(context.getResources().getColor(
					R.color.title_section));
			((TextView) ((ViewGroup) partition).getChildAt(0))
					.setTextColor(Color.WHITE);
			((ImageView) ((ViewGroup) partition).getChildAt(1))
					.setImageResource(R.drawable.right);
			isDown = true;
		}
		return isDown;
	}

	/**
	 * After this call getView and showActionMenu would hit a null context, so it belongs only
	 * where the adapter is no longer used.
	 */
	public final void release() {
		this.context = null;
		this.inflater = null;
	}

	/**
	 * getView reassigns these holders on every separator or title row before binding, so each bind
	 * uses the holder of the row being drawn.
	 */
	private ContactAdapter$ViewHolderSeprator separatorHolder;
	private ContactAdapter$ViewHolderAtTitle titleHolder;

	/**
	 * Holds the uids that already have an add request pending; bindItemView shows those rows with
	 * a disabled apply label.
	 */
	private List selectedIds = new ArrayList();

	@Override
	public int getCount() {
		return this.data.getCount();
	}

	@Override
	public Object getItem(int position) {
		return data.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * While filtering, every row is a profile row. Otherwise the item's own view type is used, and
	 * it must stay below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		if (data.isFiltering()) {
			return TYPE_PROFILE;
		}

		return data.getItem(position).getViewType();
	}

	/**
	 * Scans every row in order and returns the first whose first letter equals the section as a
	 * char, for example 66 matches 'B'. It returns -1 when no row matches.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < data.getCount(); i++) {
			if (data.getItem(i).getFirstLetter() == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Every position reports section 0, and getSections returns null, so no section labels come
	 * from here.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * First obtains a row view, either by inflating one for a new view type or by picking up the
	 * holder from a recycled row, and then binds it by type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = convertView;

		if (view == null) {
			switch (type) {
			case TYPE_PROFILE:
				// Inflates with a null parent, so the list sizes the row itself when it is added.
				view = (LinearLayout) this.inflater.inflate(
						R.layout.friend_list_item_new, null);
				ContactAdapter$ViewHolder viewHolder = new ContactAdapter$ViewHolder(this);
				viewHolder.avatar = (ImageView) view
						.findViewById(R.id.person_logo);
				viewHolder.nameView = (TextView) view
						.findViewById(R.id.person_name);
				viewHolder.subtitleView = (TextView) view
						.findViewById(R.id.object_title);
				viewHolder.extraView = (TextView) view
						.findViewById(R.id.object_title_distance);
				viewHolder.actionButton = (Button) view
						.findViewById(R.id.object_contact_add_btn);
				viewHolder.statusIcon = (ImageView) view
						.findViewById(R.id.object_title_icon);
				viewHolder.iconView = (ImageView) view
						.findViewById(R.id.object_contact_add_img);
				viewHolder.dividerLayout = (LinearLayout) view
						.findViewById(R.id.divider_layout);
				viewHolder.addLayout = (LinearLayout) view
						.findViewById(R.id.contact_add_layout);
				viewHolder.hintView = (TextView) view
						.findViewById(R.id.id_nearby_hint_text);
				viewHolder.stateIcon = (ImageView) view
						.findViewById(R.id.profile_duration_state);
				viewHolder.checkButton = (ImageButton) view
                        .findViewById(R.id.check_button);
				view.setTag(viewHolder);
				break;
			case 1:
				separatorHolder = new ContactAdapter$ViewHolderSeprator(this);
				view = (LinearLayout) this.inflater.inflate(
						R.layout.friend_partition_first_name, null);
				this.separatorHolder.firstNameView = (TextView) view
						.findViewById(R.id.first_name);
				this.separatorHolder.toggleIcon = (ImageView) view
						.findViewById(R.id.partition_toggle);
				this.separatorHolder.nameGrid = (GridView) view
						.findViewById(R.id.first_name_grid);
				this.separatorHolder.headerLayout = (LinearLayout) view
						.findViewById(R.id.first_name_container);

				view.setTag(this.separatorHolder);
				break;
			case 2:
				titleHolder = new ContactAdapter$ViewHolderAtTitle(this);
                view = (LinearLayout) this.inflater.inflate(
                        R.layout.at_title, null);
				this.titleHolder.titleView = (TextView) view
						.findViewById(R.id.friends_title);
				view.setTag(titleHolder);
				break;

			default:
				break;
			}
		} else {
			// Profile holders are read from the tag in bindItemView, so only separator and title
			// holders are picked up here.
			Object obj = view.getTag();
			switch (type) {
			case 1:
				if (obj instanceof ContactAdapter$ViewHolderSeprator) {
					this.separatorHolder = (ContactAdapter$ViewHolderSeprator) obj;
				}
				break;
			case 2:
				if (obj instanceof ContactAdapter$ViewHolderAtTitle) {
					this.titleHolder = (ContactAdapter$ViewHolderAtTitle) obj;
				}
				break;
			default:
				break;
			}
		}

		switch (type) {
        case TYPE_PROFILE:
        	bindItemView(view, position);
            break;
        case 1:

			ContactAdapter$ViewHolderSeprator holder = this.separatorHolder;

			char name = data.getItem(position).getFirstLetter();
			holder.firstNameView.setText(String.valueOf(name));

			Map sectionFriends = getSectionFriends(position);
			if (sectionFriends == null || sectionFriends.size() == 0) {
				break;
			}

			// Passing true always runs the collapsing branch of toggleSectionLayout, which ignores
			// its count argument. A rebound section therefore always starts collapsed.
			final boolean isDown = true;

			toggleSectionLayout(isDown, holder.headerLayout, view, sectionFriends.size());

			// Sections with 5 names or fewer show the whole grid and hide the toggle icon, because
			// expandSection never changes them.
			if (sectionFriends.size() <= GROUP_SIZE) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				holder.nameGrid.setLayoutParams(params);
				holder.toggleIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.toggleIcon.setVisibility(View.VISIBLE);
			}
			// Each bind creates a new name-grid adapter for that section's friends. The header
			// click gets this adapter together with the position and the row view.
			FirstNameAdapter firstNameAdapter = new FirstNameAdapter(
					this.context, this);
			firstNameAdapter.setData(sectionFriends);
			holder.nameGrid.setAdapter(firstNameAdapter);

			holder.headerLayout.setOnClickListener(new ContactAdapter$1(this,
					position, view, firstNameAdapter));
			break;
        default:
        	break;
        }

		return view;
	}

	/**
	 * Gives 1 type while filtering, 3 for list type 8, which adds title rows, and 2 otherwise, so
	 * title rows may appear only in list type 8.
	 */
	@Override
	public int getViewTypeCount() {
		if (data.isFiltering()) {
			return 1;
		}
		if (layout.listType == 8) {
			return 3;
		}
		return 2;
	}
}
