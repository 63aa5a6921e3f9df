/*
 * Keeps one in-memory copy of the friend list for Variables.user_id, fetched over the network,
 * sorted by pinyin and shared through a lazily created singleton. requestFriendList queues a
 * listener and starts fetchFriendListFromNet unless a fetch is already running. The response
 * handler parses the JSON array with parseFriends, writes it to the database on the DB request
 * queue, rebuilds the lists through updateFriendList, then drains the queue with one success,
 * empty or error callback per listener. updateFriendList keeps a sorted plain copy in
 * sourceFriends and a copy with letter header rows in friendItems, while buildSectionIndex fills
 * the header positions, titles and per-section name-initial maps. reset clears all of this in
 * place and drops queued listeners.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public       class MyFriendsDataManager {

	private static final String TAG = "MyFriendsDataManager";

	/**
	 * Passed as the timeout argument of ServiceProvider.getFriendList.
	 */
	public static final int TIMEOUT = 7000;
	 //应该返回的好友个数
	private int friendCount;
	/**
	 * Sorted friends with null-name entries removed and header rows (itemType 1) inserted;
	 * updateFriendList assigns a new list each time, while reset clears the current one in place.
	 */
	private ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();// 好友列表

	/**
	 * Sorted copy of the last input to updateFriendList, keeping null-name entries and without
	 * header rows.
	 */
	private ArrayList<FriendItem> sourceFriends = new ArrayList<FriendItem>();

	private FriendsDAO friendsDAO;

	/**
	 * Positions of header rows in friendItems, stored as decimal strings and parsed back with
	 * Integer.parseInt; kept parallel to indexTitles.
	 */
	private List<String> indexPositions = new ArrayList<String>();

	/**
	 * Uppercase letter or '#' for each header, in the same order as indexPositions.
	 */
	private List<String> indexTitles = new ArrayList<String>();

	/**
	 * Maps each header position to a map from row position to first-name character, holding only
	 * the first row of the section for each character.
	 */
	private Map<Integer,Map<Integer,String>> sectionIndex = new TreeMap<Integer, Map<Integer,String>>();
	
	/**
	 * Working map for the section being built; a copy goes into sectionIndex when the next header
	 * is inserted.
	 */
	private Map<Integer,String> currentSection = new TreeMap<Integer,String>();

	/**
	 * Listeners waiting for the fetch in progress; each is polled off when notified, so it gets
	 * one result.
	 */
	private BlockingQueue<ILoadFriendListRequest> pendingRequests = new LinkedBlockingDeque<ILoadFriendListRequest>();

	/**
	 * Set when a fetch is sent and cleared at the end of its response handler; while set,
	 * requestFriendList only queues.
	 */
	private boolean isLoading = false;

	private Context context = RenrenApplication.getContext();

	/**
	 * The holder class is initialised on the first getInstance call, which creates the single
	 * instance once under the JVM's class-initialisation lock.
	 */
	private static class FriendsDataManagerInstanceHolder {
		public static MyFriendsDataManager instance = new MyFriendsDataManager();
	}

	private MyFriendsDataManager() {

	}


	/**
	 * Sorts in place, so the caller's list is reordered.
	 */
	private void sortFriends(List<FriendItem> myList) {
		if (myList.size() == 0)
			return;
		Collections.sort(myList, new Comparator<FriendItem>() {
			@Override
			public int compare(FriendItem object1, FriendItem object2) {
				return PinyinSearch.compareItems(object1, object2);
			}

		});
	}

	private void addLoadRequest(ILoadFriendListRequest request) {

		Log.d(TAG, "addRequest");
		// Null requests are dropped rather than queued.
		if (request != null) {
			pendingRequests.offer(request);
		}
	}

	private Context getContext() {
		// Reads the application context again if the field initialiser got null.
		if (context == null) {
			context = RenrenApplication.getContext();
		}

		return context;
	}

	private FriendsDAO getFriendsDAO() throws NotFoundDAOException {
		// The DAO is looked up once and cached; a failed lookup throws and leaves the field null,
		// so the next call retries.
		if (friendsDAO == null) {
			friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.FRIENDS);
		}
		return friendsDAO;
	}

	public static MyFriendsDataManager getInstance() {
		return FriendsDataManagerInstanceHolder.instance;
	}

	private void notifyFriendListEmpty() {
		Log.d(TAG, "notifyFriendListRequestEmpty");
		// Polls until the queue is empty, so listeners added while draining are notified in the
		// same pass.
		while (pendingRequests != null && pendingRequests.size() > 0) {
			ILoadFriendListRequest request = pendingRequests.poll();
			if (request != null) {
				Log.d(TAG, "notifyFriendListRequestEmpty  onLoadFriendListEmpty");
				request.onLoadFriendListEmpty();
			}
		}
	}

	private void notifyFriendListError(JsonObject error) {
		Log.d(TAG, "notifyFriendListRequestError");
		while (pendingRequests != null && pendingRequests.size() > 0) {
			ILoadFriendListRequest request = pendingRequests.poll();
			if (request != null) {
				Log.d(TAG, "notifyFriendListRequestError  onLoadFriendListError");
				request.onLoadFriendListError(error);
			}
		}

	}

	private void notifyFriendListSuccess() {
		Log.d(TAG, "notifyFriendListRequestSuccess");
		while (pendingRequests != null && pendingRequests.size() > 0) {
			ILoadFriendListRequest request = pendingRequests.poll();
			if (request != null) {
				Log.d(TAG, "notifyFriendListRequestSuccess  onLoadFriendListSuccess");
				// Each listener gets friendItems itself, header rows included, not a copy.
				request.onLoadFriendListSuccess(friendItems);
			}
		}
	}

	private void saveFriendListToDB(final List<FriendItem> friends) {
		Log.d(TAG, "saveMyFriendListToDB");
		// The clear-and-insert runs later as a queued DB request, and the list is copied only when
		// it runs.
		DBEvent.sendDbRequest(new NoArgDBRequest() {
			@Override
			public void runOperation() {
				try {
					// The stored list is cleared first, so an empty input leaves the database with
					// no friends.
					getFriendsDAO().clearFriendsList(getContext());
					List<FriendItem> list = new ArrayList<FriendItem>(friends);
					if (list.size() > 0) {
						getFriendsDAO().insertFriends(list, getContext());
					}
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 这个方法没有要求主线程执行，允许多线程执行
	 */
	public void updateFriendList(List<FriendItem> tmp) {
		synchronized (this) {
		    // Counted before null-name entries are removed, so it can exceed the number of real
		    // friends.
		    friendCount = tmp.size();
			sortFriends(tmp);
			sourceFriends = new ArrayList<FriendItem>(tmp);

			ArrayList<FriendItem> list = new ArrayList<FriendItem>(tmp);
			// Null-name entries are removed before headers are inserted, so they appear in neither
			// friendItems nor the section maps.
			removeNullFriends(list);
			buildSectionIndex(list);
			//这里的list不加锁的原因是，这里的list全权由当前这个线程管理
			friendItems = new ArrayList<FriendItem>(list);
			list.clear();
		}
	}

	/**
	 * Walks the sorted list once, inserting a header row before the first row of each new
	 * lowercase a-z initial and a '#' header where letters give way to other initials; after each
	 * insert i is stepped past the header. For example initials a,a,b: header A goes in at 0,
	 * giving [A,a1,a2,b]; at i=3 the b differs from a2, so the A section's map is stored under key
	 * 0, header B goes in at 3 and indexPositions becomes "0","3".
	 */
	public void buildSectionIndex(ArrayList<FriendItem> contactList) {
		indexPositions.clear();
		indexTitles.clear();
		sectionIndex.clear();
		currentSection.clear();

		// Empty input leaves every index empty; the steps below need at least one header position.
		if (contactList.size() == 0) {
			return;
		}

		Methods.logInfo("", "--mFriendItems.size begin" + contactList.size());
		
		for (int i = 0; i < contactList.size(); i++) {
			if (i == 0) {
				FriendItem tempFriendItem = new FriendItem();
				tempFriendItem.itemType=1;
				if ('a' > contactList.get(i).pinyinInitial||contactList.get(i).pinyinInitial>'z') {
					tempFriendItem.pinyinInitial = '#';
				} else {
					tempFriendItem.pinyinInitial = Character.toUpperCase(contactList.get(i).pinyinInitial);
				}
				tempFriendItem.pinyinInitial = Character.toUpperCase(contactList.get(i).pinyinInitial);
				// A row whose sortName is "@" gets a header row but no index position or title.
				if(!"@".equals(contactList.get(i).sortName)){
				    indexPositions.add(i + "");
				    indexTitles.add(String.valueOf(Character.toUpperCase(tempFriendItem.pinyinInitial)));
				}
				contactList.add(i, tempFriendItem);
				// Inserting at i shifted the friend to i+1; stepping i onto it makes the following
				// reads use the friend, not the header.
				i++;
				if(!"@".equals(contactList.get(i).sortName)){
					String index=ExpandableFriendsDataHolder.firstNameChar(contactList.get(i).name);
					// Only the first row for each distinct first-name character is recorded, keyed
					// by its position in contactList.
					if(index!=null&&!(currentSection.containsValue(index))){
						currentSection.put(i,index);
					}
				}
			} else {
				if (('a' <= contactList.get(i).pinyinInitial&&contactList.get(i).pinyinInitial<='z') && (contactList.get(i).pinyinInitial != contactList.get(i - 1).pinyinInitial)) {
					FriendItem tempFriendItem = new FriendItem();
					tempFriendItem.pinyinInitial = Character.toUpperCase(contactList.get(i).pinyinInitial);	
					tempFriendItem.itemType=1;
					
					// The finished section is stored as a copy under the previous header's
					// position, because currentSection is cleared next.
					Map<Integer,String> tempMap = new TreeMap<Integer,String>(currentSection);
					sectionIndex.put(Integer.parseInt(indexPositions.get(indexPositions.size()-1)), tempMap);
					currentSection.clear();
					
					indexPositions.add(i + "");
					indexTitles.add(String.valueOf(tempFriendItem.pinyinInitial));
					contactList.add(i, tempFriendItem);
					i++;
					String index=ExpandableFriendsDataHolder.firstNameChar(contactList.get(i).name);
					if(index!=null&&!(currentSection.containsValue(index))){
						currentSection.put(i,index);
					}
					
				} else if (('a'<=contactList.get(i).pinyinInitial&&contactList.get(i).pinyinInitial<='z') && (contactList.get(i).pinyinInitial == contactList.get(i - 1).pinyinInitial)) {
					String index=ExpandableFriendsDataHolder.firstNameChar(contactList.get(i).name);
					if(index!=null&&!(currentSection.containsValue(index))){
						currentSection.put(i,index);
					}
				} else if ((('a' <= contactList.get(i - 1).pinyinInitial
						&& contactList.get(i - 1).pinyinInitial <= 'z'))) {//此时到了#开头了

					// Reached for a non a-z initial right after a letter row, opening the '#'
					// section; later non-letter rows match no branch because their previous row is
					// not a letter, and the loop after the walk indexes them.
					FriendItem tempFriendItem = new FriendItem();
					tempFriendItem.pinyinInitial = '#';
					tempFriendItem.itemType=1;
					
					
					Map<Integer,String> tempMap = new TreeMap<Integer,String>(currentSection);
					sectionIndex.put(Integer.parseInt(indexPositions.get(indexPositions.size()-1)), tempMap);
					currentSection.clear();
					
					indexPositions.add(i + "");
					indexTitles.add(String.valueOf(Character.toUpperCase(tempFriendItem.pinyinInitial)));
					contactList.add(i, tempFriendItem);
					i++;
				}
			}
		}
		
		// The last header opens the final section, and every row after it is indexed here.
		int lastLetterIndex = Integer.parseInt(indexPositions.get(indexPositions.size()-1));
		
		for(int i=lastLetterIndex+1;i<contactList.size();i++){
			String index=ExpandableFriendsDataHolder.firstNameChar(contactList.get(i).name);
			if(index!=null&&!(currentSection.containsValue(index))){
				currentSection.put(i,index);
			}
		}
		
		// The last section stores currentSection itself, not a copy, so clearing currentSection
		// also empties this entry.
		sectionIndex.put(lastLetterIndex,currentSection);
		
		Methods.logInfo("", "--mFriendItems.size end" + contactList.size());
	}

	/**
	 * Queued listeners are dropped without any callback.
	 */
	public void clearLoadRequests() {
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
	}

	public void reset() {
		synchronized (this) {
			// Lists are cleared in place, so references previously returned or passed to listeners
			// empty too.
			if (friendItems != null) {
				friendItems.clear();
			}
			if(sourceFriends!=null){
				sourceFriends.clear();
			}
			friendCount =0;
			if (indexPositions != null) {
				indexPositions.clear();
			}

			if (indexTitles != null) {
				indexTitles.clear();
			}

			if (currentSection != null) {
				currentSection.clear();
			}

			if (sectionIndex != null) {
				sectionIndex.clear();
			}

			// isLoading is left unchanged, so a fetch already sent still finishes and resets it.
			clearLoadRequests();
		}
	}

	/** 注销时清空好友数据(同 reset) */
	public void clear() {
		reset();
	}

	/**
	 * Removing at i shifts the next entry down, so i and count step back to recheck that index;
	 * [null-name, x] removes index 0 and checks x at index 0 again.
	 */
	public void removeNullFriends(ArrayList<FriendItem> searchFriend) {
		int count = searchFriend.size();
		for (int i = 0; i < count; i++) {
			if (searchFriend.get(i).name == null) {
				searchFriend.remove(i);
				count--;
				i--;
			}
		}
	}

	public List<String> getIndexTitles() {
		// Returns the live list, which buildSectionIndex clears and refills in place on each
		// update.
		synchronized (indexTitles) {
			return indexTitles;
		}
	}

	/**
	 * 返回最近一次更新时传入的好友数目
	 */
	public int getFriendCount() {
		return friendCount;
	}

	/**
	 * 加入请求并从网络获取好友列表
	 * 
	 * @param request
	 * @return 如果已经在加载中则返回null
	 */
	public INetRequest requestFriendList(ILoadFriendListRequest request,
			boolean isBatchRun) {
		Log.d(TAG, "getFriendListFromNet with ILoadFriendListRequest");
		addLoadRequest(request);
		// The request is already queued, so the running fetch's response answers it; null means no
		// new network request was made.
		if (isLoading) {
			Log.d(TAG, "getFriendListFromNet isFriendListLoading");
			return null;
		}
		return fetchFriendListFromNet(isBatchRun);
	}

	/**
	 * 好友列表已经在内存里时直接回调 request，否则从网络加载
	 */
	public void loadFriendList(ILoadFriendListRequest request) {
		loadFriendList(request, false);
	}

	/**
	 * @param forceRefresh 为 true 时总是从网络重新加载
	 */
	public void loadFriendList(ILoadFriendListRequest request, boolean forceRefresh) {
		// A non-empty in-memory list answers at once on the caller's thread, skipping onLoadStart;
		// forceRefresh bypasses this check.
		if (!forceRefresh && isFriendListLoaded(null)) {
			if (request != null) {
				request.onLoadFriendListSuccess(friendItems);
			}
			return;
		}
		if (request != null) {
			request.onLoadStart();
		}
		requestFriendList(request, false);
	}

	/**
	 * 好友列表是否已在内存里；没有且 request 不为 null 时为它从网络加载
	 */
	public boolean isFriendListLoaded(ILoadFriendListRequest request) {
		boolean loaded;
		// Locks the current friendItems object; any header or friend row counts as loaded.
		synchronized (friendItems) {
			loaded = friendItems.size() > 0;
		}
		// With a request given, this both checks and, when nothing is loaded, starts or joins a
		// non-batch fetch.
		if (!loaded && request != null) {
			requestFriendList(request, false);
		}
		return loaded;
	}

	/**
	 * 从网络强制刷新一次好友列表
	 */
	public INetRequest fetchFriendListFromNet(boolean isBatchRun) {
		Log.d(TAG, "getFriendListFromNet isBatchRun = " + isBatchRun);
		// Set before sending so later requestFriendList calls queue instead of starting another
		// fetch.
		isLoading = true;
		INetResponse o = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue,
					Throwable error) {
				if (jsonValue instanceof JsonObject) {
					Log.d(TAG, "getFriendListFromNet response = "
							+ jsonValue.toJsonString());
					JsonObject json = (JsonObject) jsonValue;
					if (Methods.noError(request, json)) {
						JsonArray array = json.getJsonArray("friend_list");
						// A non-empty friend_list is parsed, saved, loaded into memory and
						// reported as success; a missing or empty one empties the stored and
						// in-memory lists and reports empty.
						if (array != null && array.size() > 0) {
							List<FriendItem> friends = parseFriends(array);
							if (friends != null && friends.size() > 0) {
								saveFriendListToDB(friends);
								updateFriendList(friends);
								PinyinUtils.trimCache();
							}
							notifyFriendListSuccess();
						} else {
							PinyinUtils.trimCache();
							List<FriendItem> friends = new ArrayList<FriendItem>();
							saveFriendListToDB(friends);
							updateFriendList(friends);
							notifyFriendListEmpty();
						}
					} else {
						notifyFriendListError(json);
					}
				} else {
					// network error,for example, no internet,time out
					notifyFriendListEmpty();
				}
				// Cleared only after the drain, so a listener that calls requestFriendList from
				// its callback is queued and answered in the same drain instead of starting a new
				// fetch.
				isLoading = false;
			}
		};
		Log.d(TAG, "ServiceProvider.getFriendList");
		return ServiceProvider.getFriendList(Variables.user_id,
				                                o, 1, TIMEOUT, isBatchRun);
	}

	/**
	 * 返回当前列表中各字母分组标题所在的位置
	 */
	public List<String> getIndexPositions() {
		synchronized (indexPositions) {
			return indexPositions;
		}
	}

	/**
	 * 获取好友列表它只有get方法，可能好友列表为空，但不会为null
	 */
	public List<FriendItem> getSourceFriends() {
		return sourceFriends;
	}

	/**
	 * 获得当前好友列表的排序，以分组形式的表达，它只有get方法，可能好友列表为空，但不会为null
	 */
	public Map<Integer,Map<Integer,String>> getSectionIndex() {
		synchronized (sectionIndex) {
			return sectionIndex;
		}
	}

	/**
	 * Result of a friend list load. Listeners implement either the onLoadFriendList* methods or
	 * their other-version names (onFriendsLoaded, onLoadEmpty, onJsonResult), which these call.
	 */
	public interface ILoadFriendListRequest {
		/** 开始加载之前 */
		default void onLoadStart() {
		}

		/**
		 * Error path runs onJsonResult, onError, onLoadError, onReloginRequired, onFriendListError
		 * and onFriendListFailed in turn, then onFinish; an override of any link stops the chain
		 * below it unless it calls on.
		 */
		default void onLoadFriendListError(JsonObject error) {
			onJsonResult(error);
			onFinish();
		}

		/**
		 * Empty path runs onLoadEmpty, onLoadSkipped and onEmpty, then onFinish.
		 */
		default void onLoadFriendListEmpty() {
			onLoadEmpty();
			onFinish();
		}

		/**
		 * Success path runs onFriendsLoaded, onLoadSuccess, onSuccess and onFriendListLoaded with
		 * the list, then onFinish.
		 */
		default void onLoadFriendListSuccess(List<FriendItem> items) {
			onFriendsLoaded(items);
			onFinish();
		}

		/** 各版本的成功回调名字不同，依次转下去，覆盖其中一个即可 */
		default void onFriendsLoaded(List<FriendItem> friends) {
			onLoadSuccess(friends);
		}

		default void onLoadSuccess(List<FriendItem> friends) {
			onSuccess(friends);
		}

		default void onSuccess(List<FriendItem> friends) {
			onFriendListLoaded(friends);
		}

		default void onFriendListLoaded(List<FriendItem> friends) {
		}

		default void onLoadEmpty() {
			onLoadSkipped();
		}

		/** 没有拿到列表(空) */
		default void onLoadSkipped() {
			onEmpty();
		}

		default void onEmpty() {
		}

		default void onJsonResult(JsonObject jo) {
			onError(jo);
		}

		default void onError(JsonObject errorData) {
			onLoadError(errorData);
		}

		default void onLoadError(JsonObject errorData) {
			onReloginRequired(errorData);
		}

		/** 出错：需要重新同步好友列表 */
		default void onReloginRequired(JsonObject errorData) {
			onFriendListError(errorData);
		}

		default void onFriendListError(JsonObject errorData) {
			onFriendListFailed();
		}

		/** 加载失败(不看错误内容) */
		default void onFriendListFailed() {
		}

		/** 成功、为空或出错之后都调用 */
		default void onFinish() {
		}
	}

	public List<FriendItem> parseFriends(JsonArray array) {
		List<FriendItem> friends;
		// A null array resets the in-memory list to empty and returns null instead of a list.
		if (array == null) {
			updateFriendList(new LinkedList<FriendItem>());
			return null;
		}
		int length = array.size();
		friends = new LinkedList<FriendItem>();

		for (int i = 0; i < length; i++) {
			friends.add(FriendFactory.parseFriendByType((JsonObject) array.get(i),
					0));
		}

		// The caller's JSON array is emptied once every element has been parsed.
		array.clear();

		// Second pass derives each item's pinyinInitial from its sortName after fillPinyin has run
		// on it.
		for (int i = 0; i < length; i++) {
			FriendItem friendItem = friends.get(i);
			PinyinUtils.fillPinyin(friendItem, friendItem.sortName, friendItem.pinyinName);
			friendItem.pinyinInitial = PinyinUtils.getFirstLetter(friendItem.sortName);
			if (!PinyinUtils.isLetter(friendItem.pinyinInitial)) {
				friendItem.pinyinInitial = '#';
				//这种形式用来保证#这个数据在排序中位于末尾
				friendItem.sortName="~";
			}
		}
		return friends;
	}

}
