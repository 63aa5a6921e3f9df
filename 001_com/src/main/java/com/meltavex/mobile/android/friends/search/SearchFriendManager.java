/*
 * Runs friend search as one shared singleton, in two ways: matching a locally held friend list as
 * the user types, and sending network searches whose replies are merged into one result list. The
 * source list is filled once, from the friends database or else from the network; filterPreResults
 * matches against it by pinyin and by each item's network string. searchFromNet records the key
 * and clears old results, then either batches several kinds of request (after an optional location
 * fix) or builds one request for the current searchMode. Each reply handler compares its captured
 * key with the current searchKey, so replies to an older key are dropped. Replies then update
 * resultList, hasMore and the per-kind done flags, and report to the listener. Callers set the
 * listener, mode and locator before searching and read results back through the synchronized
 * getters.
 */
package com.meltavex.mobile.android.friends.search;

import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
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
import java.util.List;

/**该类统一管理与朋友搜索与相关的逻辑
 */
public class SearchFriendManager {

    /**
     * How long a location fix is reused, in milliseconds: 5 * 60 * 1000 = 300000, or five minutes.
     * Each of the three locate-then-search paths skips a new fix when lastLocateTime is newer than
     * this.
     */
    private static final long LOCATION_CACHE_MS = 5 * 60 * 1000;

    /** 源列表的回调 */
    public interface SearchFriendLoadListener {

        /**加载源列表，完成回调 */
        public void onSrcListLoaded();

        /**加载源列表，失败回调 */
        public void onSrcListFailed();

        /**开始搜索的回调 */
        public void onSearchStarted();

        /**
         * 搜索成功后的回调
         * @param hasMore 是否有更多数据可加载
         */
        public void onSearchResult(boolean hasMore);

        /** 搜索失败的回调 */
        public void onSearchFailed();
    }

    /**
     * Values for searchMode, which the switch in searchFromNet branches on. MODE_ALL,
     * MODE_ALL_LOCATED and MODE_SPECIFIC are the combined modes: every create*Request method then
     * asks for page 1 with smallPageSize, and the reply handlers append blocks with extra items
     * instead of replacing the list. MODE_SPECIFIC is routed through searchAllKindMode instead of
     * searchAllMode.
     */
    public interface SearchMode {

        /** 全部 */
        int MODE_ALL = 0;

        /** 搜索公共主页 */
        int MODE_PAGE = 1;

        /** 搜索朋友 */
        int MODE_FRIEND = 2;

        /** 搜索公共主页 */
        int MODE_PAGE_LOCAL = 3;

        /** 搜索附近的群组 */
        int MODE_LBS_GROUP = 4;

        /** 全部 */
        int MODE_ALL_LOCATED = 5;

        /** 搜索账号 */
        int MODE_ACCOUNT = 6;

        /** 搜索朋友 */
        int MODE_FRIEND_LOCAL = 7;

        /** 朋友搜索(关注的人) */
        int MODE_FOCUS_PERSONAL = 8;

        /** 朋友搜索(关注我的人) */
        int MODE_FOCUS_ME = 9;

        /** 全部 */
        int MODE_SPECIFIC = 11;

        /**根据UID搜索关注该用户的人 */
        int MODE_FOCUS_ME_UID = 12;
    }

    /**
     * Holder-class idiom: INSTANCE is built when this nested class is first initialized, which
     * happens on the first getInstance call, and the JVM's class initialization runs that only
     * once.
     */
    private static class SearchFriendManagerInstanceHolder {
        public static SearchFriendManager INSTANCE = new SearchFriendManager();
    }

    private static final String TAG = "newsearch";

    /**
     * Rows per kind in the combined modes. The reply handlers test for sizes of 3 + 1, that is,
     * this many entries plus the item added in front on page 1.
     */
    private final int smallPageSize = 3;

    /**
     * Page size in the single-kind modes. It is also the step in the hasMore test "total >
     * loadedCount + pageSize".
     */
    private final int pageSize = 20;

    /**
     * Friends matched locally by filterPreResults. The database and network loaders add to it only
     * while it is empty, so whichever loader finishes first supplies the list; setSrcList replaces
     * it outright.
     */
    private ArrayList<FriendItem> srcList = new ArrayList<FriendItem>();

    /**
     * Local matches for the typed text. filterPreResults swaps in the list returned by
     * PinyinSearch.searchItems, so callers that cached the old reference will not see later
     * results.
     */
    private ArrayList<FriendItem> preResults = new ArrayList<FriendItem>();

    /**
     * Network results shown to the caller. In the combined modes the handlers append their blocks
     * in arrival order, except that the friend block is inserted at index 0. In the single-kind
     * modes each reply clears the list and refills it.
     */
    private ArrayList<FriendItem> resultList = new ArrayList<FriendItem>();

    /**
     * Set from the "count" field, and only from a page-1 reply to a nearby-group search.
     */
    private int totalCount;

    /**
     * Running total of items received in the single-kind modes; each reply adds its size. Only
     * clearResultsAndCount resets it; searchFromNet does not. Example: with total 45 and
     * loadedCount 20, hasMore = 45 > 20 + 20 = true.
     */
    private int loadedCount;

    /**
     * Value last passed to onSearchResult. The combined modes force it to false after merging a
     * block.
     */
    private boolean hasMore;

    /**
     * The single match from the specific-id reply. The friend handler puts it at index 1 of the
     * page-1 friend block, so it appears only if the specific-id reply was handled before the
     * friend reply.
     */
    private FriendItem specificFriend;

    /**
     * Size of the friend block inserted at the front of resultList; clearResults resets it to 0.
     */
    private int headerCount = 0;

    /**
     * The key of the current search. Every reply handler compares it with its own captured key, so
     * changing it or setting it to null stops older replies from landing.
     */
    private String searchKey;

    private ExpandableFriendsDataHolder dataHolder;

    private SearchFriendLoadListener listener;

    private String searchHint;

    /**
     * Defaults to searching friends; setSearchMode changes it, and it is read both when requests
     * are built and again when replies arrive.
     */
    private int searchMode = SearchMode.MODE_FRIEND;

    /**
     * Whose followers MODE_FOCUS_ME_UID searches. 0 means the logged-in user, and
     * createFocusMeUidRequest writes that id back into this field.
     */
    private long focusUid = 0;

    // 坐标
    private double latitude = 2.55E8;

    /**
     * Together with latitude, this starts at 2.55E8 and is put back to it by reset. The locate
     * paths treat both coordinates being equal to that value as having no fix, and then locate
     * again.
     */
    private double longitude = 2.55E8;

    // 百度地图SDK 定位管理类
    private BDMapLocationImpl locator;

    /**
     * Time in milliseconds of the last stored fix, from the locate callbacks or setLocation. It
     * starts at 0, so the first combined or group search always asks the locator.
     */
    private long lastLocateTime;

    /**
     * Per-kind completion flags. They start true, so isAllLoaded reports true before any search.
     * searchAllMode and searchAllKindMode set them to false, and each reply handler sets its own
     * flag back to true once its key matches.
     */
    private boolean friendsDone = true;

    private boolean pagesDone = true;

    private boolean lbsDone = true;

    private boolean accountsDone = true;

    private boolean focusDone = true;

    private boolean focusPersonalDone = true;

    private boolean focusMeDone = true;

    private boolean specificDone = true;

    /** 获取本类的唯一实例 */
    public static SearchFriendManager getInstance() {
        return SearchFriendManagerInstanceHolder.INSTANCE;
    }

    /**
     * Private so that the holder's INSTANCE is the only object and all callers share one state.
     */
    private SearchFriendManager() {
    }

    /**
     * Adds to preResults every source item whose network string contains str. A network value with
     * commas is split, and each part is tested on its own. Example: network "A,B" and str "B"
     * match through the second part. Items with a null network are skipped, and an item already in
     * preResults is not added twice.
     */
    private void collectMatches(String str) {
        boolean fit;
        String[] arr;
        for (FriendItem item : srcList) {
            String network = item.network;
            fit = false;
            if (null != network) {
                if (network.contains(",")) {
                    arr = item.network.split(",");
                    for (String s : arr) {
                        if (s.contains(str)) {
                            fit = true;
                        }
                    }
                } else if (item.network.contains(str)) {
                    fit = true;
                }
                // contains uses equals and scans the whole list, so this loop is quadratic in the
                // list sizes.
                if (fit && !preResults.contains(item)) {
                    preResults.add(item);
                }
            }
        }
    }

    /**
     * Reads cached friends ordered by "nameindex, username ASC", parses them, and fills srcList if
     * it is still empty. onSrcListLoaded fires only when parsing gave a list. An empty table gives
     * null, which sends no callback and lets loadFriendList fall back to the network.
     */
    private void loadMyFriendFromDB() {
        Log.i(TAG, "SearchFriendManager.loadMyFriendFromDB");
        try {
            FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.FRIENDS);
            List<FriendItem> friendItems = parseFriendItems(
                    dao.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false));
            if (friendItems != null) {
                // srcList is written from the loader thread and the network callback, so the empty
                // check and the fill must happen together under the same lock that the
                // synchronized methods use.
                synchronized (this) {
                    if (srcList.isEmpty()) {
                        srcList.addAll(friendItems);
                    }
                }
                Log.i(TAG, "SearchFriendManager.loadMyFriendFromDB -> Success");
                if (listener != null) {
                    listener.onSrcListLoaded();
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the friend list, fills srcList if it is still empty, and stores a non-empty list
     * back into the database on a new thread. Each JsonObject reply triggers exactly one listener
     * callback. A non-empty list reaches onSrcListLoaded, and an empty one reaches the same
     * callback through the else branch below. An error reply reaches onSrcListFailed, and a reply
     * that is not a JsonObject sends no callback.
     */
    private void loadMyFriendFromNet() {
        Log.i(TAG, "SearchFriendManager.loadMyFriendFromNet");
        ServiceProvider.getFriendsList(0L, new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue response, Throwable throwable) {
                Log.d(TAG, "SearchFriendManager.loadMyFriendFromNet -> response = "
                        + response.toJsonString());
                if (response instanceof JsonObject) {
                    JsonObject jo = (JsonObject) response;
                    if (Methods.noError(request, jo)) {
                        final JsonArray ja = jo.getJsonArray("friend_list");
                        final List<FriendItem> friendItems = parseFriendItems(ja);
                        if (friendItems != null) {
                            synchronized (SearchFriendManager.this) {
                                if (srcList.isEmpty()) {
                                    srcList.addAll(friendItems);
                                }
                            }
                            if (listener != null) {
                                listener.onSrcListLoaded();
                            }
                        }
                        // The database is rewritten only when the reply holds friends, so an empty
                        // reply keeps the earlier cache.
                        if (ja != null && ja.size() > 0) {
                            new Thread() {

                                @Override
                                public void run() {
                                    try {
                                        FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance()
                                                .getDAO(DAOFactory.DAOTYPE.FRIENDS);
                                        // The table is cleared before inserting so that it holds
                                        // exactly this reply's list.
                                        dao.clearFriendsList(RenrenApplication.getContext());
                                        dao.insertFriends(friendItems,
                                                RenrenApplication.getContext());
                                    } catch (NotFoundDAOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            if (listener != null) {
                                listener.onSrcListLoaded();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onSrcListFailed();
                        }
                    }
                }
            }
        }, 1, 7000, false);
    }

    /**
     * Reuses the stored fix when it is under five minutes old and not the default; otherwise it
     * asks the locator first. With no locator set it returns without sending anything, so the five
     * flags cleared by searchAllMode stay false. A failed fix still runs the search, but without
     * the nearby-group request.
     */
    private void locateThenSearchAll(final String searchKey, final int page) {
        // 如果已经定位且缓存时间没有过期，使用之前的定位数据
        if ((System.currentTimeMillis() - lastLocateTime) < LOCATION_CACHE_MS
                && (latitude != 2.55E8 || longitude != 2.55E8)) {
            Log.i(TAG, "locateBeforeSearchAll has located");

            dispatchSearch(searchKey, page, true);
        } else {// 需要重新定位
            Log.i(TAG, "locateBeforeSearchAll to locate");
            if (locator == null) {
                return;
            }

            locator.locate(new BDMapLocationImpl.LocateStatusListener() {
                @Override
                public void onLocateStart() {
                }

                @Override
                public void onLocateSuccess(double lat, double lon) {
                    // The fix is scaled by 1e6 and truncated to compare it. Example: lat 39.9
                    // gives 39900000. A fix where both values scale to 255000000 is not stored,
                    // but the search below still runs with located set to true.
                    long locLat = (long) (1e6 * lat);
                    long locLon = (long) (1e6 * lon);
                    if (locLat != 255000000L || locLon != 255000000L) {
                        Log.i(TAG, "onLocateSuccess local lat = " + locLat + " lon = " + locLon);
                        latitude = lat;
                        longitude = lon;
                        lastLocateTime = System.currentTimeMillis();
                    }

                    dispatchSearch(searchKey, page, true);
                    Log.d("dev.user-搜索方法：", "locateBeforeSearchAll");
                }

                @Override
                public void onLocateFailed(String err) {
                    // Searching without a location sends every kind except nearby groups.
                    dispatchSearch(searchKey, page, false);
                }

                @Override
                public void onLocateEnd() {
                }
            });
        }
    }

    /**
     * Same caching and locate steps as locateThenSearchAll, but it finishes in dispatchSearchKind,
     * which builds the same request batch as dispatchSearch.
     */
    private void locateThenSearchAllKind(final String searchKey, final int page) {
        // 如果已经定位且缓存时间没有过期，使用之前的定位数据
        if ((System.currentTimeMillis() - lastLocateTime) < LOCATION_CACHE_MS
                && (latitude != 2.55E8 || longitude != 2.55E8)) {
            Log.i(TAG, "locateBeforeSearchAll has located");

            dispatchSearchKind(searchKey, page, true);
        } else {// 需要重新定位
            Log.i(TAG, "locateBeforeSearchAll to locate");
            if (locator == null) {
                return;
            }

            locator.locate(new BDMapLocationImpl.LocateStatusListener() {
                @Override
                public void onLocateStart() {
                }

                @Override
                public void onLocateSuccess(double lat, double lon) {
                    long locLat = (long) (1e6 * lat);
                    long locLon = (long) (1e6 * lon);
                    if (locLat != 255000000L || locLon != 255000000L) {
                        Log.i(TAG, "onLocateSuccess local lat = " + locLat + " lon = " + locLon);
                        latitude = lat;
                        longitude = lon;
                        lastLocateTime = System.currentTimeMillis();
                    }

                    dispatchSearchKind(searchKey, page, true);
                    Log.d("dev.user-搜索方法：", "locateBeforeSearchAllKind");
                }

                @Override
                public void onLocateFailed(String err) {
                    dispatchSearchKind(searchKey, page, false);
                }

                @Override
                public void onLocateEnd() {

                }
            });
        }
    }

    /**
     * Returns null for a null or empty array, which the source-list loaders test for. For each
     * item it fills the pinyin fields from the name and sets the initial. An item whose initial is
     * not a letter gets '#' as its initial and "~" as its name. The pinyin cache is trimmed once,
     * after the loop.
     */
    public static List<FriendItem> parseFriendItems(JsonArray ja) {
        List<FriendItem> list = null;
        if (ja != null && ja.size() > 0) {
            list = new ArrayList<FriendItem>();
            int len = ja.size();
            for (int i = 0; i < len; i++) {
                // Every element is cast to JsonObject, so a non-object entry throws
                // ClassCastException.
                FriendItem item = FriendFactory.parseFriendByType((JsonObject) ja.get(i), 0);
                list.add(item);
                PinyinUtils.fillPinyin(item, item.name, item.pinyinName);
                item.pinyinInitial = PinyinUtils.getFirstLetter(item.name);
                if (!PinyinUtils.isLetter(item.pinyinInitial)) {
                    item.pinyinInitial = '#';
                    // The name is replaced after fillPinyin has run, so the pinyin fields still
                    // come from the original name.
                    item.name = "~";
                }
            }
            PinyinUtils.trimCache();
        }
        return list;
    }

    /**
     * Returns null for a null or empty array. With type 22 the filter can drop every item and
     * return an empty list, which is why the accounts handler checks isEmptyList rather than null.
     */
    public static List<FriendItem> parseFriendItemsByType(JsonArray ja, int type) {
        List<FriendItem> list = null;
        if (ja != null && ja.size() > 0) {
            list = new ArrayList<FriendItem>();
            int len = ja.size();
            for (int i = 0; i < len; i++) {
                FriendItem item = FriendFactory.createItemByType((JsonObject) ja.get(i), type);
                // 账号类型只保留 serviceType 为 1 或 3 的项
                if (type == 22) {
                    if (item.serviceType == 3 || item.serviceType == 1) {
                        list.add(item);
                    }

                } else {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Resets the visible results and the front-block size only; loadedCount, hasMore and the done
     * flags are left as they were.
     */
    private void clearResults() {
        resultList.clear();
        headerCount = 0;
    }

    /**
     * In the combined modes it asks for page 1 with smallPageSize whatever page was given;
     * otherwise it uses the given page and pageSize. The returned request is batched by the
     * dispatchers and ignored by searchFromNet in MODE_ACCOUNT.
     */
    private INetRequest createAccountsRequest(String keyWord, int page, boolean isLocated) {
        SearchAccountsResponse accountsResponse = new SearchAccountsResponse(keyWord, page);
        return (searchMode == SearchMode.MODE_SPECIFIC || searchMode == SearchMode.MODE_ALL_LOCATED
                || searchMode == SearchMode.MODE_ALL) ? (ServiceProvider.searchAccounts(
                keyWord, accountsResponse, 1, smallPageSize, isLocated, "1,2")) : (ServiceProvider
                .searchAccounts(keyWord, accountsResponse, page, pageSize, isLocated, "1,2"));
    }

    /**
     * Builds the batch from the searchKey field. The specific-id request is listed first, ahead of
     * the friend request that reads specificFriend.
     */
    private void dispatchSearch(String searchKey, int page, boolean located) {
        if (located) {
            ServiceProvider
                    .batchRun(new INetRequest[] {
                            createSpecificIdRequest(SearchFriendManager.this.searchKey, page,
                                    true),
                            createFriendRequest(SearchFriendManager.this.searchKey, page, true),
                            createAccountsRequest(SearchFriendManager.this.searchKey, page, true),
                            createPageRequest(SearchFriendManager.this.searchKey, page, true),
                            createLbsGroupRequest(SearchFriendManager.this.searchKey, page, true) });
        } else {
            // No group request goes out on this branch, so its flag is set here; otherwise
            // isAllLoaded could not become true.
            lbsDone = true;
            ServiceProvider
                    .batchRun(new INetRequest[] {
                            createSpecificIdRequest(SearchFriendManager.this.searchKey, page,
                                    true),
                            createFriendRequest(SearchFriendManager.this.searchKey, page, true),
                            createAccountsRequest(SearchFriendManager.this.searchKey, page, true),
                            createPageRequest(SearchFriendManager.this.searchKey, page, true) });
        }
    }

    /**
     * Clears the five flags that isAllLoaded reads before any request is built, so a reply that
     * arrives early cannot make the search look finished.
     */
    private void searchAllMode(String searchKey, int page) {
        specificDone = false;
        friendsDone = false;
        pagesDone = false;
        lbsDone = false;
        accountsDone = false;
        locateThenSearchAll(searchKey, page);
    }

    /**
     * Same as searchAllMode but also clears focusDone, and continues through
     * locateThenSearchAllKind.
     */
    private void searchAllKindMode(String searchKey, int page) {
        specificDone = false;
        friendsDone = false;
        pagesDone = false;
        lbsDone = false;
        accountsDone = false;
        focusDone = false;
        locateThenSearchAllKind(searchKey, page);
    }

    /**
     * Same two batches as dispatchSearch; with no location, the nearby-group request is left out
     * and lbsDone is set to true for the same reason.
     */
    private void dispatchSearchKind(String searchKey, int page, boolean located) {
        Log.i("isLocateSuccess", " " + located);
        if (located) {// 定位成功
            ServiceProvider
                    .batchRun(new INetRequest[] {
                            createSpecificIdRequest(SearchFriendManager.this.searchKey, page,
                                    true),
                            createFriendRequest(SearchFriendManager.this.searchKey, page, true),
                            createAccountsRequest(SearchFriendManager.this.searchKey, page, true),
                            createPageRequest(SearchFriendManager.this.searchKey, page, true),
                            createLbsGroupRequest(SearchFriendManager.this.searchKey, page, true) });
        } else {// 其他情况
            lbsDone = true;
            ServiceProvider
                    .batchRun(new INetRequest[] {
                            createSpecificIdRequest(SearchFriendManager.this.searchKey, page,
                                    true),
                            createFriendRequest(SearchFriendManager.this.searchKey, page, true),
                            createAccountsRequest(SearchFriendManager.this.searchKey, page, true),
                            createPageRequest(SearchFriendManager.this.searchKey, page, true) });
        }
    }

    /**
     * Searches the logged-in user's followers. It takes no page argument, and its reply always
     * replaces resultList.
     */
    private INetRequest createFocusMeRequest(String keyWord, boolean isLocated) {
        SearchFocusMeResponse meResponse = new SearchFocusMeResponse(keyWord);
        return ServiceProvider.searchFocusMe(keyWord, meResponse, Variables.user_id,
                isLocated);
    }

    private INetRequest createFocusPersonalRequest(String keyWord, boolean isLocated) {
        SearchFocusPersonalResponse personalResponse = new SearchFocusPersonalResponse(keyWord);
        return ServiceProvider.searchFocusPersonal(keyWord,
                personalResponse, Variables.user_id, isLocated);
    }

    /**
     * A focusUid of 0 is replaced with the logged-in user's id and keeps that value until
     * setFocusUid is called again.
     */
    private INetRequest createFocusMeUidRequest(String keyWord, boolean isLocated) {
        SearchFocusMeResponse meResponse = new SearchFocusMeResponse(keyWord);
        if (focusUid == 0) {
            focusUid = Variables.user_id;
        }
        return ServiceProvider.searchFocusMe(keyWord,
                meResponse, focusUid, isLocated);
    }

    private INetRequest createFriendRequest(String keyWord, int page, boolean isLocated) {
        SearchFriendResponse friendResponse = new SearchFriendResponse(keyWord, page);
        return (searchMode == SearchMode.MODE_SPECIFIC || searchMode == SearchMode.MODE_ALL_LOCATED
                || searchMode == SearchMode.MODE_ALL) ? (ServiceProvider.searchFriends(
                keyWord, friendResponse, 1, smallPageSize, isLocated)) : (ServiceProvider.searchFriends(
                keyWord, friendResponse, page, pageSize, isLocated));
    }

    /**
     * Group pages are zero-based here: the combined modes send 0, and the single mode sends page -
     * 1, so page 1 becomes 0. The coordinates are passed as their Double.toString text.
     */
    private INetRequest createLbsGroupRequest(String keyWord, int page, boolean isLocated) {
        SearchLBSGroupResponse lbsGroupResponse = new SearchLBSGroupResponse(keyWord, page);
        return (searchMode == SearchMode.MODE_SPECIFIC || searchMode == SearchMode.MODE_ALL_LOCATED
                || searchMode == SearchMode.MODE_ALL) ? (ServiceProvider.searchLbsGroups(
                lbsGroupResponse,
                keyWord,
                latitude + "",
                longitude + "",
                0,
                smallPageSize,
                isLocated)) : (ServiceProvider.searchLbsGroups(lbsGroupResponse, keyWord, latitude
                + "", longitude + "", page - 1, pageSize, isLocated));
    }

    /**
     * Single-kind nearby-group search with the same five-minute reuse of the fix as the combined
     * paths. With no locator it returns without a request or a callback, although onSearchStarted
     * has already fired. A failed fix reports onSearchFailed and shows the error text, but only
     * while the mode is still MODE_LBS_GROUP and a listener is set.
     */
    private void searchLBSGroupFromNet(final String key, final int page) {

        if ((System.currentTimeMillis() - lastLocateTime) < LOCATION_CACHE_MS
                && (latitude != 2.55E8 || longitude != 2.55E8)) {
            Log.i(TAG, "searchLBSGroupFromNet has located");
            createLbsGroupRequest(key, page, false);
        } else {
            Log.i(TAG, "searchLBSGroupFromNet to locate");
            if (locator == null) {
                return;
            }

            locator.locate(new BDMapLocationImpl.LocateStatusListener() {
                @Override
                public void onLocateStart() {

                }

                @Override
                public void onLocateSuccess(double lat, double lon) {
                    long locLat = (long) (1e6 * lat);
                    long locLon = (long) (1e6 * lon);
                    if (locLat != 255000000L || locLon != 255000000L) {
                        Log.i(TAG, "onLocateSuccess local lat = " + locLat + " lon = " + locLon);
                        latitude = lat;
                        longitude = lon;
                        lastLocateTime = System.currentTimeMillis();
                    }

                    // Runs even when the fix was not stored, in which case the previous or default
                    // coordinates are sent.
                    createLbsGroupRequest(key, page, false);
                    Log.d("dev.user-搜索方法：", "searchLBSGroupFromNet");
                }

                @Override
                public void onLocateFailed(String err) {
                    // The mode is checked again because it can change while locating is in
                    // progress.
                    if (searchMode == SearchMode.MODE_LBS_GROUP) {
                        if (listener != null) {
                            listener.onSearchFailed();
                            Methods.showToast(err, false);
                        }
                    }
                }

                @Override
                public void onLocateEnd() {

                }
            });
        }
    }

    /**
     * Same page choice as createAccountsRequest: page 1 with smallPageSize in the combined modes,
     * otherwise the given page with pageSize.
     */
    private INetRequest createPageRequest(String keyWord, int page, boolean isLocated) {
        SearchPageResponse pageResponse = new SearchPageResponse(keyWord, page);
        return (searchMode == SearchMode.MODE_SPECIFIC || searchMode == SearchMode.MODE_ALL_LOCATED
                || searchMode == SearchMode.MODE_ALL) ? (ServiceProvider.searchPages(
                keyWord, pageResponse, 1, smallPageSize, isLocated)) : (ServiceProvider.searchPages(
                keyWord, pageResponse, page, pageSize, isLocated));
    }

    /**
     * Sends no page or size; its reply only sets specificFriend and calls no listener method.
     */
    private INetRequest createSpecificIdRequest(String keyWord, int page, boolean isLocated) {
        SearchSpecificIdResponse idResponse = new SearchSpecificIdResponse(keyWord);
        return ServiceProvider.searchSpecificId(keyWord, idResponse, isLocated);
    }

    /**
     * Hands the current matches to PinyinSearch.bleachList when there is at least one; the list is
     * not emptied here.
     */
    public synchronized void clearPreResultList() {
        Log.i(TAG, "SearchFriendManager bleachPreResultList");
        if (null != preResults && preResults.size() > 0) {
            PinyinSearch.bleachList(preResults);
        }
    }

    /**
     * Drops the lists, hint, coordinates, listener and data holder. searchMode, searchKey,
     * locator, lastLocateTime, focusUid and the flags stay as they are. Because the coordinates go
     * back to the default, the next located search asks for a new fix even if lastLocateTime is
     * recent.
     */
    public void reset() {
        clearAllLists();
        searchHint = null;
        latitude = 2.55E8;
        longitude = 2.55E8;
        listener = null;
        dataHolder = null;
    }

    /**
     * setSrcList also calls this, so setting a new source list discards earlier matches and
     * results too.
     */
    public void clearAllLists() {
        srcList.clear();
        preResults.clear();
        resultList.clear();
    }

    /**
     * 放弃正在进行的网络搜索: 每个结果都要和 searchKey 相同才会被采用，清掉 searchKey 后迟到的结果都被丢弃
     */
    public synchronized void cancelSearch() {
        searchKey = null;
        clearResults();
    }

    /**
     * The only place loadedCount returns to 0. Without it, a new single-kind search keeps counting
     * from the last one when computing hasMore.
     */
    public synchronized void clearResultsAndCount() {
        loadedCount = 0;
        resultList.clear();
    }

    public String getCurrentSearchKey() {
        return searchKey;
    }

    /**
     * Returns null when no data holder has been set.
     */
    public ExpandableFriendsDataHolder.DisGroupMemberItem getDisGroupMember(String uid) {
        return dataHolder != null ? dataHolder.getMemberItem(uid) : null;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the internal list itself, which filterPreResults may later swap for another list
     * object.
     */
    public synchronized List<FriendItem> getPreResults() {
        return preResults;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the internal list, which reply handlers go on changing as replies arrive.
     */
    public synchronized List<FriendItem> getResults() {
        return resultList;
    }

    /**
     * A hint set through setSearchHint wins; null or an empty string falls back to the app's
     * string resource.
     */
    public String getSearchHintText() {
        if (!TextUtils.isEmpty(searchHint)) {
            Log.d(TAG, "getSearchHintText return mSearchEditTextHint = " + searchHint);
            return searchHint;
        }

        Log.d(TAG, "getSearchHintText mSearchEditTextHint is null");
        return RenrenApplication.getContext().getResources()
                .getString(R.string.vc_0_0_1_search_friend_hint);
    }

    public int getSearchMode() {
        return searchMode;
    }

    /**
     * 检查是否已经加载了所有数据
     * 
     * @return 是否加载完毕
     */
    public boolean isAllLoaded() {
        // Reads only the five flags of the combined modes; the focus flags are not part of this
        // check.
        return friendsDone && pagesDone && lbsDone && accountsDone && specificDone;
    }

    /**
     * Returns true when a source list is already held. Otherwise it starts a background load and
     * returns false, and the outcome arrives later through onSrcListLoaded or onSrcListFailed.
     */
    public boolean isInitSrcList() {
        Log.i(TAG, "SearchFriendManager.isInitSrcList");
        if (!isSrcListEmpty()) {
            Log.i(TAG, "SearchFriendManager.isInitSrcList -> Use Cache");
            return true;
        } else {
            loadFriendList();
            return false;
        }
    }

    public boolean isSrcListEmpty() {
        return srcList.size() == 0;
    }

    /**
     * Database first, then network only if srcList is still empty. Each call starts its own
     * thread; overlapping loads cannot fill srcList twice, because both loaders add only while it
     * is empty under the lock.
     */
    public void loadFriendList() {
        Log.i(TAG, "SearchFriendManager.loadFriendList");
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadMyFriendFromDB();
                // Read without the lock, so a fill that is still under way from another loader can
                // be missed and the network is asked as well; the locked empty check still
                // prevents a second fill.
                if (isSrcListEmpty()) {
                    loadMyFriendFromNet();
                }
            }
        }).start();
    }

    /**
     * 搜索关键词
     * 
     * @param key 搜索关键词
     * @param page 搜索关键词所在页
     */
    public synchronized void searchFromNet(final CharSequence key, int page) {
        // A null or empty key leaves searchKey unchanged, so the call reruns the last key.
        // clearResults runs on every call, including later pages, and onSearchStarted fires before
        // any mode is checked, even for an unknown mode, which then does nothing.
        Log.i(TAG, "SearchFriendManager searchFromNet key = " + key + " page = " + page);
        if (!TextUtils.isEmpty(key)) {
            searchKey = key.toString();
            Log.i(TAG, "SearchFriendManager searchFromNet mCurrentSearchKey = " + searchKey);
        }
        clearResults();

        if (listener != null) {
            listener.onSearchStarted();
        }
        switch (searchMode) {
            case SearchMode.MODE_ALL:
            case SearchMode.MODE_ALL_LOCATED:// 多个请求合成一个批量请求
                searchAllMode(searchKey, page);
                break;
            case SearchMode.MODE_PAGE:
            case SearchMode.MODE_PAGE_LOCAL:
                // In the single-kind modes the returned request is not kept here; any results come
                // through the reply object that was built for it.
                createPageRequest(searchKey, page, false);
                break;
            case SearchMode.MODE_FRIEND:
            case SearchMode.MODE_FRIEND_LOCAL:
                createFriendRequest(searchKey, page, false);
                break;
            case SearchMode.MODE_ACCOUNT:
                createAccountsRequest(searchKey, page, false);
                break;
            case SearchMode.MODE_FOCUS_PERSONAL:
                createFocusPersonalRequest(searchKey, false);
                break;
            case SearchMode.MODE_FOCUS_ME_UID:
                createFocusMeUidRequest(searchKey, false);
                break;
            case SearchMode.MODE_FOCUS_ME:
                createFocusMeRequest(searchKey, false);
                break;
            case SearchMode.MODE_LBS_GROUP:
                // Nearby groups may need a location fix first, so this mode goes through its own
                // locate step instead of building the request directly.
                searchLBSGroupFromNet(searchKey, page);
                break;
            case SearchMode.MODE_SPECIFIC:
                searchAllKindMode(searchKey, page);
                break;
            default:
                break;
        }
    }

    /**
     * Non-empty text replaces preResults with the pinyin matches over srcList, then adds
     * network-string matches that are not already there. Empty text clears the matches. With an
     * empty srcList, collectMatches adds nothing.
     */
    public synchronized void filterPreResults(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            preResults = PinyinSearch.searchItems(s.toString(), srcList, preResults);
            collectMatches(s.toString());
        } else {
            preResults.clear();
        }
    }

    public void setDataHolder(ExpandableFriendsDataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    /** Same as setDataHolder */
    public void setFriendsDataHolder(ExpandableFriendsDataHolder dataHolder) {
        setDataHolder(dataHolder);
    }

    public void setLocator(BDMapLocationImpl mBDMapLocation) {
        this.locator = mBDMapLocation;
    }

    /**
     * Clears all three lists before copying; a null argument makes ArrayList.addAll throw
     * NullPointerException after the lists are already cleared.
     */
    public void setSrcList(final List<FriendItem> friendSrcList) {
        clearAllLists();
        srcList.addAll(friendSrcList);
    }

    /**
     * Also stamps lastLocateTime, so for the next five minutes the searches use these coordinates
     * without locating, unless both equal the default.
     */
    public void setLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
        lastLocateTime = System.currentTimeMillis();
    }

    public void setLoadListener(SearchFriendLoadListener listener) {
        this.listener = listener;
    }

    public void setSearchHint(String hint) {
        searchHint = hint;
    }

    public void setSearchMode(int mode) {
        this.searchMode = mode;
    }

    public void setFocusUid(long uid) {
        this.focusUid = uid;
    }

    /**
     * Replies that arrive later still update the lists and flags; they simply notify no one.
     */
    public void clearLoadListener() {
        listener = null;
    }

    /**
     * Handles account replies. hasMore is worked out from "list_size" before parsing. In the
     * combined modes the parsed block gets an item with itemType 20 in front on page 1 and one
     * with itemType 21 at the end once the block has four entries; it is then appended and hasMore
     * is forced to false. In the other modes the block replaces the results. Example: three
     * accounts on page 1 give 1 + 3 = 4 entries, so the itemType 21 item is added, for five rows
     * in all.
     */
    private class SearchAccountsResponse implements INetResponse {

        private String key;

        private int page;

        public SearchAccountsResponse(String key, int page) {
            this.key = key;
            this.page = page;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchAccountsResponse obj = " + response.toJsonString());
            // The key is checked before accountsDone is set, so a reply to an older key cannot
            // mark the current search's accounts as finished.
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchAccountsResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }
            accountsDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                Log.i("SearchAccountsResponse ", "SearchAccountsResponse " + jo.toJsonString());
                if (Methods.noError(request, jo)) {
                    // Example: list_size 50 with loadedCount 20 gives 50 > 20 + 20, so hasMore is
                    // true.
                    hasMore = jo.getNum("list_size") > loadedCount + pageSize;
                    JsonArray arr = jo.getJsonArray("account_list");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 22);
                        if (!Methods.isEmptyList(tempFriendItems)) {
                            if ((searchMode == SearchMode.MODE_SPECIFIC
                                    || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)) {
                                if (page == 1) {
                                    FriendItem header = new FriendItem();
                                    header.itemType = 20;
                                    tempFriendItems.add(0, header);
                                }
                                if (tempFriendItems.size() >= (3 + 1)) {
                                    FriendItem more = new FriendItem();
                                    more.itemType = 21;
                                    tempFriendItems.add(more);
                                }
                                resultList.addAll(tempFriendItems);
                                hasMore = false;
                            } else {
                                resultList.clear();
                                resultList.addAll(tempFriendItems);
                                loadedCount += resultList.size();
                            }
                        }
                    }
                    // Called even when the account list was empty or every item was filtered out,
                    // so the listener always hears back for a JsonObject reply.
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if (listener != null) {
                        listener.onSearchFailed();
                    }
                }
            }
        }
    }

    /**
     * Handles follower replies. hasMore comes from "total", and the "subscriberDetailList" items
     * are parsed with type 23. The list replaces resultList whatever the mode, and a reply that is
     * not a JsonObject sends no callback but still sets focusMeDone.
     */
    private class SearchFocusMeResponse implements INetResponse {

        private String key;

        public SearchFocusMeResponse(String key) {
            this.key = key;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchFocusMeResponse obj = " + response.toJsonString());
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchFocusMeResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }
            focusMeDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                if (Methods.noError(request, jo)) {
                    long total = jo.getNum("total");
                    hasMore = total > loadedCount + pageSize;

                    JsonArray arr = jo.getJsonArray("subscriberDetailList");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 23);
                        if (tempFriendItems != null) {
                            Log.i(TAG, "SearchFocusPersonalResponse tempFriendItems.size = "
                                    + tempFriendItems.size());
                            resultList.clear();
                            resultList.addAll(tempFriendItems);
                            loadedCount += resultList.size();
                        }
                    }
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if (listener != null) {
                        listener.onSearchFailed();
                    }
                }
            }
        }
    }

    /**
     * Same steps as the follower handler, but it reads "publisherDetailList" and sets
     * focusPersonalDone.
     */
    private class SearchFocusPersonalResponse implements INetResponse {

        private String key;

        public SearchFocusPersonalResponse(String key) {
            this.key = key;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchFocusPersonalResponse obj = " + response.toJsonString());
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchFocusPersonalResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }
            focusPersonalDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                if (Methods.noError(request, jo)) {
                    long total = jo.getNum("total");
                    hasMore = total > loadedCount + pageSize;

                    JsonArray arr = jo.getJsonArray("publisherDetailList");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 23);
                        if (tempFriendItems != null) {
                            Log.i(TAG, "SearchFocusPersonalResponse tempFriendItems.size = "
                                    + tempFriendItems.size());
                            resultList.clear();
                            resultList.addAll(tempFriendItems);
                            loadedCount += resultList.size();
                        }
                    }
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if (listener != null) {
                        listener.onSearchFailed();
                    }
                }
            }
        }
    }

    /**
     * Handles friend replies. On page 1 of the combined modes it builds a front block: an itemType
     * 20 item, then specificFriend if one is set, then the friends, then an itemType 21 item once
     * the block has four entries. The block goes to index 0, so friends lead whatever order the
     * replies arrive in. If the list is empty or the reply reports an error, a page-1 combined
     * search that has a specificFriend still shows a block of just the two items, reported as a
     * result and not as a failure.
     */
    private class SearchFriendResponse implements INetResponse {

        private String key;

        private int page;

        public SearchFriendResponse(String key, int page) {
            this.key = key;
            this.page = page;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchFriendsResponse obj = " + response.toJsonString());
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchFriendsResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }

            friendsDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                Log.i("SearchFriendResponse ", "SearchFriendResponse " + jo.toJsonString());
                if (Methods.noError(request, jo, false)) {
                    long total = jo.getNum("total");
                    hasMore = total > loadedCount + pageSize;

                    JsonArray arr = jo.getJsonArray("friends");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 0);
                        if (tempFriendItems != null) {
                            Log.i(TAG, "SearchFriendsResponse tempFriendItems.size = "
                                    + tempFriendItems.size());

                            if ((searchMode == SearchMode.MODE_SPECIFIC
                                    || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)) {
                                if (page == 1) {
                                    FriendItem header = new FriendItem();
                                    header.itemType = 20;
                                    tempFriendItems.add(0, header);
                                    if (specificFriend != null) {
                                        tempFriendItems.add(1, specificFriend);
                                    }
                                }

                                // Keeps the block to four entries before the itemType 21 item is
                                // added. Example: a front item plus specificFriend plus three
                                // friends gives 5, so the last friend is dropped, leaving 4 and
                                // then 5 with the item added. Without specificFriend, 1 + 3 = 4
                                // and nothing is removed.
                                if (tempFriendItems.size() >= (4 + 1)) {
                                    tempFriendItems.remove(4);
                                }

                                if (tempFriendItems.size() >= (3 + 1)) {
                                    FriendItem more = new FriendItem();
                                    more.itemType = 21;
                                    tempFriendItems.add(more);
                                }

                                // Recorded so that callers can tell where the friend block ends
                                // and the other kinds' blocks begin.
                                headerCount = tempFriendItems.size();
                                resultList.addAll(0, tempFriendItems);
                                hasMore = false;
                            } else {
                                resultList.clear();
                                resultList.addAll(tempFriendItems);
                                loadedCount += resultList.size();
                            }
                        }
                    } else {
                        if ((searchMode == SearchMode.MODE_SPECIFIC
                                || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)
                                && page == 1 && specificFriend != null) {
                            tempFriendItems = new ArrayList<FriendItem>();

                            FriendItem header = new FriendItem();
                            header.itemType = 20;
                            tempFriendItems.add(header);
                            tempFriendItems.add(specificFriend);

                            headerCount = tempFriendItems.size();
                            resultList.addAll(0, tempFriendItems);
                            hasMore = false;
                        }
                    }
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if ((searchMode == SearchMode.MODE_SPECIFIC
                            || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)
                            && page == 1 && specificFriend != null) {
                        List<FriendItem> tempFriendItems = new ArrayList<FriendItem>();

                        FriendItem header = new FriendItem();
                        header.itemType = 20;
                        tempFriendItems.add(header);
                        tempFriendItems.add(specificFriend);

                        headerCount = tempFriendItems.size();
                        resultList.addAll(0, tempFriendItems);
                        hasMore = false;

                        if (listener != null) {
                            listener.onSearchResult(hasMore);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSearchFailed();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles nearby-group replies. Unlike the other handlers, it takes hasMore directly from the
     * "has_more" flag equalling 1, and sets it to false when the list is empty. It parses items
     * with type 16 and merges them with the same block rules as the account and page handlers.
     */
    private class SearchLBSGroupResponse implements INetResponse {

        private String key;

        private int page;

        public SearchLBSGroupResponse(String key, int page) {
            this.key = key;
            this.page = page;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchLBSGroupResponse obj = " + response.toJsonString());
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchLBSGroupResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }

            lbsDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                Log.i("SearchLBSGroupResponse ", "SearchLBSGroupResponse " + jo.toJsonString());
                if (Methods.noError(request, jo)) {
                    if (page == 1) {
                        // Only the first page carries the count that is kept in totalCount.
                        totalCount = (int) jo.getNum("count");
                    }
                    int hasMoreFlag = (int) jo.getNum("has_more");
                    hasMore = (hasMoreFlag == 1);

                    JsonArray arr = jo.getJsonArray("group_list");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 16);
                        if (tempFriendItems != null) {
                            if ((searchMode == SearchMode.MODE_SPECIFIC
                                    || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)) {
                                if (page == 1) {
                                    FriendItem header = new FriendItem();
                                    header.itemType = 20;
                                    tempFriendItems.add(0, header);
                                }
                                if (tempFriendItems.size() >= (3 + 1)) {
                                    FriendItem more = new FriendItem();
                                    more.itemType = 21;
                                    tempFriendItems.add(more);
                                }
                                resultList.addAll(tempFriendItems);
                                hasMore = false;
                            } else {
                                resultList.clear();
                                resultList.addAll(tempFriendItems);
                                loadedCount += resultList.size();
                            }
                        }
                    } else {
                        hasMore = false;
                    }
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if (listener != null) {
                        listener.onSearchFailed();
                    }
                }
            }
        }
    }

    /**
     * Handles public-page replies. hasMore compares the "count" field with loadedCount + pageSize,
     * and the "page_list" items are parsed with type 1. The combined modes append a block with the
     * front and end items, and the other modes replace the results.
     */
    private class SearchPageResponse implements INetResponse {

        private String key;

        private int page;

        public SearchPageResponse(String key, int page) {
            this.key = key;
            this.page = page;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            Log.i(TAG, "SearchPageResponse obj = " + response.toJsonString());
            if (!key.equals(searchKey)) {
                Log.i(TAG, "SearchPageResponse !searchKey.equals(mCurrentSearchKey)");
                return;
            }

            pagesDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                if (Methods.noError(request, jo)) {
                    long total = jo.getNum("count");
                    hasMore = total > loadedCount + pageSize;

                    JsonArray arr = jo.getJsonArray("page_list");
                    List<FriendItem> tempFriendItems = null;
                    if (arr != null && arr.size() > 0) {
                        tempFriendItems = parseFriendItemsByType(arr, 1);
                        if (tempFriendItems != null) {
                            if ((searchMode == SearchMode.MODE_SPECIFIC
                                    || searchMode == SearchMode.MODE_ALL_LOCATED || searchMode == SearchMode.MODE_ALL)) {
                                if (page == 1) {
                                    FriendItem header = new FriendItem();
                                    header.itemType = 20;
                                    tempFriendItems.add(0, header);
                                }
                                if (tempFriendItems.size() >= (3 + 1)) {
                                    FriendItem more = new FriendItem();
                                    more.itemType = 21;
                                    tempFriendItems.add(more);
                                }
                                resultList.addAll(tempFriendItems);
                                hasMore = false;
                            } else {
                                resultList.clear();
                                resultList.addAll(tempFriendItems);
                                loadedCount += resultList.size();
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onSearchResult(hasMore);
                    }
                } else {
                    if (listener != null) {
                        listener.onSearchFailed();
                    }
                }
            }
        }
    }

    /**
     * Clears specificFriend before checking the key, so even a reply to an older key removes the
     * last match. For the current key it stores the parsed relation item when the reply has no
     * error, and otherwise leaves the field null. It calls no listener method; the match only
     * appears through the friend handler, which reads this field.
     */
    private class SearchSpecificIdResponse implements INetResponse {

        private String key;

        public SearchSpecificIdResponse(String key) {
            this.key = key;
        }

        @Override
        public void response(INetRequest request, JsonValue response, Throwable throwable) {
            specificFriend = null;
            if (!key.equals(searchKey)) {
                return;
            }

            specificDone = true;
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                if (Methods.noError(request, jo)) {
                    specificFriend = FriendFactory.parseRelationItem(jo);
                }
            }
        }
    }
}
