/*
 * Turns recent room arrivals and queued comments into LiveCommentData entries for a live room.
 * requestUserList sends lastUserComingId as a cursor together with whatever listener initListener
 * last set. That listener advances the cursor from each response's lastId and parses userList. The
 * parsed arrivals are handed to manager.runOnUi, which pushes them onto the front of the manager's
 * pending comments and skips names with no character in the kept range. parseQueueComments parses
 * queued comments and leaves out ids already in commentIds.
 */
package com.meltavex.mobile.android.live;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.util.DuplicateDetectHelper;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class CommentHelper {
    private static String TAG = "CommentHelper";
    public INetResponse response;
    public INetResponseWrapperForLive listener;
    private long intervalMs = 3000;
    /**
     * Shared by every parseUsers call, so a key seen in an earlier response can drop the same
     * arrival in a later one.
     */
    private DuplicateDetectHelper duplicateDetector = new DuplicateDetectHelper(100);
    public LiveCommentManager manager;
    /**
     * Cursor sent by requestUserList: starts at 0 and becomes each response's positive lastId.
     */
    private long lastUserComingId = 0;
    /**
     * Value of the cursor before its latest advance; -1 until the first response with a positive
     * lastId.
     */
    private long previousLastUserId = -1;
    public long roomId;
    /**
     * Read by parseQueueComments to drop known ids; nothing in this class adds to it.
     */
    public HashSet<Long> commentIds = new HashSet<>();
    public long userId;

    public CommentHelper(LiveCommentManager manager){

        this.manager = manager;
    }

    public void requestUserList() {
        Log.d(TAG, "lastUserComingID ==> " + this.lastUserComingId + " roomId ==> " + this.roomId);
        RoomUserService.getLatestRoomUser(this.lastUserComingId, this.roomId, userId, false, this.listener);
    }

    public void clear(){

    }

    public void reset(){

    }

    public void release(){

    }

    public void removeComment(long commentId){

    }

    public void initListener(){
        this.listener = new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest request, JsonObject jsonObject) {
                Log.d("CommentHelper观众", jsonObject.toJsonString());
                long lastId = jsonObject.getNum("lastId");
                JsonArray array = jsonObject.getJsonArray("userList");
                if (array != null) {
                    // Only a positive lastId advances the cursor and processes userList; otherwise
                    // the whole response, users included, is ignored.
                    if (lastId > 0) {
                        previousLastUserId = lastUserComingId;
                        lastUserComingId = lastId;
                        final ArrayList<LiveCommentData> users = parseUsers(array);

                        // An empty result, for example when every user was a duplicate, posts
                        // nothing to runOnUi.
                        if (users.size() == 0) {
                            return;
                        }

                        manager.runOnUi(new Runnable(){
                            @Override
                            public void run() {
                                for(LiveCommentData data:users){
                                    // 名字不为空但不含空格到\u9fa5范围内的字符时跳过
                                    if (!TextUtils.isEmpty(data.userName)
                                        && TextUtils.isEmpty(data.userName.replaceAll("[^ -\u9fa5]", ""))) {
                                        continue;
                                    }
                                    // addFirst puts each user ahead of older pending items, so
                                    // within one response the last user ends up first.
                                    manager.pendingComments.addFirst(data);
                                }
                            }
                        });

                    }
                }
            }
        };
    }

    /**
     * Each element becomes an arrival entry of comment type 4 whose statusId comes from upTime. An
     * element is dropped when its duplicate key was already seen, and null or empty input returns
     * an empty list.
     */
    public ArrayList<LiveCommentData> parseUsers(JsonArray array){
        ArrayList<LiveCommentData> users = new ArrayList<>();
        if (array != null && array.size() > 0) {
            int count = array.size();
            for (int k = 0; k < count; ++k) {
                LiveCommentData commentData2 = new LiveCommentData();
                commentData2.setCommentType(4);
                JsonObject object = (JsonObject) array.get(k);
                commentData2.statusId = object.getNum("upTime");
                commentData2.userId = object.getNum("userId");
                commentData2.priority = (int) object.getNum("visitFromType");
                commentData2.userName = object.getString("userName");
                commentData2.commentText = "来了";
                long state =  object.getNum("state", -1);
                // State 3 marks anonymity; a missing state reads as -1, so the entry is not
                // anonymous.
                commentData2.isAnonymous = (state == 3);
                JsonObject userUrls =  object.getJsonObject("userUrls");
                commentData2.parseConsumeLevel(object);
                String vipLevel = object.getString("vipLogo");

                commentData2.tagText = object.getString("activityMedalGifAndroid");
                commentData2.tagImage = object.getString("activityMedalBackUrl");
                commentData2.vipUrlInfo.parseVipUrl(object,
                        "livevideo.GetLatestRoomUser");
                commentData2.planetUrlInfo.parsePlanetUrl(object,
                        "livevideo.GetLatestRoomUser");
                // vipState is 1 for any non-empty vipLogo and 0 otherwise; the logo text itself is
                // not stored.
                if (!TextUtils.isEmpty(vipLevel)) {
                    commentData2.vipState = 1;
                } else {
                    commentData2.vipState = 0;
                }

                if (userUrls != null) {
                    commentData2.subText = userUrls.getString("head_url");
                }

                // A missing month counts as 0.
                commentData2.extraCount = (int) object.getNum("month",  0);
                commentData2.extraFlag = object.getBool("withCar");
                commentData2.extraInfo = object.getString("iconUrl");
                // Car fields are read only when withCar is true; otherwise they keep their
                // LiveCommentData defaults.
                if(commentData2.extraFlag){
                    commentData2.sendCount = (int) object.getNum("carId");
                    commentData2.giftIconTag = object.getString("carName");
                    commentData2.giftKey = object.getString("action");
                    commentData2.giftTag = object.getString("carGif");
                    commentData2.displayType = (int) object.getNum("carType", 0);
                    commentData2.isPinned = ((int) object.getNum("magic", 0)) == 1;
                }

                commentData2.parseGuardInfo(object);

                if(!TextUtils.isEmpty(object.getString("activityMedalName"))) {
                    commentData2.badgeText = object.getString("activityMedalName");
                    android.util.Log.d("devuser","commentData.activityMedalName = "+commentData2.badgeText);
                }


                synchronized (duplicateDetector) {
                    // The lock makes check-and-add one step across concurrent calls. The key is
                    // the numeric sum userId + statusId: user 5 with upTime 10 gives 15, the same
                    // key as user 10 with upTime 5.
                    if (!duplicateDetector.contains(commentData2.userId + (commentData2.statusId))) {
                        users.add(commentData2);
                        duplicateDetector.add(commentData2.userId + (commentData2.statusId));
                    }
                }
            }
        }
        return users;
    }


    /**
     * Each element's comment id is stored in roomId, next to its user, name, head url, content and
     * visit type. commentIds is read but not updated here, so the same id is returned again by a
     * later call unless a caller records it.
     */
    public ArrayList<LiveCommentData> parseQueueComments(JsonArray jsonArray){
        ArrayList<LiveCommentData> comments = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            int count = jsonArray.size();
            for (int i = 0; i < count; ++i) {
                LiveCommentData data = new LiveCommentData();
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                data.userId = (jsonObject.getNum("user_id"));
                data.userName = (jsonObject.getString("user_name"));
                data.subText = (jsonObject.getString("head_url"));
                data.roomId = (jsonObject.getNum("id"));
                data.commentText = (jsonObject.getString("content"));
                data.priority = ((int) jsonObject.getNum("visitFromType"));
                data.parseConsumeLevel(jsonObject);
                data.parseGuardInfo(jsonObject);

                // 跳过已记录id的评论
                if(!this.commentIds.contains(data.roomId)){
                    // Null or empty input returns an empty list without logging.
                    comments.add(data);
                }
            }
            Log.d("kengdie", "队列里的数据：" + comments.size());
        }
        return comments;
    }

    /**
     * Logs every id between two separator lines in the set's iteration order, which for a HashSet
     * is unsorted.
     */
    public void printCommentIds(HashSet<Long> ids) {
        Iterator i = ids.iterator();
        Log.print(TAG, "**************************************************");
        while (i.hasNext()) {
            Log.print(TAG, "" + i.next());
        }
        Log.print(TAG, "**************************************************");
    }
}
