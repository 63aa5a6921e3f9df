/*
 * Keeps the signed-in user's friend list in step with a server sync. startSync queues a listener,
 * starts at most one sync at a time and passes the inc_sync handler to syncFriendList.
 * handleSyncResult merges the returned updates and deletions into the friends database and stores
 * the new version and times in the MY_PREF preferences. The static fields syncSource, syncRunning
 * and loaders are shared with that handler, which resets them after notifying. applySyncBundle
 * applies the same kind of bundle to a caller's in-memory list instead.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.addon.xmasync.SyncDefineImpl;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.xma.model.CommunityMiddleItem;
import com.meltavex.xma.model.FriendMiddleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FriendIncSyncUtil {
	
	/**
	 * Tags passed as source to startSync; the handler and handleSyncResult act differently for the
	 * new-desktop, new-friends, at-friends and game-friends tags.
	 */
	private static String sourceNewDesktopActivity = "source_new_desktop_activity";
	private static String sourceChatContactFragment = "source_chat_contact_content_fragment";
	private static String sourceExpandableFriendsFragment = "source_expandable_friends_list_fragment";
	private static String sourceNewFriendsFragment = "source_new_friends_fragment";
	private static String sourceAtFriendsFragment = "source_at_friends_fragment";
	private static String sourceGameFriendsFragment = "source_game_friends_fragment";
	private static FriendsDAO friendsDao = null;
	private static List<FriendItem> friendList = null;// information stored in memory
	/**
	 * Id-to-item index over friendList, rebuilt by rebuildIdIndex before merging so
	 * mergeFriendItem can reuse existing items.
	 */
	private static Map<Long, FriendItem> friendsById = null;
	/**
	 * Source of the sync in flight; set by startSyncInternal and read by the handler when the
	 * result arrives, defaulting to the new-desktop tag.
	 */
	static String syncSource = sourceNewDesktopActivity;
	/**
	 * True from the start of a sync until the handler has notified the loaders; while true,
	 * startSync only queues its listener.
	 */
	static boolean syncRunning = false;
	/**
	 * Listeners waiting on the current sync; each gets one callback when the result arrives and is
	 * then removed.
	 */
	static Vector<FriendIncSyncUtil$IFriendIncSyncLoader> loaders = new Vector<FriendIncSyncUtil$IFriendIncSyncLoader>();

	/**
	 * Applies a sync bundle to the caller's list in place without touching the database. syncType
	 * 0 replaces the whole list with the converted updateList; any other type drops entries whose
	 * id is in deleteList or updateList, then prepends fresh copies of the updated items. Nothing
	 * changes when both lists are empty or absent.
	 */
	public static void applySyncBundle(Bundle results, List<FriendItem> currentList) {
		//get major data
		int syncType = results.getInt("syncType");
		List<FriendMiddleItem> updateList = (List<FriendMiddleItem>) results.getSerializable("updateList");
		List<Integer> deleteList = (List<Integer>) results.getSerializable("deleteList");

		int updateNum = (updateList==null)?0:updateList.size();
		int deleteNum = (deleteList==null)?0:deleteList.size();
		
		if( updateNum != 0 || deleteNum != 0 ) {
			if( syncType == 0 ) {
				convertItems(updateList, currentList);
				Methods.logInfo("syncqbb", "全量更新");
				Methods.logInfo("syncqbb", "xmaUpdateItemList: " + describeItems(updateList));
			} else {
				Methods.logInfo("syncqbb", "增量更新");
				// Ids of updated friends; their old entries are removed below so each updated
				// friend appears once, e.g. list ids [1,2,3], update [2] and delete [3] give
				// [2',1].
				List<Long> modifyIdList = new ArrayList<Long>();
				if (updateNum > 0) {
					Methods.logInfo("syncqbb", "xmaUpdateItemList: " + describeItems(updateList));
					for (FriendMiddleItem i : updateList)
						modifyIdList.add(i.getId());
				}
				if (deleteNum > 0) {
					Methods.logInfo("syncqbb", "xmaDeleteList: " + deleteList);
				}
				
				if( deleteNum > 0 || updateNum > 0 ) {
					Iterator<FriendItem> iter = currentList.iterator();
					while( iter.hasNext() ) {
						FriendItem i = iter.next();
						// deleteList holds Integers, so the long userId is cast to int before the
						// lookup; && binds before ||, so a null deleteList still lets the update
						// check run.
						if( deleteList != null && deleteList.contains((int)i.userId) || modifyIdList.contains(i.userId) ) {
							iter.remove();
						}
					}
				}

				if( updateNum > 0 ) {
					List<FriendItem> modifyItems = new ArrayList<FriendItem>();
					convertItems( updateList, modifyItems );

					for( int i = 0 ; i < modifyItems.size() ; ++i ) {
						FriendItem item = modifyItems.get(i);
						// Converted items get their name index recomputed, falling back to '#' and
						// "~" when the index char is not a letter.
						PinyinUtils.initPinyin(item, item.nameIndex, item.pinyinArray);
						item.indexChar = PinyinUtils.getIndexChar(item.nameIndex);
						if (!PinyinUtils.isLetter(item.indexChar)) {
							item.indexChar = '#';
							item.nameIndex = "~";
						}
					}
					currentList.addAll(0, modifyItems);
				}
			}
		}
	}

	public static void startSync(FriendIncSyncUtil$IFriendIncSyncLoader listener, String source) {
		startSyncInternal(listener, source, false);
	}
	
	/**
	 * forceLoadAll goes straight to syncFriendList; startSync always passes false.
	 */
	public static void startSyncInternal(FriendIncSyncUtil$IFriendIncSyncLoader listener, String source, boolean forceLoadAll)
	{
		try {
			// A caller arriving while a sync runs is only queued and returns, so one sync serves
			// every waiting listener.
			synchronized (loaders) {
				if (listener != null) {
					loaders.add(listener);
				}
				if (syncRunning) {
					return;
				}
			}
			syncSource = source;
			syncRunning = true;
			Handler h = FriendIncSyncUtil$SyncHandlerThread.getHandler();
			// Reads the version stored by handleSyncResult under the user-id key, 0 if none, and
			// sends it with the request.
			long friendListVersion = getUserLong( FriendSyncFlagIndexUtil.versionKey );
			// Only the new-friends source passes 3000L + 1000, that is 4000, as the sixth
			// argument; every other source passes 0L.
			if( source.equals(sourceNewFriendsFragment) )
			{
				SyncDefineImpl.getInstance().syncFriendList(Variables.sessionKey, friendListVersion,
						getSessionTicket(), h, 0, 3000L + 1000, forceLoadAll);
			}
			else
			{
				SyncDefineImpl.getInstance().syncFriendList(Variables.sessionKey, friendListVersion,
						getSessionTicket(), h, 0, 0L, forceLoadAll);
			}
		} catch (Exception e) {
			// Any exception while starting posts what -1, which the handler treats as a failure:
			// each queued loader gets onSyncFailed and syncRunning is cleared, so a later
			// startSync can try again.
			Handler h = FriendIncSyncUtil$SyncHandlerThread.getHandler();
			// -1 reports a failed sync to the loaders
			Message mgs = h.obtainMessage( -1 );
			h.sendMessage(mgs);
			String s = e.getMessage();
		}
	}

	/**
	 * Keys are the user id followed by key, e.g. user 42 and key "ver" give "42ver"; commit writes
	 * synchronously.
	 */
	private static void putUserLong(String key, Long val){
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		settings.edit().putLong( Variables.user_id + key, val ).commit();
	}

	/**
	 * Builds prefix_userId_key, e.g. prefix "p", user 42 and key "t" give "p_42_t"; the scoped
	 * getter and setter use this form, which never matches the plain user-id form.
	 */
	private static String buildPrefKey(String key){
		return AppConfig.getKeyPrefix()+"_"+Variables.user_id+"_"+key;
	}

	private static void putScopedLong(String key, Long val)
	{
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		settings.edit().putLong(buildPrefKey(key), val).commit();
	}

	private static Long getScopedLong(String key){
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		return settings.getLong(buildPrefKey(key), 0L);
	}

	/**
	 * apply writes asynchronously, unlike the commit in the long setters.
	 */
	private static void putUserInt(String key, int val){
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		settings.edit().putInt( Variables.user_id + key, val ).apply();
	}
	
	/**
	 * Falls back to defaultSyncType when nothing is stored.
	 */
	private static int getUserInt(String key){
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		return settings.getInt( Variables.user_id + key, FriendSyncFlagIndexUtil.defaultSyncType );
	}
	
	private static Long getUserLong(String key){
		Context context = RenrenApplication.getContext();
		SharedPreferences settings= context.getSharedPreferences("MY_PREF",android.content.Context.MODE_PRIVATE);
		return settings.getLong( Variables.user_id + key, 0L );
	}

	private static String getSessionTicket() {
		return ServiceProvider.getSessionTicket();
	}
	
	/**
	 * Builds the FriendItem for one server item, reusing the one in friendsById when it is still
	 * in friendList; a reused item is removed from friendList so the caller's add does not
	 * duplicate it. Only non-null server fields overwrite old values, while isStar and isZhubo are
	 * always overwritten.
	 */
	private static synchronized FriendItem mergeFriendItem(FriendMiddleItem item) {
		
		if (item == null )
		{
			return null;
		}
		
		FriendItem result = null;
		if(friendsById ==null || friendsById.get(item.getId()) ==null)
		{
		}
		else
		{
			result = friendsById.get(item.getId());
			if ( result!=null && !friendList.contains(result))
			{
				result = null;
			}
		}
		
		if (result == null)
		{
			result = new FriendItem();
		}
		else
		{
			friendList.remove(result);
		}
		
		if( item.getGender() != null )
			result.gender = item.getGender();
		
		if( item.getUrl() != null )
			result.headUrl = item.getUrl();

		if( item.getNetwork() != null )
			result.network = item.getNetwork();

		// Pinyin is lowercased and its text before the first tab becomes nameIndex, e.g. "Zhang",
		// tab, "San" gives nameIndex "zhang", indexChar 'z' and pinyinArray {{"zhang","san"}};
		// with no tab the key is "$", not a letter, so nameIndex becomes "~" and indexChar '#'.
		if( item.getPinyin() != null ) {
			String pinyin = item.getPinyin().toLowerCase();
			String nameIndex = extractPinyinKey(pinyin);
			result.nameIndex = nameIndex;
			if (nameIndex != null && nameIndex.length() > 0 && isAsciiLetter(nameIndex.charAt(0))) {
				result.indexChar = nameIndex.charAt(0);
			} else {
				result.nameIndex = "~";
				result.indexChar = '#';
			}
			result.pinyinArray = new String[][] {pinyin.split("\t")};
		}

		// An id of 0 leaves userId as it was, so a reused item keeps its id.
		if( item.getId() != 0 )
			result.userId = item.getId();

		if( item.getName() != null && item.getName().length() > 0 )
			result.name = item.getName();
		// Falls back to a fixed placeholder name when neither the server item nor the reused item
		// supplies one.
		if( result.name == null || result.name.length() == 0 )
			result.name = "无姓名用户";

		if( item.getVipUrl() != null )
			result.vipIconUrl = item.getVipUrl();
		
		if( item.getMainHeadUrl() != null )
			result.flexHeadUrl = item.getMainHeadUrl();
		
		result.isStar = item.getStar();
		result.isZhubo = item.isZhubo();
		
		result.isFriend = true;
		result.refresh();
		
		return result;
		
	};
	
	private static boolean isAsciiLetter(char c)
	{
		return (c>='a' && c<='z' ) || (c>='A' && c<='Z');
	}
	
	// the part before the first tab, or "$" if there is none
	private static String extractPinyinKey(String pinyin )
	{
		if (pinyin != null)
		{
			int index = pinyin.indexOf('\t');
			if (index != -1)
			{
				return pinyin.substring(0, index);
			}
		}
		return "$";
	}

	/**
	 * Clears aDestItems and fills it with one new FriendItem per input item, so the destination
	 * ends up holding only the converted items; field rules match mergeFriendItem except that
	 * isStar and isZhubo are not set.
	 */
	private static void convertItems(List<FriendMiddleItem> aItems, List<FriendItem> aDestItems) {
		aDestItems.clear();
		for( FriendMiddleItem item : aItems ) {
			FriendItem result = new FriendItem();

			if( item.getGender() != null )
				result.gender = item.getGender();

			if( item.getUrl() != null )
				result.headUrl = item.getUrl();

			if( item.getNetwork() != null )
				result.network = item.getNetwork();

			if( item.getPinyin() != null ) {
				String pinyin = item.getPinyin().toLowerCase();
				String nameIndex = extractPinyinKey(pinyin);
				result.nameIndex = nameIndex;
				if( nameIndex != null && nameIndex.length() > 0 && isAsciiLetter(nameIndex.charAt(0)) ) {
					result.indexChar = nameIndex.charAt(0);
				} else {
					result.nameIndex = "~";
					result.indexChar = '#';
				}
				result.pinyinArray = new String[][] {pinyin.split("\t")};
			}

			if( item.getId() != 0 )
				result.userId = item.getId();

			if( item.getName() != null && item.getName().length() > 0 )
				result.name = item.getName();
			if( result.name == null || result.name.length() == 0 )
				result.name = "无姓名用户";

			if( item.getVipUrl() != null )
				result.vipIconUrl = item.getVipUrl();

			if( item.getMainHeadUrl() != null )
				result.flexHeadUrl = item.getMainHeadUrl();

			result.isFriend = true;
			result.refresh();

			aDestItems.add( result );
		}
	}
	

	/**
	 * Due once the time since the scoped lastUpdateTime, stored by handleSyncResult for the
	 * new-desktop source, reaches syncInterval; with nothing stored the time reads as 0, so the
	 * check measures from the epoch.
	 */
	public static boolean isSyncDue() {

		Long currentTime = System.currentTimeMillis();
		Long lastUpdateTime = getScopedLong(FriendSyncFlagIndexUtil.lastUpdateTimeKey);
		new StringBuilder().append("lastUpdateTime is:").append(new Date(lastUpdateTime));
		return currentTime - lastUpdateTime >= FriendSyncFlagIndexUtil.syncInterval;

	}
	
	private static String describeItem( FriendMiddleItem item ) {
		return item==null ? "" : "id: " + item.getId() + ", name: " + item.getName();
	}
	
	/**
	 * Joins items as "id: 5, name: Li|", with a bar after each item; null or empty input gives an
	 * empty string.
	 */
	private static String describeItems( List<FriendMiddleItem> items ) {
		if( items == null || items.size() == 0 )
			return "";
		
		StringBuilder builder = new StringBuilder();
		for( FriendMiddleItem item : items )
			builder.append( describeItem(item) ).append("|");
		return builder.toString();
	}
	
	/**
	 * Loads the stored friends, applies deletions and merges, then rewrites the whole table. Type
	 * 0 discards every stored friend first, type 1 removes the ids in fullList, and other types
	 * keep all. If the DAO cannot be found nothing changes. Synchronized on the class, like
	 * mergeFriendItem and rebuildIdIndex, so they share friendList and friendsById under one lock.
	 */
	private static synchronized void applyFriendChanges(List<FriendMiddleItem> modifyFriendList, List<Integer> fullList, int type) {
		if( friendsDao == null )
		{
			try {
				friendsDao = (FriendsDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.FRIENDS);
			} catch (NotFoundDAOException e) {
				return;
			}
		}
		
		friendList = friendsDao.getFriendsForSync(RenrenApplication.getContext(), "nameindex, username ASC", false);
		if( friendList == null )
			friendList = new ArrayList<FriendItem> ();
		
		if( type == 0 ) // full list
		{
			friendsDao.clearFriendsList(RenrenApplication.getContext());
			friendList.clear();
		}
		else if( type == 1 ) // add-ons
		{
			if( fullList != null && fullList.size() > 0 ) {
				Iterator<FriendItem> iter = friendList.iterator();
				while( iter.hasNext() ) {
					FriendItem item = iter.next();
					if( fullList.contains((int)item.userId) ) {
						iter.remove();
					}
				}
			}
		}
		
		if( modifyFriendList != null && modifyFriendList.size() > 0 ) {
			// Rebuilt from the list after deletions so mergeFriendItem looks up the current
			// entries.
			rebuildIdIndex();
			// insert new entries
			for(FriendMiddleItem item : modifyFriendList) {
				FriendItem ret = mergeFriendItem(item);
				if( ret != null ) {
					friendList.add(ret);
				}
			}
		}

		// recompute the name indexes
		for( FriendItem item : friendList ) {
			PinyinUtils.initPinyin(item, item.nameIndex, item.pinyinArray);
			item.indexChar = PinyinUtils.getIndexChar(item.nameIndex);
			if (!PinyinUtils.isLetter(item.indexChar)) {
				item.indexChar = '#';
				item.nameIndex = "~";
			}
		}
		
		// The table is cleared and rewritten from friendList, so the stored rows match friendList
		// after this call.
		friendsDao.clearFriendsList(RenrenApplication.getContext());
		friendsDao.insertFriends(friendList, RenrenApplication.getContext());
	}
	
	private static synchronized void rebuildIdIndex()
	{
		friendsById = new HashMap<Long, FriendItem>();
		if( friendList == null || friendList.size() == 0 )
			return;

		for( FriendItem friend : friendList ) {
			if( friend!=null && friend.userId > 0 )
				friendsById.put(friend.userId, friend);
		}
	}
	
	/**
	 * Stores one sync result. The community list goes to the MASS_ORG cache on every call, as an
	 * empty array when none came back. Friend changes are applied and updateTime, syncType and
	 * version stored only when updateList or deleteList is non-empty, and only then does it return
	 * true.
	 */
	public static synchronized boolean handleSyncResult(Bundle results, String sourcetemp)
	{
		Long newVersion = results.getLong("version");
		Long updateTime = results.getLong("updateTime");
		int syncType = results.getInt("syncType");
		
		new StringBuilder().append("version is").append(newVersion);
		new StringBuilder().append("syncType is").append(syncType);
		
		new StringBuilder().append("updateTime is").append(updateTime);
		
		// deleteList is read as fullList here and passed to applyFriendChanges as the ids to
		// remove.
		List<FriendMiddleItem> modifyFriendList = (List<FriendMiddleItem>) results
				.getSerializable("updateList");
		List<Integer> fullList = (List<Integer>) results.getSerializable("deleteList");
		List<CommunityMiddleItem> modifyCommunityList = (List<CommunityMiddleItem>) results.getSerializable("communityList");
		
		// update community
		JsonArray oldMassOrg;
		oldMassOrg = new JsonArray();
		if (modifyCommunityList != null && !modifyCommunityList.isEmpty()) {
			for (CommunityMiddleItem middle : modifyCommunityList) {
				JsonObject community = new JsonObject();
				community.put("id", String.valueOf(middle.getCommunityId()));
				community.put("member_num", String.valueOf(middle.getMemberNum()));
				community.put("page_id", String.valueOf(middle.getPageId()));
				community.put("role", String.valueOf(middle.getRole()));
				community.put("name", middle.getName());
				community.put("logo_head", middle.getLogoHead());
				oldMassOrg.add(community);
			}
		}
		new StringBuilder().append("update massOrg is").append(oldMassOrg.toJsonString());
		JasonFileUtil.save(JasonFileUtil.JASONCACHETYPE.MASS_ORG, oldMassOrg);
		
		int updateNum = (modifyFriendList==null)?0:modifyFriendList.size();
		int deleteNum = (fullList==null)?0:fullList.size();
		boolean flag = false;

		new StringBuilder().append("update list is").append(updateNum);
		new StringBuilder().append("delete list is").append(deleteNum);
		
		// Only the new-desktop source moves lastUpdateTime, which isSyncDue reads, and it does so
		// even when nothing changed.
		if( sourcetemp.equals(sourceNewDesktopActivity) ) {
			putScopedLong(FriendSyncFlagIndexUtil.lastUpdateTimeKey, updateTime); //update lastTime
		}
		if( updateNum != 0 || deleteNum != 0 ) {
			applyFriendChanges( modifyFriendList, fullList, syncType );
			putScopedLong(FriendSyncFlagIndexUtil.updateTimeKey, updateTime);
			
			putUserInt(FriendSyncFlagIndexUtil.syncTypeKey, syncType);
			
			// Saved after the changes are written, under the same user-id key startSyncInternal
			// reads for the next request.
			putUserLong( FriendSyncFlagIndexUtil.versionKey, newVersion );
			new StringBuilder().append("version is").append(newVersion);
			flag = true;
		}
		return flag;
	}
	
}
