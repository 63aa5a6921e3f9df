/*
 * Runs paged searches for public accounts through ServiceProvider and keeps the results of the
 * latest search in one shared list. searchFromNet stores the key, empties the list, signals
 * onLoadStart and then issues the request. SearchAccountsResponse later parses the account_list
 * array, appends the accounts and sets hasMore. It then calls onLoadComplete, or onLoadFailed when
 * Methods.noError rejects the result. Replies whose key no longer matches currentSearchKey are
 * dropped, so a slow reply to an older query cannot mix into newer results. The single manager is
 * reached through getInstance, and clear resets list, hint and listener together.
 */
package com.meltavex.mobile.android.world;

import android.text.TextUtils;

import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责公共账号的搜索
 */
public class SearchSubscribeAccountManager {

	/**
	 * Results of the current search: searchFromNet empties this list before each request and the
	 * response appends to it. getAccounts hands out this same object.
	 */
	private ArrayList<PublicAccount> accounts = new ArrayList<PublicAccount>();
	private int currentPage;
	/**
	 * Set by the response: a page of 20 entries with PAGE_SIZE 20 gives true, and a page of 7
	 * gives false.
	 */
	private boolean hasMore;
	/**
	 * Key of the latest search, kept package-visible so a response can compare its own key with it
	 * and ignore stale replies.
	 */
	String currentSearchKey;
	private String searchHint;
	
	/**
	 * Only one listener is held; setLoadListener replaces any earlier one, and clear or
	 * clearLoadListener sets it to null.
	 */
	SearchFriendLoadListener loadListener;

	private void clearAccountList() {
		accounts.clear();
	}

	private void resetAccountList() {
		accounts.clear();
	}

	/**
	 * 搜索模式
	 */
	public static interface SearchMode {
		public final static int MODE_FIRST = 0;
		public final static int MODE_SECOND = 1;
		public final static int MODE_THIRD = 2;

	}

	/**
	 * Bound to one manager and one key at creation, so each request checks its reply against the
	 * key that was current when it was sent.
	 */
	static class SearchAccountsResponse implements INetResponse {
		private SearchSubscribeAccountManager manager;
		private String searchKey;
		private int page;

		public SearchAccountsResponse(SearchSubscribeAccountManager manager,
				String searchKey, int page) {
			this.manager = manager;
			this.searchKey = searchKey;
		}

		@Override
		public void response(INetRequest request, JsonValue obj) {
			new StringBuilder("SearchPageResponse obj = ").append(obj.toJsonString());
			// TextUtils.equals treats two nulls as equal, so a search started before any non-empty
			// key was set still matches a null currentSearchKey.
			if (TextUtils.equals(searchKey, manager.currentSearchKey)) {
				if (obj instanceof JsonObject) {
					JsonObject result = (JsonObject) obj;
					if (Methods.noError(request, result)) {
						JsonArray arr = result.getJsonArray("account_list");
						// A missing or empty array adds nothing, but it still falls through, sets
						// hasMore to false and reports completion.
						if (arr != null && arr.size() > 0) {
							List<PublicAccount> subList = SearchSubscribeAccountManager.parseAccounts(arr);
							if (subList != null)
							{
								manager.accounts.addAll(subList);
							}
						}
						// hasMore is judged from the raw array size, so a full page of PAGE_SIZE
						// items reads as "more may follow" even if it is the last page.
						if (arr != null && arr.size() >= SearchSubscribeAccountManager.PAGE_SIZE) {
							manager.hasMore = true;
						} else {
							manager.hasMore = false;
						}
						// The listener may have been cleared while the request was in flight, so
						// it is checked before each callback.
						if (manager.loadListener != null) {
							manager.loadListener.onLoadComplete(manager.hasMore);
						}
					} else {
						if (manager.loadListener != null) {
							manager.loadListener.onLoadFailed();
						}
					}

				}

			} else {
				return;
			}

		}
	}

	/**
	 * 服务器参数
	 */
	public static final int PAGE_SIZE = 20;

	/**
	 * 搜索前缀
	 * 
	 * @param key
	 *            输入值
	 * @param page
	 *            第几页
	 */
	private INetRequest searchAccounts(String key, int page, boolean showRF,
			int type) {
		// The response handler receives the same key passed to the request, so the stale-reply
		// check also applies to requests built here.
		return ServiceProvider.searchPageAccounts(key, new SearchAccountsResponse(this, key,
						page), page, PAGE_SIZE, false, String.valueOf(type));
	}

	/**
	 * Returns the one manager held by the holder class, which the JVM initializes on the first
	 * call.
	 */
	public static SearchSubscribeAccountManager getInstance() {
		return SearchAccountManagerInstanceHolder.instance;
	}

	private static class SearchAccountManagerInstanceHolder {
		public static SearchSubscribeAccountManager instance = new SearchSubscribeAccountManager();

		private SearchAccountManagerInstanceHolder() {
		}
	}

	private SearchSubscribeAccountManager() {
	}

	/**
	 * Returns null rather than an empty list for a null or empty array; otherwise it returns one
	 * PublicAccount per element in order, each element cast to JsonObject.
	 */
	public static List<PublicAccount> parseAccounts(JsonArray array) {
		ArrayList<PublicAccount> subList = null;
        if (array != null && array.size() > 0) {
            subList = new ArrayList<PublicAccount>();
            for (int i = 0, size = array.size(); i < size; i++) {
                PublicAccount acc = FriendFactory.parsePublicAccount((JsonObject) array.get(i));
                subList.add(acc);
            }
        }
        return subList;
    }

	/**
	 * Returns the live list, so later searches clear and refill the very object a caller holds.
	 */
	public final synchronized List<PublicAccount> getAccounts() {
		return accounts;
	}

	public static interface SearchFriendLoadListener {
		public void onLoadStart();

		public void onLoadFailed();

		public void onLoadComplete(boolean hasMore);
	}

	/**
	 * 清除所有的监听器
	 */
	public final void clearLoadListener() {
		loadListener = null;
	}

	/**
	 * Falls back to the built-in prompt when no hint was set or the hint is empty.
	 */
	public final String getSearchHintText() {
		String hintText = "搜索好友、感兴趣的内容";
		if (!TextUtils.isEmpty(this.searchHint)) {
			hintText = this.searchHint;
			new StringBuilder("getSearchHintText return mSearchEditTextHint = ").append(hintText);
		}
		return hintText;
	}

	/**
	 * 清除结果
	 */
	public final synchronized void clearSearchResults() {
		// Only the list is emptied; hasMore, the key, the hint and the listener keep their values.
		accounts.clear();
	}

	public final void setLoadListener(SearchFriendLoadListener l) {
		loadListener = l;
	}

	/**
	 * 清除现在的数据缓存
	 */
	public final void discardAccounts() {
		resetAccountList();
	}

	/**
	 * 释放资源
	 */
	public final void clear() {
		// Unlike clearSearchResults, this also drops the hint and the listener, so replies that
		// arrive later notify no one.
		clearAccountList();
		searchHint = null;
		loadListener = null;
	}

	public final void setSearchHint(String hint) {
		searchHint = hint;
	}

	/**
	 * An empty key keeps the previous currentSearchKey, so the call re-runs the last search for
	 * the given page. Because the list is emptied first, asking for page 2 replaces the page 1
	 * results instead of adding to them.
	 */
	public final synchronized void searchFromNet(CharSequence pKey, int page,
			int extra) {
		new StringBuilder("SearchFriendManager searchFromNet key = ").append(pKey)
				.append(" page = ").append(page);
		if (!TextUtils.isEmpty(pKey)) {
			this.currentSearchKey = pKey.toString();
			new StringBuilder("SearchFriendManager searchFromNet mCurrentSearchKey = ").append(this.currentSearchKey);
		}
		// Clearing before the request means results never build up across pages; the list holds
		// only the page being loaded.
		resetAccountList();
		if (loadListener != null) {
			loadListener.onLoadStart();
		}
		// The field is read after the update above, so the request and its response carry the key
		// that the stale-reply check compares against.
		String searchKey = currentSearchKey;
		ServiceProvider.searchPageAccounts(searchKey, new SearchAccountsResponse(this, searchKey, page), page, PAGE_SIZE, false, String.valueOf(extra));
	}

}
