/*
 * Static parsers that turn server JSON objects into FriendItem values (users, pages, groups,
 * service accounts, subscribers, relation entries) and PublicAccount lists. It also has helpers
 * that map a raw online bitmask to an ONLINE_STATUS_* value and to an icon. parseFriendByType and
 * createItemByType pick a parser from a type code. The user path in parseFriendByType chains
 * toOnlineStatus and isOnlineStatus to fill the online fields. resetMatchState sizes its flags
 * from name, so parseFriendItem and parseFriendByType call it only after the name and its fallback
 * are set. The class keeps no mutable state between calls.
 */
package com.meltavex.mobile.android.friends;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.contentprovider.DataAdapter$DefaultItemParsers;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.news.NewsFactory;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.Dict;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FriendFactory extends NewsFactory {


	/**
	 * 公共主页。
	 */
	public static FriendItem parseSearchablePage(final JsonObject obj, boolean isNeedSearch){
		// Same as parsePageItem with the type fixed to TYPE_PAGE; parseFriendByType calls it with
		// isNeedSearch true.
		return parsePageItem(obj, isNeedSearch, FriendItem.TYPE_PAGE);
	}

	/**
	 * Reads a page entry and, unlike parseCheckedPage, also fills sortName and pinyinInitial so
	 * the item can be sorted and indexed; type is stored unchanged, for example TYPE_PAGE or
	 * TYPE_PAGE_SEARCH.
	 */
	public static FriendItem parsePageItem(final JsonObject obj, boolean isNeedSearch, int type){
		FriendItem result = new FriendItem();
		result.userId = obj.getNum("id");
		result.headUrl = obj.getString("head_url");
		result.name = obj.getString("page_name");
		result.classification = obj.getString("classification");
		result.fansCount = obj.getNum("fans_count");
		result.checkedState = (int) obj.getNum("is_checked");
		// description gets the literal text "content", not a value read from obj.
		result.description = "content";
		result.type = type;
		// For pages isFriend records fandom: it is true only when is_fan equals 1.
		result.isFriend=(int) obj.getNum("is_fan")==1;

		// Without search, sortName is the Dict initial of the name's first character. An empty or
		// missing name gets the fixed key "ZZ". In both branches pinyinInitial is derived from
		// sortName afterwards.
		if(isNeedSearch){
			PinyinUtils.fillPinyin(result,null, null);

		} else{
			if(result.name != null && !result.name.equals("")){
				result.sortName = String.valueOf(Dict.getInitial(result.name.charAt(0)));
			}else{
				result.sortName="ZZ";
			}
		}
		result.pinyinInitial = PinyinUtils.getFirstLetter(result.sortName);
		return result;
	}

	/**
	 * 订阅者（粉丝）对象
	 */
	public static FriendItem parseUserProfile(JsonObject obj) {
		FriendItem result = new FriendItem();
		result.userId = obj.getNum("userId");
		result.headUrl = obj.getString("headUrl");
		result.name = obj.getString("name");
		result.fansCount = obj.getNum("subscriberCount");
		result.univName = obj.getString("univName");
		// checkedState starts at 0 and becomes 1 only when authed is true; only then is
		// classification read from authDescription, otherwise it keeps its default null.
		result.checkedState = 0;
		if(obj.getBool("authed")){
			result.checkedState = 1;
			result.classification = obj.getString("authDescription");
		}
		result.type = FriendItem.TYPE_SUBSCRIBER;
		return result;
	}

	
	/**
	 * 公共主页。
	 */
	public static FriendItem parsePageProfile(JsonObject obj){
		// A lighter page parse with no checkedState, isFriend or sort keys, and description set to
		// the literal "desc".
		FriendItem result = new FriendItem();
		result.userId = obj.getNum("id");
		result.headUrl = obj.getString("head_url");
		result.name = obj.getString("page_name");
		result.classification = obj.getString("classification");
		result.fansCount = obj.getNum("fans_count");
		result.description = "desc";
		result.type = FriendItem.TYPE_PAGE;
		return result;
	}
	
	/**
	 * 按类型解析好友或公共主页
	 */
	/**
	 * 好友请求类新鲜事条目: user_id/user_name/head_url 为数组, 取第一项; userVipInfo 给出红星与主播标记
	 */
	public static FriendItem parseFriendItem(final JsonObject obj) {
		FriendItem result = new FriendItem();
		// user_id, user_name and head_url are arrays whose first element is used; a missing or
		// empty array leaves the field at its default. The id goes through Long.parseLong, so a
		// non-numeric first element throws NumberFormatException.
		JsonArray ids = obj.getJsonArray("user_id");
		if (ids != null && ids.size() > 0) {
			result.userId = Long.parseLong(ids.get(0).toString());
		}
		JsonArray names = obj.getJsonArray("user_name");
		if (names != null && names.size() > 0) {
			result.name = names.get(0).toString();
		}
		if (TextUtils.isEmpty(result.name)) {
			// An empty or missing name falls back to the string resource FriendFactory_java_1.
			// This must come before resetMatchState, which sizes matchFlags from name.
			result.name = RenrenApplication.getContext().getResources().getString(R.string.FriendFactory_java_1);
		}
		JsonArray heads = obj.getJsonArray("head_url");
		if (heads != null && heads.size() > 0) {
			result.headUrl = heads.get(0).toString();
		}
		JsonArray vipInfo = obj.getJsonArray("userVipInfo");
		if (vipInfo != null && vipInfo.size() > 0) {
			// Only the first userVipInfo entry counts, and it is cast to JsonObject: redFlag 1
			// sets isStar and zhuboFlag 6 sets isZhubo; any other value leaves them false.
			JsonObject vip = (JsonObject) vipInfo.get(0);
			result.isStar = vip.getNum("redFlag") == 1;
			result.isZhubo = vip.getNum("zhuboFlag") == 6;
		}
		result.content = obj.getString("title");
		result.shareCount = obj.getNum("shared_friends_count");
		result.time = obj.getNum("time");
		// Rebuilds the match state from the final name chosen above.
		result.resetMatchState();
		return result;
	}

	/**
	 * Both TYPE_PAGE and TYPE_PAGE_SEARCH go to parsePageItem with search pinyin on; every other
	 * type value is parsed as a user and kept in result.type.
	 */
	public static FriendItem parseFriendByType(final JsonObject obj, int type) {
		if(type == FriendItem.TYPE_PAGE){
			return parseSearchablePage(obj,true);
		}
		if(type==FriendItem.TYPE_PAGE_SEARCH){
			return parsePageItem(obj,true,type);
		}
		FriendItem result = new FriendItem();
		result.userId = obj.getNum("user_id");
		result.nickName = obj.getString("nickName");
		JsonObject user_urls=obj.getJsonObject("user_urls");
		// With user_urls present, the head URL is the first non-empty of its main_url, head_url,
		// tiny_url and large_url, then the top-level user_head. The top-level head_url is read
		// only when user_urls is absent.
		if (user_urls!=null) {
			String url=user_urls.getString("main_url");
			if (TextUtils.isEmpty(url)) {
				url=user_urls.getString("head_url");
			}
			if (TextUtils.isEmpty(url)) {
				url=user_urls.getString("tiny_url");
			}
			if (TextUtils.isEmpty(url)) {
				url=user_urls.getString("large_url");
			}
			if (TextUtils.isEmpty(url)) {
				url=obj.getString("user_head");
			}
			result.headUrl=url;
		}else{
			result.headUrl = obj.getString("head_url");
		}
		// The nested vip object wins when present: vipIconUrl comes from vip_icon_url_new with no
		// fallback, and isRedHost is set only here. Without it, vip_icon_url_new is used if
		// non-null, else vip_icon_url, and isStar comes from is_star.
		if (obj.containsKey("userRedAndVipInfoResponse")) {

			JsonObject userRedAndVipInfoResponse = obj.getJsonObject("userRedAndVipInfoResponse");
			result.vipIconUrl = userRedAndVipInfoResponse.getString("vip_icon_url_new");
			boolean isStar = userRedAndVipInfoResponse.getNum("star_icon_flag") == 1;
			result.isStar = isStar;// 星星flag
			result.isRedHost = userRedAndVipInfoResponse.getNum("red_host_flag") == 6;
		} else {
			if (obj.getString("vip_icon_url_new")!=null) {
				result.vipIconUrl = obj.getString("vip_icon_url_new");
			}else {
				result.vipIconUrl = obj.getString("vip_icon_url");
			}
		
			result.isStar = obj.getNum("is_star") == 1;
		}
		result.name = obj.getString("user_name");
		if (TextUtils.isEmpty(result.name)) {
			result.name = RenrenApplication.getContext().getResources().getString(R.string.FriendFactory_java_1);
		}
		String flexheadurl = obj.getString("flexheadurl");
		// flexHeadUrl is either a non-empty flexheadurl or the head URL resolved above.
		if (TextUtils.isEmpty(flexheadurl)) {
			result.flexHeadUrl = result.headUrl;
		} else {
			result.flexHeadUrl = obj.getString("flexheadurl");
		}
		result.group = obj.getString("group");
		result.network = obj.getString("network");
		// For users, fansCount holds the shared friends count.
		result.fansCount = obj.getNum("shared_friends_count");
		result.gender = obj.getString("gender");
		result.type = type;
		result.isFriend = obj.getNum("is_friend") == 1;
		result.latestAtTime = obj.getNum("latestAtTime");
		String pinyinName = obj.getString("name_pinyin");
		// The sort keys come from the server: index becomes sortName and name_pinyin becomes
		// pinyinName, both assigned at the end, and no local pinyin conversion runs on this path.
		String chineseName = obj.getString("index");

		// 处理在线状态
		result.webContactPhone = obj.getString("web_contact_phone_num");
		result.rawOnlineState = (int) obj.getNum("is_online");
		// Example: is_online 0x12 has bit 0x10 set, so toOnlineStatus gives ONLINE_STATUS_MOBILE
		// and isOnline below becomes true.
		result.onlineStatus = toOnlineStatus(result.rawOnlineState);
		result.polyphones = PinyinUtils.toCharArrays( obj.getString("name_pinyin") );
		// Runs after name and its fallback are final, since matchFlags is sized from name.
		result.resetMatchState();
		if(isOnlineStatus(result.onlineStatus)){
			result.isOnline = true;
		}else{
			result.isOnline = false;
		}
		result.state =(int) obj.getNum("state");
		
		long hasFollowed = obj.getNum("hasFollowed");
		// Only hasFollowed equal to 1 changes relationStatus; otherwise it keeps the field default
		// NO_WATCH.
		if (hasFollowed==1) {
			result.relationStatus=RelationStatus.SINGLE_WATCH;
		}
		
		result.pinyinName = pinyinName;
		result.sortName = chineseName;

		return result;
	}

	public static FriendItem parseVipFriend(final JsonObject obj) {
		FriendItem result = new FriendItem();
		result.newFlag = obj.getNum("new");
		// user_id, head_url and user_name are arrays flattened by
		// NewsFactory.parseJsonArrayToString. The id string then goes through Long.parseLong,
		// which throws NumberFormatException if it is not numeric.
		result.userId = Long.parseLong(NewsFactory.parseJsonArrayToString(obj.getJsonArray("user_id")));
		result.headUrl = NewsFactory.parseJsonArrayToString(obj.getJsonArray("head_url"));
		// 是否显示红v
		JsonArray userVipInfo = obj.getJsonArray("userVipInfo");
		if (userVipInfo != null && userVipInfo.size() > 0) {
			long redFlag = ((JsonObject) userVipInfo.get(0)).getNum("redFlag");
			long zhuboFlag = ((JsonObject) userVipInfo.get(0)).getNum("zhuboFlag");
			result.isStar = (redFlag == 1);
			result.isRedHost = (zhuboFlag == 6);
		}

		result.name = NewsFactory.parseJsonArrayToString(obj.getJsonArray("user_name"));
		if (TextUtils.isEmpty(result.name)) {
			result.name = RenrenApplication.getContext().getResources().getString(R.string.FriendFactory_java_1);
		}
		// A missing title becomes an empty description rather than null.
		result.description = (obj.getString("title") == null) ? "" : obj.getString("title");
		result.fansCount = obj.getNum("common_friend_count");
		// A type of 256 or 581 maps to TYPE_RECOMMEND_FRIEND and 1089 to TYPE_RECOMMEND_OTHER; any
		// other value leaves type at its default 0, which equals TYPE_FRIEND.
		if (obj.getNum("type") == 256 || obj.getNum("type") == 581) {
			result.type = FriendItem.TYPE_RECOMMEND_FRIEND;
		} else if (obj.getNum("type") == 1089) {
			result.type = FriendItem.TYPE_RECOMMEND_OTHER;
		}
		return result;
	}

	/**
	 * Wraps a chat group as a FriendItem. The Room carries the group data, and the item mirrors
	 * the name, id, image and description from it.
	 */
	public static FriendItem parseGroupItem(JsonObject obj, boolean isFromAllFriendList) {
		FriendItem result = new FriendItem();
		Room groupRoom=new Room();
		groupRoom.roomName=obj.getString("group_name");
		// groupId is the numeric group_id turned into a string, and roomId is set to that same
		// string.
		groupRoom.groupId=obj.getNum("group_id") + "";
		groupRoom.groupType = (int) obj.getNum("group_type");
		groupRoom.roomId=groupRoom.groupId;
		groupRoom.groupHeadUrl=obj.getString("group_img_url");
		groupRoom.groupOwnerName = obj.getString("group_owner_name");
		groupRoom.groupMemberCount = (int)obj.getNum("group_members_count");
		groupRoom.maxMemberCount = (int)obj.getNum("max_member_count");
		groupRoom.groupDescription = obj.getString("group_description");
		groupRoom.lbsgroupHasJoined = obj.getNum("has_already_joined") == 1;
		int notifyType = (int)obj.getNum("notify_type");
		// notify_type 1 turns notifications on and 2 turns them off; any other value leaves the
		// Room's own value untouched.
		switch(notifyType){
		case 1:
			groupRoom.isSendNotification=true;
			break;
		case 2:
			groupRoom.isSendNotification = false;
		}
		result.isGroup=true;
		result.groupRoom=groupRoom;
		result.name=groupRoom.roomName;
		// userId holds the group id, so FriendItem.equals compares a group with other items by
		// that number.
		result.userId=obj.getNum("group_id");
		result.headUrl = obj.getString("group_img_url");
		result.description=obj.getString("group_description");
		result.distance=obj.getString("group_disatance");
		// From the all-friends list the group is typed TYPE_FRIEND and gets pinyin keys only when
		// it has a non-empty name; otherwise it is typed TYPE_ROOM and gets no pinyin.
		if(isFromAllFriendList){
			result.type=FriendItem.TYPE_FRIEND;
			if (!TextUtils.isEmpty(result.name)) {
				PinyinUtils.fillPinyin(result,null,null);
			}
		}else{
			result.type=FriendItem.TYPE_ROOM;
		}
		result.level = (int) obj.getNum("level");
		result.groupScore = obj.getNum("groupScore");
		result.vipType = (int) obj.getNum("vipType");
		result.levelIcon = obj.getString("level_icon");
		
		return result;
	}

	/**
	 * 服务号
	 */
	public static FriendItem parseServiceItem(JsonObject obj) {
		FriendItem result = new FriendItem();
		result.userId = obj.getNum("id");
		result.headUrl = obj.getString("head_url");
		result.name = obj.getString("name");
		result.description = obj.getString("desc");
		int hasFollowed = (int) obj.getNum("is_follow");
		// For services isFriend means followed, that is, is_follow equals 1.
		result.isFriend = (hasFollowed == 1);
		result.serviceType = (int) obj.getNum("service_type");
		result.type = FriendItem.TYPE_SERVICE;
		
		return result;
	}
	
	/**
	 * 公众账号列表，解析不了的项略过
	 */
	public static List<PublicAccount> parsePublicAccounts(JsonArray array) {
		// A null array yields an empty list, and entries the default parser returns null for are
		// skipped, so the list can be shorter than the array.
		List<PublicAccount> accounts = new ArrayList<PublicAccount>();
		if (array == null) {
			return accounts;
		}
		for (int i = 0; i < array.size(); i++) {
			PublicAccount account = DataAdapter$DefaultItemParsers.defaultParser.parseItem(array.get(i));
			if (account != null) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * 旧版名: 解析一个公众账号
	 */
	public static PublicAccount parsePublicAccount(JsonObject obj) {
		return DataAdapter$DefaultItemParsers.defaultParser.parseItem(obj);
	}

	/**
	 * 公共主页
	 */
	public static FriendItem parseCheckedPage(JsonObject obj){
			// Fills the same fields as parsePageItem with TYPE_PAGE but sets no sortName or
			// pinyinInitial; createItemByType uses this path for pages.
			FriendItem result = new FriendItem();
			result.userId = obj.getNum("id");
			result.headUrl = obj.getString("head_url");
			result.name = obj.getString("page_name");
			result.classification = obj.getString("classification");
			result.fansCount = obj.getNum("fans_count");
			result.checkedState = (int) obj.getNum("is_checked");
			result.description = "content";
			result.type = FriendItem.TYPE_PAGE;
			result.isFriend=(int) obj.getNum("is_fan")==1;
			return result;
	}


	
	/**
	 * 根据类型实例某种类型的FriendItem
	 */
	public static FriendItem createItemByType(JsonObject obj,int type){
		// TYPE_ROOM has the same value 16 as TYPE_GROUP, so both reach parseGroupItem with
		// isFromAllFriendList false and come back typed TYPE_ROOM. Any type not listed, such as
		// TYPE_RELATION_USER, returns null.
		switch(type){
		case FriendItem.TYPE_SUBSCRIBER:
			return parseUserProfile(obj);
		case FriendItem.TYPE_PAGE:
			return parseCheckedPage(obj);
		case FriendItem.TYPE_SERVICE:
			return parseServiceItem(obj);
		case FriendItem.TYPE_GROUP:
			return parseGroupItem(obj,false);
		case FriendItem.TYPE_FRIEND:
			return parseFriendByType(obj,FriendItem.TYPE_FRIEND);
		}
		return null;
	}

	public static final String becomePageFanPackage = "com.meltavex.mobile.android.ui.becomepagefan";

	public static FriendItem parseRelationItem(JsonObject obj) {
		FriendItem result = new FriendItem();
		
		// An object without user_id yields null, so callers must check the result.
		if( !obj.containsKey("user_id") ){
			return null;
		}
		
		result.userId = obj.getNum("user_id");

		result.headUrl = obj.getString("head_url");
		result.name = obj.getString("user_name");
		result.isFriend = obj.getBool("is_friend");
		result.specificId = obj.getString("specific_id");
		// 是否显示红v
		if (obj.containsKey("userRedAndVipInfoResponse")) {
			JsonObject userRedAndVipInfoResponse = obj.getJsonObject("userRedAndVipInfoResponse");
			result.vipIconUrl = userRedAndVipInfoResponse.getString("vip_icon_url_new");
			boolean isStar = userRedAndVipInfoResponse.getNum("star_icon_flag") == 1;
			result.isStar = isStar;// 星星flag
			result.isRedHost = userRedAndVipInfoResponse.getNum("red_host_flag") == 6;
		} else {
			if (obj.getString("vip_icon_url_new")!=null) {
				result.vipIconUrl = obj.getString("vip_icon_url_new");
			}else {
				result.vipIconUrl = obj.getString("vip_icon_url");
			}
			result.isStar = obj.getNum("is_star") == 1;
		}
		// A friend means a mutual follow (DOUBLE_WATCH); otherwise is_follow chooses between
		// SINGLE_WATCH and NO_WATCH.
		if(result.isFriend){
			result.relationStatus = RelationStatus.DOUBLE_WATCH;
		}else{
			if(obj.getBool("is_follow")){
				result.relationStatus = RelationStatus.SINGLE_WATCH;
			}else{
				result.relationStatus = RelationStatus.NO_WATCH;
			}
		}

		result.type = FriendItem.TYPE_RELATION_USER;
		return result;
	}

	public static boolean isOnlineStatus(int onlineStatus){
		// OFFLINE and any value outside the three online constants return false;
		// FriendItem.setStatus relies on this to keep isOnline in step.
		switch(onlineStatus){
		case FriendItem.ONLINE_STATUS_WEB:
			return true;
		case FriendItem.ONLINE_STATUS_DESKTOP:
			return true;
		case FriendItem.ONLINE_STATUS_MOBILE:
			return true;
		}
		
		return false;
	}
	
	
	
	/** 在线状态(ONLINE_STATUS_*)对应的图标, 离线为0 */
	public static int toStatusIcon(int onlineStatus){
		// Web and desktop share one gray icon; 0 means no icon, for offline or unknown values.
		switch(onlineStatus){
		case FriendItem.ONLINE_STATUS_MOBILE:
			return R.drawable.chat_mobile;
		case FriendItem.ONLINE_STATUS_WEB:
		case FriendItem.ONLINE_STATUS_DESKTOP:
			return R.drawable.common_contact_online_gray_icon;
		}
		return 0;
	}

	public static int toOnlineStatus(int rawStatus){
		
		int onlineStatus = FriendItem.ONLINE_STATUS_OFFLINE;
		
		// Any bit from 0x8 through 0x800 gives mobile before the web and desktop bits are looked
		// at. Examples: 0x6 has both 0x2 and 0x4 and gives WEB, because 0x2 is tested first; 0x4
		// alone gives DESKTOP; 0x1 or 0x1000 matches nothing and stays OFFLINE.
		if( (rawStatus&0x800) == 0x800
			||(rawStatus&0x400) == 0x400
			||(rawStatus&0x200) == 0x200
			||(rawStatus&0x100) == 0x100
			||(rawStatus&0x80) == 0x80
			||(rawStatus&0x40) == 0x40
			||(rawStatus&0x20) == 0x20
			||(rawStatus&0x10) == 0x10
			||(rawStatus&0x8) == 0x8
		 ){
			onlineStatus = FriendItem.ONLINE_STATUS_MOBILE;
		}else if( (rawStatus&0x2) == 0x2 ){
			onlineStatus = FriendItem.ONLINE_STATUS_WEB;
		}else if( (rawStatus&0x4) == 0x4 ){
			onlineStatus = FriendItem.ONLINE_STATUS_DESKTOP;
		}
		
		return onlineStatus;
	}
	

}
