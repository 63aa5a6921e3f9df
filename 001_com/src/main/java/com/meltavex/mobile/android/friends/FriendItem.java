/*
 * A mutable list-row model that holds the union of fields for friend, page, group, service,
 * subscriber and relation rows. It extends BaseSearchItem for name search and is Serializable.
 * type (a TYPE_* value), source (a FROM_* value) and isGroup tell which fields are meaningful.
 * FriendFactory fills most instances, while parseFriendList and parseGroupList build subscriber
 * and group rows directly. setStatus updates onlineStatus and isOnline as a pair, and
 * resetMatchState must run again whenever name changes.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.contact.AddFriendState;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendItem extends BaseSearchItem implements AddFriendState, Serializable{
	private static final long serialVersionUID = 1484613515484L;


	public interface PublicAccountSubType {
		/**
		 * These subType values are written by parseFriendList (SUBSCRIBER) and parseGroupList
		 * (GROUP).
		 */
		int PAGE = 0;
		int SERVICE = 1;
		int SUBSCRIBER = 2;
		int GROUP = 3;
	}

	/**
	 * matchFlags gets one all-false slot per character of name with spaces removed, so it must be
	 * rebuilt after name changes or it no longer matches the name's length.
	 */
	@Override
	public void resetMatchState() {
		//拼音的掩码数组，初始化为false
		matchFlags = new boolean[PinyinUtils.removeSpaces(name).length()];
		matched = false;
	}

	/**
	 * FROM_* values go in source. They are not all distinct: FROM_CHAT and FROM_ALUMNI are both
	 * 11, so the two cannot be told apart once stored.
	 */
	public static final int FROM_FRIEND_LIST = 0;
	public static final int FROM_PAGE_LIST = 1;
	public static final int FROM_SEARCH = 2;
	public static final int FROM_CHAT = 11;
	public static final int FROM_PROFILE = 3;
	public static final int FROM_GROUP = 4;
	public static final int FROM_NEWS = 5;
	public static final int FROM_MESSAGE = 6;
	public static final int FROM_SHARE = 7;
	public static final int FROM_INVITE = 8;
	public static final int TYPE_PAGE_SEARCH = 15;
	public static final int FROM_CONTACT = 9;
	public static final int FROM_RECOMMEND = 10;
	public static final int FROM_ALUMNI = 11;
	public static final int FROM_CAMPUS = 12;
	public static final int FROM_USER_GROUPS = 13;
	public static final int FROM_LBS = 14;
	public static final int FROM_OTHER = 15;

	// 列表项类型
	public static final int TYPE_GROUP = 16;

	public static final int TYPE_RECOMMEND_OTHER = 100;
	public static final int TYPE_FRIEND = 0;
	public static final int TYPE_PAGE = 1;
	public static final int TYPE_RECOMMEND_FRIEND = 2;
	
	public static final String TAG_FRIEND = "friend";
	
	/**
	 * This has the same value as TYPE_GROUP, so a stored type of 16 means either one, and a switch
	 * may list only one of the two.
	 */
	public static final int TYPE_ROOM = 16;
	public static final int TYPE_CONTACT = 20;
	public static final int TYPE_SESSION = 21;
	public static final int TYPE_SERVICE = 22;
	public static final int TYPE_SUBSCRIBER = 23;
	public static final int TYPE_RELATION_USER = 24;
	// 在线状态，由FriendFactory.toOnlineStatus得到
	public static final int ONLINE_STATUS_WEB = 12;
	public static final int ONLINE_STATUS_DESKTOP = 14;
	public static final int ONLINE_STATUS_MOBILE = 18;
	public static final int ONLINE_STATUS_OFFLINE = 10;
	public String remark;
	public boolean isRecommended = false;
	public boolean isGroup = false;
	public int position;

	/** 加好友请求的状态: 0 未发送, 1 发送中, 3 已发送 */
	public int requestState;
	/** 同 requestState, 新鲜事里加好友列表(AddFriendAdapter)记的状态: 0 未发送, 1 发送中, 3 已发送 */
	public int requestStatus;
	public boolean isInNetwork = false;
	public boolean isHighlighted;
	public int type;
	
	
	
	public Room groupRoom;
	public Room room;
	
	public long userId;
	public String nickName;
	public String headUrl;
	public String tinyUrl;
	public String flexHeadUrl;
	public String network;
	public String group;
	public String gender;
	public String classification;
	public long latestAtTime;
	// 会话对象
	public Session session;
	public boolean isInvited = false;
	public int unreadCount;
	public Contact contact; // 关联到的联系人对象。
	public int serviceType;
	public boolean isFollowable;
	public String distance;
	public long newFlag;
	public boolean isRedHost = false;
	public boolean isStar = false;
	public long time;
	public int sortIndex = 0;
	public int subType = 0;
	public boolean isVip;
	public ArrayList<String> tags = new ArrayList<String>();
	public String pinyinName;
	/** 索引栏的字母 */
	public String indexLetter;
	/** 索引栏的字符 */
	public char indexChar;
	public String webContactPhone;
	public int level;
	public int renewalFlag;
	public String univName;
	public String note;
	public String vipIconUrl;
	
	// toOnlineStatus 解析得到的值，目前是10,12,14,18
	public int onlineStatus;
	public int rawOnlineState;
	public boolean isAuthenticated;
	public int authType = 0;
	public String authText;
	/**
	 * New items default to FROM_FRIEND_LIST until a caller sets source.
	 */
	public int source = FriendItem.FROM_FRIEND_LIST;
	public int category = 0;
	public long fansCount;
	public long groupId;
	public int groupMembersCount;
	public String groupImgUrl;
	
	public String groupDescription;
	// 指明当前在线状态的标志。
	public boolean isOnline;
	public String linkUrl;
	public int flag = 0;
	public String extra;
	public int count;
	public boolean isExpanded;
	public int subscriberCount;
	public String groupName;

	public long groupScore;
	public int vipType;
	public String levelIcon;
	/**
	 * Defaults to NO_WATCH; parseFriendByType and parseRelationItem raise it from the follow
	 * flags.
	 */
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	public String description;

	public boolean isSelected;

	public boolean isFriend;

	/**
	 * Copied from is_checked for pages, and set to 1 for authed subscribers.
	 */
	public int checkedState;
	
	public String specificId;
	public int state;

	public char pinyinInitial; 
	// 分组排序用的首字母(或服务端给的索引)
	public String sortName;
	// 列表项类型: 0 好友, 1 分组标题(分隔条)
	public int itemType;

	// 与当前用户的关系: 1 未关注, 2 已关注, 3 好友(双向关注)
	public int relationship;
	// 分组首字母(字符串形式，"~"排在最后，"@"为置顶项)
	public String firstLetter;
	public char nameFirstLetter;
	// 本地好友表的索引列
	public String nameIndex;
	public String[][] namePinyin;
	public String[][] pinyinArray;
	public String phoneNumber;
	public boolean isZhubo;
	// 好友请求新鲜事: 请求附言与共同好友数
	public String content;
	public long shareCount;
	// 1 表示这一项是分组的首项/末项(分隔)
	public int sectionFlag;
	public int friendType;
	public int viewType;
	public int itemKind;
	public String school;
	public String location;
	public long commonFriendCount;
	public boolean isShared;
	public long followCount;
	public String headFrameUrl;
	public boolean hasRequested;
	public String authDescription;
	public int liveVipState;
	public String liveVipLogo;
	public int starLevel;
	public String starLevelColor;
	public int starLevelStep;
	public int wealthLevel;
	public String wealthLevelUrl;
	public int wealthRank;
	// 会话列表
	public boolean isSession;
	public int sessionIndex;
	public boolean isDiscussionGroup;
	public boolean isLbsGroup;
	public Room lbsGroupRoom;
	public boolean isCommonGroup;
	public Room commonGroupRoom;
	public boolean isSpecialItem;
	public boolean isGroupMember;
	public Room memberRoom;
	public boolean isOfficialAccount;

	/** 名字或拼音改过之后重建搜索用的匹配状态 */
	public void refresh() {
		resetMatchState();
	}

	public long getUid() {
		return userId;
	}

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	/** 是否关联到通讯录联系人 */
	public boolean isContact() {
		return contact != null;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/** 排序用的首字母 */
	public char getFirstLetter() {
		// Returns pinyinInitial, which parsePageItem derives from sortName.
		return pinyinInitial;
	}

	public void setFirstLetter(char letter) {
		this.pinyinInitial = letter;
	}

	public String getSortKey() {
		return sortName;
	}

	/** 拼音的第二来源：备注名 */
	public String getSecondaryName() {
		return remark;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getViewType() {
		return viewType;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public boolean isMyFriend() {
		return isFriend;
	}

	/** 同 isMyFriend */
	public boolean isFriend() {
		return isFriend;
	}

	/** 备注名 */
	public String getRemarks() {
		return remark;
	}

	public boolean isOnline() {
		return isOnline;
	}

	/** 在线状态(ONLINE_STATUS_*) */
	public int getStatus() {
		return onlineStatus;
	}

	/**
	 * Returns the same value as getStatus.
	 */
	public int getDurationState() {
		return onlineStatus;
	}

	public void setStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
		// Keeps isOnline consistent with the new status; assigning onlineStatus directly leaves
		// isOnline unchanged.
		this.isOnline = FriendFactory.isOnlineStatus(onlineStatus);
	}

	// 在线状态图标(drawable id)，0 表示不显示
	public int statusIcon;

	public void setStatusIcon(int statusIcon) {
		this.statusIcon = statusIcon;
	}

	/** 0 未知, 1 男, 2 女 */
	public int getGender() {
		// Examples: "Male" and "MALE" give 1 through the case-insensitive check, and so do "男" and
		// "1"; "女" and "2" give 2; "" or "m" give 0.
		if (gender == null) {
			return 0;
		}
		if ("男".equals(gender) || "1".equals(gender) || "male".equalsIgnoreCase(gender)) {
			return 1;
		}
		if ("女".equals(gender) || "2".equals(gender) || "female".equalsIgnoreCase(gender)) {
			return 2;
		}
		return 0;
	}

	public String getLocation() {
		return location;
	}

	public String getDistance() {
		return distance;
	}

	public void setShared(boolean shared) {
		this.isShared = shared;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/** 订阅号列表 */
	public static List<FriendItem> parseSubscriberList(JsonArray jsonArray) {
		// Subscriber lists use the same format as parseFriendList.
		return parseFriendList(jsonArray);
	}


	/**
	 * 通过JsonObject实例化数组。
	 */
	public static List<FriendItem> parseFriendList(JsonArray jsonArray) {
		List<FriendItem> friendList = new ArrayList<FriendItem>();
		// Null or empty input yields an empty list. Each element is cast to JsonObject and becomes
		// a subscriber row with subType SUBSCRIBER; type stays 0 and no match state is built here.
		if (jsonArray == null || jsonArray.size() == 0) {
			return friendList;
		}
		int i = 0;
		final int len = jsonArray.size();
		while (i < len) {
			JsonObject obj = (JsonObject) jsonArray.get(i++);
			FriendItem item = new FriendItem();
			item.userId = obj.getNum("userId");
			item.subscriberCount = (int) obj.getNum("subscriberCount");
			item.headUrl = obj.getString("headUrl");
			item.name = obj.getString("name");
			item.subType = PublicAccountSubType.SUBSCRIBER;
			friendList.add(item);

		}
		return friendList;
	}

	public static ArrayList<FriendItem> parseGroupList(JsonArray array) {
		ArrayList<FriendItem> list = new ArrayList<FriendItem>();
		// Group rows keep the group id in groupId while userId stays 0, and name mirrors
		// groupName.
		if (array != null && array.size() != 0) {
			int i = 0;
			final int len = array.size();
			while (i < len) {
				final JsonObject obj = (JsonObject) array.get(i++);
				FriendItem item = new FriendItem();
				item.groupId = obj.getNum("group_id");
				item.groupImgUrl = obj.getString("group_img_url");
				item.groupName = obj.getString("group_name");
				item.groupMembersCount = (int) obj.getNum("group_members_count");
				item.groupDescription=obj.getString("group_description");
				item.subType = PublicAccountSubType.GROUP;

				item.name = item.groupName;
				list.add(item);
			}
		}
		return list;
	}
	
	/** 通讯录联系人的号码(buildContactItems 取第一个号码) */
	public String getPhoneNumber() {
		// Reads webContactPhone, which parseFriendByType fills from web_contact_phone_num; the
		// phoneNumber field is not read.
		return webContactPhone;
	}

	@Override
	public boolean equals(Object o) {
		// Equality depends only on userId, whatever the type, so a group carrying its group id in
		// userId equals a user with the same number. Arguments that are not FriendItems go to the
		// superclass check.
		if (o instanceof FriendItem) {
			FriendItem item = (FriendItem) o;
			return (item.userId == this.userId);
		}
		return super.equals(o);
	}
	
	
	
	
	
}
