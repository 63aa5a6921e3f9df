/*
 * Shared helper for the hot-spot feed screens. loadFeed sends the page request through
 * ServiceProvider, parseFeedItem turns each JSON object of the reply into a LookAroundFeedItem,
 * filterItemsForMerge trims a load-more page against the items the screen already holds, and
 * insertDateHeaders adds a section divider for each new calendar day. The only shared state is the
 * listener, which supplies the cached items; while it is unset, load-more pages pass the merge
 * filter unchanged. These instance methods are synchronized on the single instance that
 * getInstance returns.
 */
package com.meltavex.mobile.android.lookaround;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;

public class HotSpotUtil {

    private static HotSpotUtil instance = null;
    
    public interface onHotSpotListener{
        /**
         * Returns the items already held for a feed type; filterItemsForMerge reads index 0 as the
         * newest and the last element as the oldest.
         */
        public ArrayList<LookAroundFeedItem> getCachedItems(int type); 
        public long getBoundaryTime(int type, boolean isRefresh, int requestMode, int pageSize);
    }
    
    /**
     * Set by setListener and dropped by clearListener; while it is null, filterItemsForMerge sees
     * an empty cache.
     */
    private onHotSpotListener listener;
    
    public static final int PAGE_SIZE = 20;
    public static final int REQUEST_MODE = 2;
    
    /**
     * Maps Date.getDay() values, where 0 is Sunday and 6 is Saturday, to Chinese weekday names; 1
     * and any value outside 0 to 6 get the Monday default.
     */
    private String getChineseWeekday(int dayOfWeek) {
        String weekday = "星期一";
        switch (dayOfWeek) {
        case 0:
            weekday = "星期日";
            break;
        case 2:
            weekday = "星期二";
            break;
        case 3:
            weekday = "星期三";
            break;
        case 4:
            weekday = "星期四";
            break;
        case 5:
            weekday = "星期五";
            break;
        case 6:
            weekday = "星期六";
            break;
        }
        if(TextUtils.isEmpty(weekday)){
            weekday = "星期一";
        }
        return weekday;
    }
    /**
     * Returns a copy of the list with a type 6 divider in front of the first item of each calendar
     * day and with every item's sectionTitle set to year.month.day plus the weekday; an empty
     * input returns null. Days are compared as year*10000 + month*100 + day in the default time
     * zone, and a divider is added only when an item's day is earlier than the last one seen, so
     * the items must be sorted newest first.
     */
    @SuppressWarnings("deprecation")
    public synchronized ArrayList<LookAroundFeedItem> insertDateHeaders(ArrayList<LookAroundFeedItem> mParamlists,
            boolean isLoadMore,long oldesttime) {
        ArrayList<LookAroundFeedItem> timeValidatedLists = new ArrayList<LookAroundFeedItem>();
        timeValidatedLists.addAll(mParamlists);
        if (timeValidatedLists.size() == 0) {
            return null;
        }
        // Starting at Long.MAX_VALUE gives the first item a divider. On load-more with a known
        // oldest time, that item's day is used as the start instead, so a page that continues the
        // same day gets no second divider.
        long lastTime = Long.MAX_VALUE;
        if (isLoadMore && oldesttime > 0) {
            Date date = new Date(oldesttime);
            int year = date.getYear() + 1900;
            int month = date.getMonth() + 1;
            int day = date.getDate();
            lastTime = year * 10000l + month * 100 + day;
        }
        for (int i = 0; i < timeValidatedLists.size(); i++) {
            LookAroundFeedItem dailyPopularFeed = timeValidatedLists.get(i);
            long t = dailyPopularFeed.createTime;
            // addDividerAndSectionInfo
            Date date = new Date(t);
            int year = date.getYear() + 1900;
            int month = date.getMonth() + 1;
            int day = date.getDate();
            int weekday = date.getDay();
            long dayStamp = year * 10000l + month * 100 + day;
            String weekday_S = getChineseWeekday(weekday);
            String section_title = year + "." + month + "." + day + " " + weekday_S;

            if (dayStamp < lastTime) {
                LookAroundFeedItem timeDivider = new LookAroundFeedItem();
                timeDivider.type = 6;
                timeDivider.sectionTitle = section_title;
                // One millisecond later than its item keeps the divider ahead of the item in a
                // newest-first time order.
                timeDivider.createTime = t + 1;
                // The item shifts to index i+1 and is visited again on the next pass; its day now
                // equals lastTime, so it gets no second divider.
                timeValidatedLists.add(i, timeDivider);
                lastTime = dayStamp;
            }
            dailyPopularFeed.sectionTitle = section_title;
        }
        return timeValidatedLists;
    }
    
    public void clearListener(){
        listener = null;
    }

    /**
     * Type 5 uses the photo feed call and every other type the general feed call, where type 10
     * also asks for the like field. A refresh always asks for the first page. On load-more, the
     * general call gets requestTime cast to int in the place where refresh passes 1, and the photo
     * call gets requestTime with a last argument of 2, except that a requestTime of -1 repeats the
     * refresh call.
     */
    public synchronized void loadFeed(boolean isRefresh,int type,
            long requestTime,INetResponse response) {
        if (isRefresh) {
            if (type == 5) {
                ServiceProvider.getHotSpotPhotoFeeds(-1, REQUEST_MODE, 1, response);
            } else {
                if (type == 10) {
                    ServiceProvider.getHotSpotFeeds(type, 1, PAGE_SIZE, 2, 0, "large_url,like", response);
                } else {
                    ServiceProvider.getHotSpotFeeds(type, 1, PAGE_SIZE, 2, 0, "large_url", response);
                }
            }
        } else {
            if (type == 5) {
                if (requestTime == -1) {
                    ServiceProvider.getHotSpotPhotoFeeds(-1, REQUEST_MODE, 1, response);
                } else {
                    ServiceProvider.getHotSpotPhotoFeeds(requestTime,REQUEST_MODE,
                            2, response);
                }

            } else {
                if(type == 10){
                    ServiceProvider.getHotSpotFeeds(type, (int) requestTime, PAGE_SIZE, 2, 0, "large_url,like", response);
                }else{
                    ServiceProvider.getHotSpotFeeds(type, (int) requestTime, PAGE_SIZE, 2, 0, "large_url", response);
                }
            }

        }
    }
    /**
     * On refresh, or when the page or the cache is empty, returns a copy of the page unchanged. On
     * load-more it compares createTime ranges: a page whose oldest item is not older than the
     * newest cached item gives null, and a page whose newest item is at or below the oldest cached
     * item is returned whole. An overlapping page is cut from its first item older than the oldest
     * cached one to its end, or null if there is none, so callers must treat null as nothing to
     * append.
     */
    public synchronized ArrayList<LookAroundFeedItem> filterItemsForMerge(ArrayList<LookAroundFeedItem> mParlists ,
            int type,boolean isLoadMore){
        ArrayList<LookAroundFeedItem> filtedLists = new ArrayList<LookAroundFeedItem>();
        filtedLists.addAll(mParlists);
        if (isLoadMore) {
            if (filtedLists.size() == 0) {
                return filtedLists;
            }
            ArrayList<LookAroundFeedItem> cache = new ArrayList<LookAroundFeedItem>();
            if(listener != null){
                cache.addAll(listener.getCachedItems(type));
            }
            if(cache.size() == 0){
                return filtedLists;
            }
            int newsize = filtedLists.size(), oldsize = cache.size();
            if (filtedLists.get(newsize - 1).createTime >= cache.get(0).createTime) {
                return null;
            }
            if (filtedLists.get(0).createTime <= cache.get(oldsize - 1).createTime) {
                return filtedLists;
            }
            // 新数据与缓存有重叠时，只保留缓存边界之后的部分
            if (filtedLists.get(0).createTime > cache.get(0).createTime) {
                if (filtedLists.get(newsize - 1).createTime < cache.get(oldsize - 1).createTime) {
                    // Example: cache times 100 down to 50 and page 120, 90, 60, 40, 30 give a
                    // boundary of 50; the first older item is at index 3, so [40, 30] is returned.
                    int i = 0;
                    long cacheBoundaryTime = cache.get(oldsize - 1).createTime;
                    // The loop stops at the last index, which the check above already places below
                    // the boundary, so i always ends inside the page.
                    for (i = 0; i < newsize - 1; i++) {
                        // 找到第一个小于Boundary的
                        if (cacheBoundaryTime > filtedLists.get(i).createTime) {
                            break;
                        }
                    }
                    if (i >= 0 && i <= newsize - 1) {
                        ArrayList<LookAroundFeedItem> newLists = new ArrayList<LookAroundFeedItem>(
                                filtedLists.subList(i, newsize));
                        if (newLists != null &&  newLists.size() != 0) {
                            return newLists;
                        }

                    }
                    return null;
                } else {
                    return null;
                }
            } else {
                if (filtedLists.get(newsize - 1).createTime <= cache.get(oldsize - 1).createTime) {
                    int i = 0;
                    long cacheBoundaryTime = cache.get(oldsize - 1).createTime;
                    // Here i can run past the end: with cache 100 down to 50 and page 80, 60, 50,
                    // no item is below 50, so i ends at 3 and the range check gives null.
                    for (i = 0; i < newsize; i++) {
                        if (cacheBoundaryTime > filtedLists.get(i).createTime) {
                            break;
                        }
                    }
                    if (i >= 0 && i <= newsize - 1) {
                        ArrayList<LookAroundFeedItem> newLists = new ArrayList<LookAroundFeedItem>(filtedLists
                                .subList(i, newsize));
                        if (newLists != null &&  newLists.size() != 0) {
                            return newLists;
                        }

                    }
                    return null;
                } else {
                    return null;
                }
            }
        }
        return filtedLists;
    }

    
    /**
     * Returns null for a null object. Each field is read from the key named beside it, and several
     * pairings do not match the field names, so readers of LookAroundFeedItem must follow this
     * mapping rather than the names.
     */
    public synchronized LookAroundFeedItem parseFeedItem(JsonObject jsonObject, int type) {

        LookAroundFeedItem item = new LookAroundFeedItem();

        if (jsonObject == null) {
            return null;
        }
        item.sourceType = type;

        item.sourceId = jsonObject.getNum("id");
        item.type = (int) jsonObject.getNum("type");
        item.createTime = jsonObject.getNum("time");
        item.sourceName = jsonObject.getString("str_time");

        item.albumId = jsonObject.getNum("source_id");
        item.ownerId = (int) jsonObject.getNum("source_owner_id");
        item.ownerName = jsonObject.getString("source_owner_name");

        item.url = jsonObject.getString("title");
        item.title = parseRichText(jsonObject.getString("title"));

        item.imageUrl = jsonObject.getString("photo");
        item.summary = jsonObject.getString("url");
        item.subtitle = jsonObject.getString("description");
        // Type 8 items get an empty content; every other type carries the description text.
        if ((int) jsonObject.getNum("type") == 8) {
            item.content = "";
        } else {
            item.content = jsonObject.getString("description");
        }

        item.commentCount = (int) jsonObject.getNum("user_id");

        item.sourceUrl = jsonObject.getString("user_name");

        item.sourceTitle = jsonObject.getString("head_url");

        item.webUrl = jsonObject.getString("video_url");
        item.webFlag = (int) jsonObject.getNum("video_support");

        item.audioFlag = (int) jsonObject.getNum("voice_flag");
        item.videoFlag = jsonObject.getString("blog_pic_type");
        item.itemId = jsonObject.getNum("comment_count");

        item.sharedCount = jsonObject.getNum("share_count");
        item.replyType = (int) jsonObject.getNum("view_count");

        item.replyId = jsonObject.getNum("share_id");

        item.extraText = jsonObject.getString("forward_comment");

        item.webTitle = jsonObject.getString("photo_main");
        item.webSubtitle = jsonObject.getString("photo_large");
        JsonObject urls = jsonObject.getJsonObject("user_urls");
        // user_urls and like are optional, and when either is absent the fields it would fill keep
        // their defaults.
        if (urls != null) {
            item.extraTextTwo = urls.getString("tiny_url");
        }
        item.extraTextThree = jsonObject.getString("gif_url");
        item.extraFlag = (int) jsonObject.getNum("is_gif");

        JsonObject likes = jsonObject.getJsonObject("like");
        if (likes != null) {
            item.feedText = likes.getString("gid");
            // isRead becomes true when is_like is non-zero.
            item.isRead = (int) likes.getNum("is_like") == 0 ? !true : !false;
            item.feedFlag = (int) likes.getNum("like_count");
        }
        JsonArray photo_list = jsonObject.getJsonArray("photo_list");
        if (photo_list != null) {
            int size = photo_list.size();
            JsonObject[] jsonArray = new JsonObject[size];
            if (size > 0) {
                photo_list.copyInto(jsonArray);
            }
        }

        return item;
    }

    /**
     * A null or empty title gives a null title; otherwise the rich-text parser builds styled text
     * with the application context.
     */
    private SpannableStringBuilder parseRichText(String orgStr) {
        if (TextUtils.isEmpty(orgStr)) {
            return null;
        } else {
            return RichTextParser.getInstance().parse(VarComponent.getContext(),
                    orgStr);
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized HotSpotUtil getInstance(){
        if(instance == null){
            instance = new HotSpotUtil();
        }
        return instance;
    }
    
    public void setListener(onHotSpotListener l){
        listener = l;
    }
    
    
    
}
