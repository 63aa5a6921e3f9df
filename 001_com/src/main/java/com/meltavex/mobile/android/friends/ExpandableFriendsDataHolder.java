/*
 * Keeps the model behind an expandable friend list: a list of typed groups (0 discussion groups, 1
 * lbs groups, 2 contacts) plus an alphabetical section index for the contacts. The static parsers
 * and loaders turn JSON arrays, IQ replies or rooms from the local database into FriendItem lists,
 * which callers pass to setDisGroups, setLbsGroup or setContacts to replace one group by type.
 * setContacts sorts its items and runs setSeparatorInData, which inserts header rows and fills
 * separatorKeys, titles and separatorMap. reloadFromManager copies that index from
 * MyFriendsDataManager instead. Most setters and getters lock on the holder, and a static list
 * shared by all instances keeps the latest contacts.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableFriendsDataHolder {
	// lbs and contacts
	public ArrayList<ExpandableFriendGroupModel> groups = new ArrayList<ExpandableFriendGroupModel>();

	public static class DisGroupMemberItem {
		public int position;
		public ArrayList<String> memberIds = new ArrayList<String>();
	}

	/**
	 * Stepping i back after a removal re-checks the element that shifted into slot i, so it is not
	 * skipped; names [null, null, "Li"] leave ["Li"].
	 */
	public void removeNullItems(ArrayList<FriendItem> searchFriend) {
		for (int i = 0; i < searchFriend.size(); i++) {
			if (searchFriend.get(i).name == null) {
				searchFriend.remove(i);
				i--;
			}
		}
	}

	private Context context;
	private String userName;
	private static final String TAG = "ExpandableFriendsDataHolder";
	/**
	 * Guarded by its own monitor rather than the holder's, as getMemberItem shows.
	 */
	private Map<String, DisGroupMemberItem> memberItems = new HashMap<String, DisGroupMemberItem>();
	/**
	 * Position of each header row, as a decimal string, in list order; titles holds each header's
	 * label at the same index.
	 */
	private List<String> separatorKeys = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();
	/**
	 * Maps each section's header position to a sorted map from item position to a name's first
	 * character, keeping only the first item for each distinct character in that section.
	 */
	private Map<Integer, Map<Integer, String>> separatorMap = new TreeMap<Integer, Map<Integer, String>>();
	/**
	 * Characters of the section being built; a copy goes into separatorMap when the next section
	 * starts.
	 */
	private Map<Integer, String> currentSeparators = new TreeMap<Integer, String>();

	public ExpandableFriendsDataHolder(Context context) {
		this.context = context;
	}

	/**
	 * Sorts in place, so the caller's own list is reordered.
	 */
	private void sortFriends(List<FriendItem> friendItems) {
		if (friendItems.size() == 0) {
			return;
		}
		Collections.sort(friendItems, new Comparator<FriendItem>() {
			@Override
			public int compare(FriendItem lhs, FriendItem rhs) {
				return PinyinSearch.compareItems(lhs, rhs);
			}
		});
	}

	/**
	 * Like getTitles, getSeparatorKeys and getSeparatorMap, this returns the live field, not a
	 * copy; the lock covers only the read of the reference.
	 */
	public List<ExpandableFriendGroupModel> getGroups() {
		synchronized (this) {
			return groups;
		}
	}

	/**
	 * Returns null when no entry exists for the name.
	 */
	public DisGroupMemberItem getMemberItem(String displayName) {
		synchronized (memberItems) {
			return memberItems.get(displayName);
		}
	}

	public List<String> getTitles() {
		synchronized (this) {
			return titles;
		}
	}

	public ExpandableFriendGroupModel getGroup(int index) {
		synchronized (this) {
			ExpandableFriendGroupModel group = groups.get(index);
			return group;
		}
	}

	// 最近一次设置的通讯录分组(类别 2)条目，所有 holder 共用
	private static final List<FriendItem> sContactItems = new ArrayList<FriendItem>();

	/** 最近一次设置的通讯录好友(副本) */
	public static List<FriendItem> getContactItems() {
		// The copy is made under the list's lock, so a later setContacts does not change the
		// returned list; it includes the header rows (itemType 1) that setSeparatorInData
		// inserted.
		synchronized (sContactItems) {
			return new ArrayList<FriendItem>(sContactItems);
		}
	}

	/** 所有分组里的条目(按分组顺序) */
	public synchronized List<FriendItem> getAllItems() {
		// Concatenates the children of every group in the current group order.
		List<FriendItem> items = new ArrayList<FriendItem>();
		for (ExpandableFriendGroupModel group : groups) {
			items.addAll(group.getChildren());
		}
		return items;
	}

	/** 所有分组里的条目总数 */
	public synchronized int getItemCount() {
		int count = 0;
		for (ExpandableFriendGroupModel group : groups) {
			count += group.getChildCount();
		}
		return count;
	}

	public int getGroupCount() {
		synchronized (this) {
			return groups.size();
		}
	}

	public List<String> getSeparatorKeys() {
		synchronized (this) {
			return separatorKeys;
		}
	}

	public Map<Integer, Map<Integer, String>> getSeparatorMap() {
		synchronized (this) {
			return separatorMap;
		}
	}

	public String getDisplayName() {
		if (TextUtils.isEmpty(userName)) {
			// Used when no user name was set or the name is empty.
			return context.getResources().getString(R.string.friend_list_me);
		} else {
			return userName;
		}
	}

	public boolean isSpecialGroup(int groupPosition) {
		synchronized (this) {
			// getGroupCount and getGroup lock the same monitor again, which Java monitors allow;
			// positions at or past the group count return false.
			if (groupPosition < getGroupCount())
				return getGroup(groupPosition).getType() == 2;
			else
				return false;
		}
	}

	/**
	 * 判断是否有指定的类别
	 */
	public boolean hasGroupOfType(int type) {
		// Not synchronized itself; the setters call it while already holding the holder's lock.
		if (groups == null || groups.size() <= 0)
			return false;
		for (ExpandableFriendGroupModel group : groups) {
			if (type == group.getType())
				return true;
		}
		return false;
	}

	/**
	 * 解析联系人 JSON 数组，生成好友列表。
	 */
	public List<FriendItem> parseFriends(JsonArray array) {
		ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
		int size = array.size();

		JsonObject[] jsonObjs = new JsonObject[size];
		array.copyInto(jsonObjs);

		for (int i = 0; i < size; i++) {
			FriendItem item = FriendFactory
					.parseGroupItem(jsonObjs[i], true);
			// Items the factory could not build come back null and are left out.
			if (item != null) {
				friends.add(item);
			}
		}
		return friends;
	}

	/**
	 * 解析好友并填充拼音信息；非字母开头的排到最后（'#'）。
	 */
	public List<FriendItem> parseSortedFriends(JsonArray array) {
		if (array == null) {
			return new ArrayList<FriendItem>();
		}

		int size = array.size();
		LinkedList<FriendItem> tempFriendItems = new LinkedList<FriendItem>();

		for (int i = 0; i < size; i++) {
			JsonObject friend = (JsonObject) array.get(i);

			// Every element is cast to JsonObject and parsed as type 0.
			tempFriendItems.add(FriendFactory.parseFriendByType(friend, 0));
		}

		// Empties the caller's array after reading, so a second call with the same array returns
		// an empty list.
		array.clear();

		for (int i = 0; i < size; i++) {
			FriendItem friend = tempFriendItems.get(i);
			PinyinUtils.fillPinyin(friend, friend.sortName, friend.pinyinName);
			friend.pinyinInitial = PinyinUtils
					.getFirstLetter(friend.sortName);
			if (!PinyinUtils.isLetter(friend.pinyinInitial)) {
				friend.pinyinInitial = '#';
				// "~" comes after every ASCII letter in plain character order.
				friend.sortName = "~";
			}
		}
		return new ArrayList<FriendItem>(tempFriendItems);
	}

	/**
	 * 设置类别 2 的好友分组
	 * 
	 * @param friendItems
	 * @param isError
	 */
	public void setContacts(List<FriendItem> friendItems, boolean isError) {
		synchronized (this) {

			// Nameless items are removed before setSeparatorInData because firstNameChar calls
			// trim on each name and would throw on null.
			if (!isError && friendItems != null) {
				sortFriends(friendItems);
				ArrayList<FriendItem> friendItemTemps = new ArrayList<FriendItem>(
						friendItems);
				removeNullItems(friendItemTemps);
				removeGroupOfType(2);
				ExpandableFriendGroupModel groupHome = new ExpandableFriendGroupModel(
						2);
				// Set before header rows are inserted, so it counts only friends: four friends
				// under three initials give a count of 4 while the list grows to 7.
				groupHome.setCount(friendItemTemps.size());
				setSeparatorInData(friendItemTemps);
				groupHome.setChildren(friendItemTemps);
				groups.add(groupHome);
				// Copied after the headers are inserted, so getContactItems returns the list with
				// its header rows.
				synchronized (sContactItems) {
					sContactItems.clear();
					sContactItems.addAll(friendItemTemps);
				}
				friendItemTemps.clear();

			} else {
				// On error or a null list the current contacts group stays; if there is none, an
				// empty one is appended so a type 2 group exists.
				if (!hasGroupOfType(2)) {
					ExpandableFriendGroupModel groupHome = new ExpandableFriendGroupModel(
							2);
					groups.add(groupHome);

				}

			}
		}
	}

	public void setLbsGroup(List<FriendItem> lbsGroup, boolean isError) {
		synchronized (this) {
			// Success with items replaces the type 1 group and puts it first; success with an
			// empty or null list removes it; an error leaves the group as it was.
			if (!isError && lbsGroup != null && lbsGroup.size() > 0) {
				removeGroupOfType(1);
				ExpandableFriendGroupModel lbsGroupItem = new ExpandableFriendGroupModel(
						1);
				lbsGroupItem.setCount(lbsGroup.size());
				lbsGroupItem.setChildren(lbsGroup);
				groups.add(0, lbsGroupItem);
			} else {
				if (!isError && hasGroupOfType(1)) {
					removeGroupOfType(1);

				}
			}
		}
	}

	/**
	 * 设置类别 0 的讨论组分组，规则同 setLbsGroup：成功而为空时去掉分组，出错时保留原来的
	 */
	public void setDisGroups(List<FriendItem> disGroups, boolean isError) {
		synchronized (this) {
			if (!isError && disGroups != null && disGroups.size() > 0) {
				removeGroupOfType(0);
				ExpandableFriendGroupModel disGroupItem = new ExpandableFriendGroupModel(0);
				disGroupItem.setCount(disGroups.size());
				disGroupItem.setChildren(disGroups);
				// Also inserted at index 0, so whichever of setDisGroups and setLbsGroup ran last
				// is first.
				groups.add(0, disGroupItem);
			} else if (!isError && hasGroupOfType(0)) {
				removeGroupOfType(0);
			}
		}
	}

	/** 本地库里的讨论组 */
	public List<FriendItem> loadDisGroups() {
		return roomsToItems(GroupDao.getDiscussionRoom(), false);
	}

	/** 本地库里当前用户已加入的群 */
	public static List<FriendItem> loadLbsGroups() {
		// Items keep their room in groupRoom, as roomsToItems does for lbs groups.
		return roomsToItems(LbsGroupDao.getAllJoinedGroup(String.valueOf(Variables.user_id)), true);
	}

	/** 群列表接口返回的 group_list */
	public static List<FriendItem> parseLbsGroups(JsonArray array) {
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (array == null) {
			return items;
		}
		for (int i = 0; i < array.size(); i++) {
			// Non-object elements are skipped; each object is parsed with the flag false, where
			// parseFriends passes true.
			if (array.get(i) instanceof JsonObject) {
				items.add(FriendFactory.parseGroupItem((JsonObject) array.get(i), false));
			}
		}
		return items;
	}

	/** 讨论组列表的应答：应答里列出的房间中的讨论组(应答处理已把房间存进库) */
	public static List<FriendItem> parseDisGroups(Iq iq) {
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (iq == null || iq.query == null || iq.query.items == null) {
			return items;
		}
		List<Room> rooms = new ArrayList<Room>();
		for (Item item : iq.query.items) {
			Room room = Room.getRoom(item.id, item.name);
			// Rooms that Room.getRoom does not return, and rooms of type FRESH_MAN_GROUP, are left
			// out.
			if (room != null && room.roomType != RoomType.FRESH_MAN_GROUP) {
				rooms.add(room);
			}
		}
		return roomsToItems(rooms, false);
	}

	/** 把房间信息的应答合进同一房间的条目，并刷新分组里的显示名 */
	public void updateRoomInfo(String roomId, Room room) {
		if (roomId == null || room == null) {
			return;
		}
		synchronized (this) {
			for (ExpandableFriendGroupModel group : groups) {
				for (FriendItem item : group.getChildren()) {
					// The match uses whichever field is set, preferring room, and the new Room
					// replaces that same field. An item whose groupRoom has id "r1" gets the new
					// Room as groupRoom, and its name becomes the new roomName unless that is
					// empty.
					Room itemRoom = item.room != null ? item.room : item.groupRoom;
					if (itemRoom != null && roomId.equals(itemRoom.roomId)) {
						if (item.room != null) {
							item.room = room;
						} else {
							item.groupRoom = room;
						}
						if (!TextUtils.isEmpty(room.roomName)) {
							item.name = room.roomName;
						}
					}
				}
			}
		}
	}

	/** 房间转成列表条目：群(isLbsGroup)放在 groupRoom，讨论组放在 room */
	private static List<FriendItem> roomsToItems(List<Room> rooms, boolean isLbsGroup) {
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (rooms == null) {
			return items;
		}
		for (Room room : rooms) {
			// A null list or null entries produce no items.
			if (room == null) {
				continue;
			}
			FriendItem item = new FriendItem();
			item.isGroup = true;
			item.type = FriendItem.TYPE_ROOM;
			if (isLbsGroup) {
				item.groupRoom = room;
			} else {
				item.room = room;
			}
			item.name = room.roomName;
			item.headUrl = room.groupHeadUrl;
			items.add(item);
		}
		return items;
	}

	/**
	 * 删除指定类别的数据
	 */
	public boolean removeGroupOfType(int type) {
		if (groups == null || groups.size() <= 0)
			return false;
		int index = -1;
		for (ExpandableFriendGroupModel group : groups) {
			if (type == group.getType()) {
				// Only the index is recorded, so the list is not changed while it is iterated; if
				// several groups share the type, the last one found is removed and only that one.
				index = groups.indexOf(group);
			}
		}
		if (index > -1) {
			groups.remove(index);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Replaces the local section index with the one held by the MyFriendsDataManager singleton;
	 * currentSeparators stays empty.
	 */
	public void reloadFromManager() {
		this.separatorKeys.clear();
		this.titles.clear();
		this.separatorMap.clear();
		this.currentSeparators.clear();
		this.separatorKeys.addAll(MyFriendsDataManager.getInstance()
				.getIndexPositions());
		this.titles.addAll(MyFriendsDataManager.getInstance().getIndexTitles());
		this.separatorMap.putAll(MyFriendsDataManager.getInstance()
				.getSectionIndex());
	}

	/**
	 * 组装标题格式的数据。
	 * 
	 * @param mFriendItems
	 */
	public void setSeparatorInData(ArrayList<FriendItem> mFriendItems) {
		Log.i("newallfriend",
				"ExpandableFriendsDataHolder.setSeparatorInData");
		this.separatorKeys.clear();
		this.titles.clear();
		this.separatorMap.clear();
		this.currentSeparators.clear();
		// Empty input leaves every index structure cleared and the list unchanged.
		if (mFriendItems.size() == 0) {
			Log.i("newallfriend",
					"ExpandableFriendsDataHolder.setSeparatorInData  contactList.size() == 0");

			return;
		}

		Methods.logInfo("", "--mFriendItems.size begin" + mFriendItems.size());
		// Expects a sorted list and inserts into it, so later positions shift. Initials a, a, b, #
		// with names Ann, Al, Bo, 9x become [A, Ann, Al, B, Bo, #, 9x], with keys "0","3","5",
		// titles A, B, #, and separatorMap {0:{1:"A"}, 3:{4:"B"}, 5:{6:"9"}}.
		for (int i = 0; i < mFriendItems.size(); i++) {
			// The first item always opens a section at position 0, whatever its initial.
			if (i == 0) {
				FriendItem seperator = new FriendItem();
				seperator.itemType = 1;
				if (('a' <= mFriendItems.get(i).pinyinInitial && mFriendItems
						.get(i).pinyinInitial <= 'z')) {
					seperator.pinyinInitial = Character
							.toUpperCase(mFriendItems.get(i).pinyinInitial);
				} else {
					seperator.pinyinInitial = '#';
				}
				// Whatever the check above chose, this sets the header to the first friend's
				// initial in upper case; only a sortName of "@" replaces it, with the
				// groupchat_friendslist_itemtitle string as its title.
				seperator.pinyinInitial = Character
						.toUpperCase(mFriendItems.get(i).pinyinInitial);
				if ("@".equals(mFriendItems.get(i).sortName)) {
					seperator.pinyinInitial = '@';
					separatorKeys.add("" + i);
					titles.add(context.getResources().getString(
							R.string.groupchat_friendslist_itemtitle));
				} else {
					separatorKeys.add("" + i);
					titles.add(String.valueOf(Character
							.toUpperCase(seperator.pinyinInitial)));
				}
				mFriendItems.add(i, seperator);
				// i now points at the first friend, at position 1; a "@" item adds no character,
				// and continue then moves on to the second friend.
				i++;
				if (!"@".equals(mFriendItems.get(i).sortName)) {
					String separator = firstNameChar(mFriendItems.get(i).name);
					if (separator != null && !currentSeparators.containsValue(separator)) {
						currentSeparators.put(i, separator);
					}
				}
				continue;
			}

			// Only lowercase a to z count as letters; any other initial, including upper case,
			// takes the '#' branch.
			if ('a' <= mFriendItems.get(i).pinyinInitial
					&& mFriendItems.get(i).pinyinInitial <= 'z') {
				if (mFriendItems.get(i).pinyinInitial != mFriendItems
						.get(i - 1).pinyinInitial) {// 分隔符
					FriendItem seperator = new FriendItem();
					seperator.pinyinInitial = Character
							.toUpperCase(mFriendItems.get(i).pinyinInitial);
					seperator.itemType = 1;
					Map<Integer, String> section_map = new TreeMap<Integer, String>(
							currentSeparators);
					// The closing section is filed under the previous header's position, parsed
					// back from separatorKeys.
					separatorMap.put(
							Integer.parseInt(separatorKeys
									.get(separatorKeys.size() - 1)),
							section_map);
					currentSeparators.clear();
					separatorKeys.add("" + i);
					titles.add(String.valueOf(Character.toUpperCase(seperator.pinyinInitial)));
					mFriendItems.add(i, seperator);
					i++;
					// After the insertion and increment, i points at the friend that opened the
					// new section.
					String separator = firstNameChar(mFriendItems.get(i).name);
					if (separator != null && !currentSeparators.containsValue(separator)) {
						currentSeparators.put(i, separator);
					}
				} else {
					String separator = firstNameChar(mFriendItems.get(i).name);
					if (separator != null && !currentSeparators.containsValue(separator)) {
						currentSeparators.put(i, separator);
					}
				}
			} else {
				// A '#' section opens only where the item before had a letter; characters of its
				// items are not recorded here but by the loop after the main loop.
				if (('a' <= mFriendItems.get(i - 1).pinyinInitial && mFriendItems
						.get(i - 1).pinyinInitial <= 'z')) {
					FriendItem seperator = new FriendItem();
					seperator.pinyinInitial = '#';
					seperator.itemType = 1;
					Map<Integer, String> section_map = new TreeMap<Integer, String>(
							currentSeparators);
					separatorMap.put(
							Integer.parseInt(separatorKeys
									.get(separatorKeys.size() - 1)),
							section_map);
					currentSeparators.clear();
					separatorKeys.add("" + i);
					titles.add(String.valueOf(Character.toUpperCase(seperator.pinyinInitial)));
					mFriendItems.add(i, seperator);
					i++;
				}
			}
		}
		// Collects characters for every item after the last header, which covers a trailing '#'
		// section; containsValue keeps items that are already recorded from being added twice.
		int lastSep = Integer.parseInt(separatorKeys.get(separatorKeys.size() - 1));
		for(int i = lastSep + 1; i < mFriendItems.size(); i++) {
			String separator = firstNameChar(mFriendItems.get(i).name);
			if (separator != null && !currentSeparators.containsValue(separator)) {
				currentSeparators.put(i, separator);
			}
		}
		// Stores currentSeparators itself rather than a copy, so a caller keeping this inner map
		// sees it emptied by the next setSeparatorInData or reloadFromManager.
		separatorMap.put(lastSep, currentSeparators);

		Methods.logInfo("", "--mFriendItems.size end" + mFriendItems.size());
	}

	public void setUserName(String userName) {
		// getDisplayName returns this value unless it is null or empty.
		this.userName = userName;
	}

	/** A blank name has no first character and adds no letter. */
	static String firstNameChar(String name) {
		// The character is taken from the name as written, not from its pinyin: "  Bo" gives "B".
		// A null name throws here.
		String trimmed = name.trim();
		return trimmed.length() > 0 ? String.valueOf(trimmed.charAt(0)) : null;
	}

}
