/*
 * Keeps one shared set of photo tag candidates, built from several sources: per-user tag history
 * in SharedPreferences, a file cache of hot tags, server requests and the friends database. The
 * merged list goes to a registered TagUpdateListener. init must run first, because it sets the
 * preferences handle, the friends DAO and the per-user cache keys that the loaders read.
 * getTagsByKey picks the sources. The friend key reads stored friend tags or falls back to a
 * server request. The hot key merges locally used tags with either a cached response under ten
 * minutes old or a fresh recommended or login-free list. Loaders append to the shared allTags list
 * and set the load flags before calling showTags, and clearData empties the lists between uses.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil.JASONCACHETYPE;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An enum with a single constant gives one process-wide instance, so every list, flag and key
 * below is shared by all callers.
 */
public enum TagManager {
    INSTANCE;

    public static final int GET_TAG_REQUEST_CODE = 0x32a;
    /**
     * Keys for getTagsByKey and getFriendsFromDB; only TAG_KEY_FRIEND makes getFriendsFromDB copy
     * friends into allTags.
     */
    public static final int TAG_KEY_FRIEND = 0;
    public static final int TAG_KEY_HOT = 1;
    /**
     * Upper bound on entries kept under one cache key by updateTagForCurUser.
     */
    private static final int MAX_TAG_CACHE_COUNT = 50;
    /**
     * Combined list handed to the listener: history, header items of type 1, hot tags and friends,
     * in the order the loaders append them.
     */
    ArrayList<UploadPhotoTagItem> allTags = new ArrayList<UploadPhotoTagItem>();
    /**
     * Friends read from the database followed by the current user, filled by getFriendsFromDB and
     * passed to searches.
     */
    ArrayList<UploadPhotoTagItem> allFriends = new ArrayList<UploadPhotoTagItem>();
    /**
     * Completion flags set by the loaders; getFriendsTag reads loadDBDone to choose whether server
     * friend tags go before or after the entries already in allTags.
     */
    public boolean loadServerDone;
    public boolean loadDBDone;
    public boolean loadSharePref;
    FriendsDAO mFriendDAO;
    /**
     * Compared with TAG_TYPE_SEPARATOR to choose the login-free hot list over the recommended
     * list; it is also saved with the hot cache time, so a cache written for one type is not
     * reused for the other.
     */
    public int type;
    /**
     * Per-user preference keys built in init from the user id; they stay null until init runs.
     */
    public String tagCacheKey;
    String tagFriendCacheKey;
    SharedPreferences sp;
    /**
     * Reassigned by updateResultTags and pruned in place by removeDoubleTags.
     */
    private ArrayList<UploadPhotoTagItem> resultTags = new ArrayList<UploadPhotoTagItem>();
    /**
     * Collects the repeated entries that removeDoubleTags takes out of resultTags.
     */
    private ArrayList<UploadPhotoTagItem> doubleRetTags = new ArrayList<UploadPhotoTagItem>();
    /**
     * Hot or recommended tags parsed from a server or cached response, reported through
     * onHotTagsUpdated.
     */
    private ArrayList<UploadPhotoTagItem> hotTags = new ArrayList<UploadPhotoTagItem>();
    /**
     * Tags this user has used before, from local history or the server's self tag section.
     */
    private ArrayList<UploadPhotoTagItem> commonTags = new ArrayList<UploadPhotoTagItem>();
    /**
     * Only returned and cleared in this class.
     */
    private ArrayList<UploadPhotoTagItem> friendsResult = new ArrayList<UploadPhotoTagItem>();
    private TagUpdateListener mListener;
    private static final int HOT_TAG_CACHE_TIME_INTERVAL = 10 * 60 * 1000;//热门标签缓存的有效期 ,十分钟
    /**
     * Holds the time the hot response was cached; the same key with "_type" appended holds the
     * type it was cached for.
     */
    String hotTagCacheTimeKey;

    private TagManager() {
    }

    /**
     * 把标签记录到指定类别（好友或热门）的缓存中
     */
    public final void updateTagForCursor(int cursorType, UploadPhotoTagItem item) {
        String cacheKey;
        // Only TAG_KEY_HOT selects the hot key; every other value, not just TAG_KEY_FRIEND, writes
        // to the friend cache.
        if (cursorType == TAG_KEY_HOT) {
            cacheKey = tagCacheKey;
        } else {
            cacheKey = tagFriendCacheKey;
        }
        updateTagForCurUser(cacheKey, item);
    }

    /**
     * Keeps a most-recent-first list under cacheKey, stored as a JSON object with a "tags" array.
     * A stored entry with the same name and uid is moved to the front rather than added again. A
     * new entry is put at index 0, and the last entry is dropped first when 50 are already stored.
     * Example: with 50 stored and a new tag, the entry at index 49 is removed and the new tag
     * becomes index 0, so the size stays 50.
     */
    public final void updateTagForCurUser(String cacheKey, UploadPhotoTagItem item) {
        String editorJason = sp.getString(cacheKey, "");
        JsonObject jo;
        JsonArray jsonArray;
        if (!TextUtils.isEmpty(editorJason)) {
            jo = JsonObject.parseObject(editorJason);
            jsonArray = jo.getJsonArray("tags");
            if (jsonArray != null && jsonArray.size() > 0) {
                int index = -1;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                    // Matching needs both name and uid, so two tags with the same name but
                    // different uids are stored separately.
                    if (jsonObject.getString("name").equals(item.name) && jsonObject.getString("uid").equals(item.uid)) {
                        index = i;
                        break;
                    }
                }
                JsonObject newItem;
                if (index != -1) {
                    // The stored JSON object is moved as it is, so its saved fields are kept
                    // rather than refreshed from item.
                    newItem = (JsonObject) jsonArray.get(index);
                    jsonArray.remove(index);
                } else {
                    if (jsonArray.size() >= MAX_TAG_CACHE_COUNT) {
                        jsonArray.remove(jsonArray.size() - 1);
                    }
                    newItem = itemToJson(item);
                }
                // Putting the entry at position 0 keeps the latest use first, and
                // getCurUserUsedTags returns entries in that stored order.
                jsonArray.add(newItem, 0);
            }

        } else {
            // With nothing stored yet, the list starts with this single item.
            jsonArray = new JsonArray();
            jo = new JsonObject();
            jsonArray.add(itemToJson(item));
        }
        jo.put("tags", jsonArray);

        // commit writes the preference synchronously before returning.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cacheKey, jo.toJsonString());
        editor.commit();
    }

    /**
     * Converts a tag to its stored shape; a null uid is stored as "0" and showArrow is stored
     * under with_prize.
     */
    private JsonObject itemToJson(UploadPhotoTagItem item) {
        JsonObject jo = new JsonObject();
        jo.put("name", item.name);
        jo.put("uid", item.uid == null ? "0" : item.uid);
        jo.put("url", item.url);
        jo.put("with_prize", item.showArrow);
        return jo;
    }

    /**
     * Must be called before any loader or cache method, since sp and the cache keys are set only
     * here; the keys embed Variables.user_id as it is at the time of this call.
     */
    public final void init() {
        try {
            mFriendDAO = (FriendsDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
        } catch (NotFoundDAOException e) {
            // A failure to get the DAO is only logged, and init goes on to set up preferences and
            // keys.
            e.printStackTrace();
        }
        sp = RenrenApplication.getContext().getSharedPreferences("current_user_used_tags", Context.MODE_PRIVATE);
        tagCacheKey = "tagCacheKey" + Variables.user_id;
        tagFriendCacheKey = "tagFriendCacheKey" + Variables.user_id;
        hotTagCacheTimeKey = "hotTagCacheTimeKey_" + Variables.user_id;
    }

    /**
     * Starts loading for one tab key, and any other key does nothing. Results reach the listener
     * through showTags, either at once or from a later network callback.
     */
    public final void getTagsByKey(int key) {
        List<UploadPhotoTagItem> list;
        switch (key) {
            case TAG_KEY_FRIEND:
                list = getCurUserUsedTags(tagFriendCacheKey);
                // Stored friend tags make the server request unnecessary, so the server step is
                // marked done at once; this branch does not call showTags.
                if (list != null && list.size() > 0) {
                    allTags.addAll(list);
                    loadServerDone = true;
                } else {
                    getFriendsTag();
                }
                break;
            case TAG_KEY_HOT:
                // Previously used hot tags go into both commonTags and allTags, ahead of any hot
                // or recommended tags added later.
                list = getCurUserUsedTags(tagCacheKey);
                if (list.size() > 0) {
                    commonTags.addAll(list);
                    allTags.addAll(list);
                }
                // When local history exists, the self_tag_list section of the response is skipped
                // so those tags are not added a second time.
                final boolean hasLocalTags = list.size() > 0;
                // The server is asked only when the cached response is missing, expired or written
                // for another type.
                if (!loadHotTagFromCache(hasLocalTags)) {
                    getRecommendedTagList(hasLocalTags);
                }
                break;
        }
    }

    /**
     * 尝试从缓存中加载热门标签列表，如果加载成功，则返回true，否则返回false。
     *
     * @return 如果本地缓存依然在有效期内，则返回true，否则false。
     */
    private boolean loadHotTagFromCache(boolean hasLocalTags) {
        JsonObject json;
        long cacheTime = sp.getLong(hotTagCacheTimeKey, 0);
        // Three conditions must all hold: a timestamp was saved, it is less than ten minutes old,
        // and it was saved for the current type. Example: saved at 1,000,000 ms and read at
        // 1,500,000 ms gives 500,000 < 600,000, so the file cache is used.
        if (cacheTime > 0 && System.currentTimeMillis() - cacheTime < HOT_TAG_CACHE_TIME_INTERVAL
                && sp.getInt(hotTagCacheTimeKey + "_type", -1) == type) {
            // The saved response is read from the file cache keyed by user id; if it is missing,
            // the caller falls back to a network request.
            json = (JsonObject) JasonFileUtil.readCache(JASONCACHETYPE.HOT_TAG, String.valueOf(Variables.user_id));
            if (json == null) {
                return false;
            }

            // Parsing follows the same branches as getRecommendedTagList, so cached and fresh
            // responses build the list the same way.
            if (TAG_TYPE_SEPARATOR == type) {
                parseWithoutLoginHotTag(json, "hot_tag_info_list");
            } else {
                parseHotTag(json, hasLocalTags ? null : "self_tag_list", "recommended_tag_list");
            }
            loadServerDone = true;
            showTags(allTags);
            return true;
        }
        return false;
    }

    /**
     * Passes the shared list object itself to the listener; with no listener set, the update is
     * dropped.
     */
    final void showTags(ArrayList<UploadPhotoTagItem> allTags) {
        if (mListener != null) {
            mListener.onTagsUpdated(allTags);
        }
    }

    /**
     * Reports the shared hotTags list; nothing happens while no listener is registered.
     */
    private void updateHotTags() {
        if (mListener != null) {
            mListener.onHotTagsUpdated(hotTags);
        }

    }

    /**
     * Asks the friends data manager to refresh the friend list, then reads the database again with
     * loadedFromNet true. An empty result then ends the chain instead of requesting again. On
     * error, only the DB flag is set and the current list is shown.
     */
    final void getFriendsFromNet(final int key) {
        MyFriendsDataManager.ILoadFriendListRequest mFriendsRequestListener = new MyFriendsDataManager.ILoadFriendListRequest() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(JsonObject jo) {
                loadDBDone = true;
                showTags(allTags);
            }

            @Override
            public void onLoadSuccess(List<FriendItem> allItems) {
                getFriendsFromDB(key, true);
            }
        };
        MyFriendsDataManager.getInstance().loadFriendList(mFriendsRequestListener, false);
    }

    /**
     * Requests the server's friend tag list; parsed friends are added to allTags and each one is
     * saved to the friend history cache.
     */
    private void getFriendsTag() {
        ServiceProvider.getUserTagList(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json,
                            Methods.shouldShowError(RenrenApplication.getContext()))) {
                        List<UploadPhotoTagItem> friendAllItems = parseFriendTag(json);
                        if (friendAllItems != null) {
                            // If database friends are already in allTags, the server tags go in
                            // front of them; otherwise they are appended, and a later database
                            // pass adds its entries after them.
                            if (!loadDBDone) {
                                allTags.addAll(friendAllItems);
                            } else {
                                allTags.addAll(0, friendAllItems);
                            }
                            for (UploadPhotoTagItem item : friendAllItems) {
                                // Each call commits the preference again and moves its item to the
                                // front, so new tags end up stored in reverse of the response
                                // order. Example: A, B, C are stored as C, B, A.
                                updateTagForCurUser(tagFriendCacheKey, item);
                            }
                        }
                    }
                }
                // The flag and the notification run on every response, including errors and
                // non-object values, so the listener still receives the current list.
                loadServerDone = true;
                showTags(allTags);
            }
        }, 4, false);
    }

    /**
     * Fetches hot tags from the server, parses them into the shared lists and, on success, saves
     * the raw response and its time for loadHotTagFromCache.
     */
    private void getRecommendedTagList(final boolean hasLocalTags) {
        INetResponse mNetResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, final Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    Methods.logInfo("prize_tags", "data = " + json.toJsonString());
                    if (Methods.noError(request, json)) {
                        // A login-free page parses hot_tag_info_list; otherwise self tags are
                        // included only when no local history was found.
                        if (TAG_TYPE_SEPARATOR == type) {
                            parseWithoutLoginHotTag(json, "hot_tag_info_list");
                        } else {
                            String selfTagKey;
                            if (hasLocalTags) {
                                selfTagKey = null;
                            } else {
                                selfTagKey = "self_tag_list";
                            }
                            parseHotTag(json, selfTagKey, "recommended_tag_list");
                        }
                        // Only a response that passes the error check is cached, together with its
                        // save time and the type that loadHotTagFromCache compares.
                        JasonFileUtil.saveCache(JASONCACHETYPE.HOT_TAG, String.valueOf(Variables.user_id), json);
                        sp.edit().putLong(hotTagCacheTimeKey, System.currentTimeMillis())
                                .putInt(hotTagCacheTimeKey + "_type", type).commit();
                    }
                }
                loadServerDone = true;
                showTags(allTags);
            }
        };
        // type also chooses the endpoint: the login-free tag list or the recommended tag list.
        if (TAG_TYPE_SEPARATOR == type) {
            ServiceProvider.getTagListWithoutLogin(mNetResponse,false);
        } else {
            ServiceProvider.getRecommendedTagList(mNetResponse, 4, false);
        }
    }

    /**
     * Rebuilds tags from the stored JSON in stored order, most recent first. It returns an empty
     * list, not null, when nothing is stored or the array is absent.
     */
    private List<UploadPhotoTagItem> getCurUserUsedTags(String cacheKey) {
        List<UploadPhotoTagItem> needTags = new ArrayList<UploadPhotoTagItem>();
        String editorJason = sp.getString(cacheKey, "");
        if (!editorJason.isEmpty()) {
            JsonObject jo = JsonObject.parseObject(editorJason);
            if (jo != null) {
                JsonArray jsonArray = jo.getJsonArray("tags");
                if (jsonArray != null) {
                    int N = jsonArray.size();
                    for (int i = 0; i < N; i++) {
                        JsonObject jsonObect = (JsonObject) jsonArray.get(i);
                        UploadPhotoTagItem item = new UploadPhotoTagItem();
                        item.name = jsonObect.getString("name");
                        item.uid = jsonObect.getString("uid");
                        item.url = jsonObect.getString("url");
                        // Type 0 is used for tag entries and type 1 for the header items added in
                        // parseHotTag, parseWithoutLoginHotTag and getFriendsFromDB.
                        item.type = 0;
                        // Items without a name are still added but get no pinyin data.
                        if (!TextUtils.isEmpty(item.name)) {
                            PinyinUtils.fillPinyin(item, null, null);
                        }
                        needTags.add(item);
                    }
                }
            }
        }
        // Set even when nothing was stored, marking that the preference read has happened.
        loadSharePref = true;
        return needTags;
    }

    /**
     * Reads tag_user_list only when count is nonzero; otherwise the result is an empty list, not
     * null.
     */
    final List<UploadPhotoTagItem> parseFriendTag(JsonObject json) {
        List<UploadPhotoTagItem> friendAllItems = new ArrayList<UploadPhotoTagItem>();
        long count = json.getNum("count");
        if (count != 0) {
            JsonArray jsonArray = json.getJsonArray("tag_user_list");
            if (jsonArray != null && jsonArray.size() > 0) {
                JsonObject[] array = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(array);
                for (JsonObject tag_user : array) {
                    UploadPhotoTagItem item = new UploadPhotoTagItem();
                    // The numeric user_id becomes a string so it can be compared with the string
                    // uids kept in preferences.
                    item.uid = String.valueOf(tag_user.getNum("user_id"));
                    item.name = tag_user.getString("user_name");
                    JsonObject user_urls = tag_user.getJsonObject("user_urls");
                    if (user_urls != null) {
                        // Items without user_urls keep a null url.
                        item.url = user_urls.getString("main_url");
                    }
                    item.type = 0;
                    if (!TextUtils.isEmpty(item.name)) {
                        PinyinUtils.fillPinyin(item, null, null);
                    }
                    friendAllItems.add(item);
                }
            }
        }
        return friendAllItems;
    }

    /**
     * Handles a logged-in response in two sections. The self tag section, when its key is given,
     * goes into hot history, commonTags and allTags. The recommended section goes after a header
     * item into hotTags and allTags, and then the listener gets the hot list. A null first key
     * skips the self section.
     */
    final void parseHotTag(JsonObject json, String needResultTagKey, String recommedTagKey) {
        List<UploadPhotoTagItem> hotItems = new ArrayList<UploadPhotoTagItem>();

        if (!TextUtils.isEmpty(needResultTagKey)) {
            JsonObject self_tag_json = json.getJsonObject(needResultTagKey);
            parseHotTagArray(self_tag_json, hotItems);
            if (hotItems.size() > 0) {
                for (UploadPhotoTagItem item : hotItems) {
                    updateTagForCurUser(tagCacheKey,item);
                }
                commonTags.addAll(hotItems);
                allTags.addAll(hotItems);
                // Clearing lets the same buffer collect the recommended section next.
                hotItems.clear();
            }
        }
        if (!TextUtils.isEmpty(recommedTagKey)) {
            JsonObject recommended_tag_json = json.getJsonObject(recommedTagKey);
            parseHotTagArray(recommended_tag_json, hotItems);
            // The header item is added even when the recommended section is missing or empty.
            UploadPhotoTagItem flagItem = new UploadPhotoTagItem();
            flagItem.name = RenrenApplication.getContext().getString(R.string.tag_manager_6);
            flagItem.type = 1;
            allTags.add(flagItem);
            hotTags.addAll(hotItems);
            allTags.addAll(hotItems);
            hotItems.clear();
            updateHotTags();
        }

    }

    /**
     * Appends to the caller's list; a null object, or a count of zero or less, adds nothing.
     */
    private void parseHotTagArray(JsonObject jsonObject, List<UploadPhotoTagItem> hotItems) {
        if (jsonObject == null) {
            return;
        }
        long count = jsonObject.getNum("count");
        if (count > 0) {
            JsonArray jsonArray = jsonObject.getJsonArray("tag_user_list");
            if (jsonArray != null && jsonArray.size() > 0) {
                JsonObject[] array = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(array);
                for (JsonObject tag_user : array) {
                    UploadPhotoTagItem item = new UploadPhotoTagItem();
                    item.name = tag_user.getString("user_name");
                    item.uid = String.valueOf(tag_user.getNum("user_id"));
                    item.showArrow = tag_user.getBool("with_prize");
                    JsonObject user_urls = tag_user.getJsonObject("user_urls");
                    if (user_urls != null) {
                        item.url = user_urls.getString("main_url");
                    }
                    item.type = 0;
                    if (!TextUtils.isEmpty(item.name)) {
                        PinyinUtils.fillPinyin(item, null, null);
                    }
                    hotItems.add(item);
                }
            }
        }
    }

    /**
     * Login-free variant: items come from a named array in the top-level object. There is no self
     * section, and the items follow the same header as in parseHotTag.
     */
    final void parseWithoutLoginHotTag(JsonObject json, String needResultTagKey) {
        List<UploadPhotoTagItem> hotItems = new ArrayList<UploadPhotoTagItem>();

        if (!TextUtils.isEmpty(needResultTagKey)) {
            parseWithoutLoginHotTagArray(json, needResultTagKey, hotItems);
            UploadPhotoTagItem flagItem = new UploadPhotoTagItem();
            flagItem.name = RenrenApplication.getContext().getString(R.string.tag_manager_6);
            flagItem.type = 1;
            allTags.add(flagItem);
            hotTags.addAll(hotItems);
            allTags.addAll(hotItems);
            hotItems.clear();
            updateHotTags();
        }
    }

    /**
     * Entries here carry no user id, so uid is fixed to "0", the same value itemToJson writes for
     * a missing uid.
     */
    private void parseWithoutLoginHotTagArray(JsonObject jsonObject, String listKey, List<UploadPhotoTagItem> hotItems) {
        if (jsonObject == null) {
            return;
        }
        long count = jsonObject.getNum("count");
        if (count > 0) {
            JsonArray jsonArray = jsonObject.getJsonArray(listKey);
            if (jsonArray != null && jsonArray.size() > 0) {
                JsonObject[] array = new JsonObject[jsonArray.size()];
                jsonArray.copyInto(array);
                for (JsonObject itemJo : array) {
                    UploadPhotoTagItem item = new UploadPhotoTagItem();
                    item.name = itemJo.getString("name");
                    item.uid = String.valueOf("0");
                    itemJo.getNum("photo_count");
                    JsonObject user_urls = itemJo.getJsonObject("user_urls");
                    if (user_urls != null) {
                        item.url = user_urls.getString("main_url");
                    }
                    item.type = 0;
                    item.showArrow = itemJo.getBool("with_prize");
                    if (!TextUtils.isEmpty(item.name)) {
                        PinyinUtils.fillPinyin(item, null, null);
                    }
                    hotItems.add(item);
                }
            }
        }

    }

    /**
     * The field is reassigned to whatever PinyinSearch.search returns, so getResultTags gives the
     * latest search and removeDoubleTags works on it.
     */
    public final void updateResultTags(String key, ArrayList<UploadPhotoTagItem> allTags, ArrayList<UploadPhotoTagItem> allFriends) {
        resultTags = PinyinSearch.search(key, allTags, allFriends);
    }

    /**
     * 从数据库读取好友列表作为标签
     */
    public final void getFriendsFromDB(final int key, final boolean loadedFromNet) {
        // The query and all list updates run inside dbOperation, and showTags is called from there
        // as well.
        DBEvent.sendDbRequest(new NoArgDBRequest() {

            @Override
            public void dbOperation() {

                // Friends are read ordered by nameindex, then username ascending.
                final JsonArray friends = mFriendDAO.getFriends(RenrenApplication.getContext(), "nameindex, username ASC", false);
                if (friends != null) {
                    UploadPhotoTagItem item;
                    for (int i = 0, size = friends.size(); i < size; i++) {
                        JsonObject friendItem = (JsonObject) friends.get(i);
                        item = new UploadPhotoTagItem();
                        item.name = friendItem.getString("user_name");
                        item.uid = String.valueOf(friendItem.getNum("user_id"));
                        item.url = friendItem.getString("head_url");
                        item.type = 0;

                        if (!TextUtils.isEmpty(item.name)) {
                            PinyinUtils.fillPinyin(item, null, null);
                        }
                        allFriends.add(item);
                    }
                    // After the friends, an item for the signed-in user is built from the global
                    // user name, id and head URL.
                    item = new UploadPhotoTagItem();
                    item.name = Variables.user_name;
                    item.uid = String.valueOf(Variables.user_id);
                    item.url = Variables.head_url;
                    item.type = 0;

                    if (!TextUtils.isEmpty(item.name)) {
                        PinyinUtils.fillPinyin(item, null, null);
                    }
                    allFriends.add(item);
                    // Only the friend key copies the friends into allTags after a header item; for
                    // other keys allFriends is filled for searching and allTags is left unchanged.
                    if (key == TAG_KEY_FRIEND) {
                        item = new UploadPhotoTagItem();
                        item.name = RenrenApplication.getContext().getString(R.string.Network_Common_friends);
                        item.type = 1;
                        allTags.add(item);
                        allTags.addAll(allFriends);
                    }

                    loadDBDone = true;
                    showTags(allTags);
                } else {
                    // A null result leads to one network refresh; when this call follows that
                    // refresh, the chain stops and shows what allTags holds.
                    if (loadedFromNet) {
                        loadDBDone = true;
                        showTags(allTags);
                    } else {
                        getFriendsFromNet(key);
                    }
                }
            }

        });
    }

    /**
     * Getters return the live shared lists, so changes made by callers affect the manager's state.
     */
    public final ArrayList<UploadPhotoTagItem> getHotTags() {
        return hotTags;
    }

    public final ArrayList<UploadPhotoTagItem> getAllTags() {
        return allTags;
    }

    public final ArrayList<UploadPhotoTagItem> getCommonTags() {
        return commonTags;
    }

    public final ArrayList<UploadPhotoTagItem> getAllFriends() {
        return allFriends;
    }

    public final ArrayList<UploadPhotoTagItem> getFriendsResult() {
        return friendsResult;
    }

    public final ArrayList<UploadPhotoTagItem> getResultTags() {
        return resultTags;
    }

    public final ArrayList<UploadPhotoTagItem> getDoubleRetTags() {
        return doubleRetTags;
    }

    public final void setTagUpdateListener(TagUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * An entry counts as repeated when its name joined with its uid gives a key already seen; the
     * first occurrence stays in resultTags and later ones go to doubleRetTags and are removed.
     * Example: keys "Ann12", "Bob7", "Ann12" put the third item in doubleRetTags. Entries pile up
     * there across calls until clearDoubleRetTag runs.
     */
    public final void removeDoubleTags() {
        Set<String> doubleSet = new HashSet<String>();
        for (UploadPhotoTagItem item : resultTags) {
            if (!doubleSet.add(item.name+item.uid)) {
                doubleRetTags.add(item);
            }
        }
        for (UploadPhotoTagItem item : doubleRetTags){
            resultTags.remove(item);
        }
        doubleSet.clear();
    }

    public final void clearDoubleRetTag() {
        doubleRetTags.clear();
    }

    /**
     * Empties each list in place, keeping the same list objects, but leaves the load flags, type,
     * keys and listener unchanged.
     */
    public final void clearData() {
        if (allTags != null) {
            allTags.clear();
        }
        if (resultTags != null) {
            resultTags.clear();
        }
        if (hotTags != null) {
            hotTags.clear();
        }
        if (doubleRetTags != null) {
            doubleRetTags.clear();
        }
        if (commonTags != null) {
            commonTags.clear();
        }
        if (allFriends != null) {
            allFriends.clear();
        }
        if (friendsResult != null) {
            friendsResult.clear();
        }
    }

    /**
     * Drops the listener reference so the singleton no longer holds it; later showTags and
     * updateHotTags calls do nothing until a new listener is set.
     */
    public final void clearRef() {
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * 需登录的标签页，加载推荐标签
     */
    public static final int TAG_TYPE_NORMAL = 0;

    /**
     * 无需登录的标签页，加载热门标签
     */
    public static final int TAG_TYPE_SEPARATOR = 1;

    /**
     * Receives the lists from showTags and updateHotTags. The calls come from whatever code
     * finished the load, which for getFriendsFromDB is inside dbOperation.
     */
    public interface TagUpdateListener {
        void onTagsUpdated(ArrayList<UploadPhotoTagItem> allTags);

        void onHotTagsUpdated(ArrayList<UploadPhotoTagItem> hotTags);
    }

}
