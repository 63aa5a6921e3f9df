/*
 * Polls a live room's state on a fixed interval and turns the server's version counters into
 * change flags for the UI. start() launches a thread that runs one pass of run(), which calls
 * pollRoomState(); later passes are posted to the supplied Handler. Each successful reply goes
 * through handleRoomState(), which compares the counters with those cached in a private
 * SharedPreferences file, stores the changed ones and sends a LiveRoomState to the Handler. Every
 * pollCycles passes a live notice is also fetched and, when it has content, announced by a system
 * broadcast. Room ids must be set through configure() or the setters before start(), and stop()
 * ends the loop and wipes the cache.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.service.ILiveHeart;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveHeart implements Runnable, ILiveHeart {

    private final String TAG = "LiveHeart";
    public static final String STATE_VERSION_KEY = "live_room_state_version";

    public static final String NEW_GIFT_VERSION_KEY = "live_room_new_gift_version";

    private Handler handler = null;
    /**
     * Delay between passes in milliseconds. Only the two-argument constructor changes it, and
     * configure() divides by it, so it must not be zero there.
     */
    private int intervalMs = 3000;
    private Thread pollThread = null;
    /**
     * Every constructor and start() set this to true; stop() clears it so run() no longer
     * reschedules itself.
     */
    private AtomicBoolean running = new AtomicBoolean(true);

    private long liveRoomId;
    private long gameId;
    private long visitorId;
    private int ownerId;
    // number of state polls between two live notice requests
    private int pollCycles;
    /**
     * Counts passes since the last notice request; run() compares it with pollCycles before
     * incrementing it.
     */
    private int pollCounter = 0;
    private boolean guestFlag;

    /**
     * One file, named by STATE_VERSION_KEY, holds every cached version. Clearing it in stop(),
     * restore() or clearVersionCache() makes the checks with a MIN_VALUE default in
     * handleRoomState() treat the next reply as changed.
     */
    private SharedPreferences prefs;

    /**
     * Uses the given interval in milliseconds and reads the cache through the application-wide
     * context.
     */
    public LiveHeart(Handler mHandler, int timeSpan) {
        running.set(true);
        this.handler = mHandler;
        intervalMs = timeSpan;
        prefs = RenrenApplication.getContext().getApplicationContext()
                .getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the 3000 ms default interval.
     */
    public LiveHeart(Handler mHandler) {
        running.set(true);
        this.handler = mHandler;
        prefs = RenrenApplication.getContext().getApplicationContext()
                .getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the default interval; the version cache is read through the given context.
     */
    public LiveHeart(Handler mHandler, Context context) {
        running.set(true);
        this.handler = mHandler;
        prefs = context.getApplicationContext().getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE);
    }

    /**
     * A broadcast restored after the app was away: the cached versions are dropped, so the
     * next poll delivers the whole room state again.
     */
    public static void restore(Context context) {
        Editor versionEditor = context.getApplicationContext()
                .getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE).edit();
        // clear() also drops the per-room gift entries, since they live in the same file; apply()
        // writes in the background, unlike the commit() in stop().
        versionEditor.clear();
        versionEditor.apply();
    }

    /**
     * Same effect as restore(), but reached through the application context, so callers need no
     * Context.
     */
    public static void clearVersionCache() {
        Editor versionEditor = RenrenApplication.getContext().getApplicationContext()
                .getSharedPreferences(STATE_VERSION_KEY, Context.MODE_PRIVATE).edit();
        versionEditor.clear();
        versionEditor.apply();
    }

    private void requestLiveNotice() {
        ServiceProvider.getLiveNotice(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue result, Throwable error) {
                onLiveNotice(req, result, error);
            }
        }, false);
    }

    /**
     * Only a verified reply with non-empty content is announced. The content text is not put into
     * the broadcast; receivers get a LiveRoomState whose liveType is secondLiveType.
     */
    private void onLiveNotice(INetRequest req, JsonValue result, Throwable error) {
        JsonObject object = (JsonObject) result;
        Log.d(TAG, "getLiveNotice" + object);
        if (LiveMethods.verifyResponse(req, object, false)) {
            String content = object.getString("content");
            if (!TextUtils.isEmpty(content)) {
                LiveRoomState liveRoomState = new LiveRoomState();
                liveRoomState.liveType = LiveRoomState.secondLiveType;

                Intent broadcast = new Intent();
                broadcast.setAction("com.meltavex.mobile.android.live_room_info_changed");
                Bundle bundle = new Bundle();
                bundle.putSerializable("live_room_state", liveRoomState);

                broadcast.putExtras(bundle);
                // Sent through the application context rather than the Handler, so any registered
                // receiver sees it.
                RenrenApplication.getContext().sendBroadcast(broadcast);
            }
        }
    }

    /**
     * Uses the room fields set by configure() or the setters. A successful reply goes to
     * handleRoomState(), and a reply with an error code yields a LiveRoomState with errorState 4.
     * Any other reply sends nothing to the Handler.
     */
    public synchronized void pollRoomState() {

        LiveRoomService.getRoomCondition(liveRoomId, visitorId, gameId, ownerId, -1, guestFlag,
                new INetResponse() {

                    @Override
                    public void response(INetRequest req, JsonValue obj, Throwable error) {
                        Methods.logInfo("LiveRoomState-tester", obj.toString());
                        JsonObject replyInfo = (JsonObject) obj;
                        if (LiveMethods.isSuccess(req, replyInfo)) {
                            handleRoomState(replyInfo);
                        } else if (Methods.hasErrorCode(replyInfo)) {
                            LiveRoomState liveroomState = new LiveRoomState();
                            liveroomState.errorState = 4;

                            Message msg = new Message();
                            msg.obj = liveroomState;
                            handler.sendMessage(msg);
                        }
                    }

                });
    }

    /**
     * Sets the room identity and derives pollCycles from the notice interval and intervalMs, so
     * the interval must already be set by the constructor.
     */
    public void configure(long liveRoomId, int visitorId, long gameId, int ownerId) {
        this.liveRoomId = liveRoomId;
        this.visitorId = visitorId;
        this.gameId = gameId;
        this.ownerId = ownerId;

        // notice interval is in seconds; fall back to 20 polls when it yields no cycles
        this.pollCycles = Variables.liveNoticeInterval * 1000 / intervalMs;
        if (this.pollCycles <= 0) {
            this.pollCycles = 20;
        }
    }

    /**
     * Takes the visitor id from Variables.user_id and, unlike configure(), leaves pollCycles as it
     * was.
     */
    public void setRoomInfo(long liveRoomId, long gameId, int ownerId) {
        this.liveRoomId = liveRoomId;
        this.visitorId = com.meltavex.mobile.android.utils.Variables.user_id;
        this.gameId = gameId;
        this.ownerId = ownerId;
    }

    /**
     * Same as configure.
     */
    public void setRoomInfo(long liveRoomId, int visitorId, long gameId, int ownerId) {
        configure(liveRoomId, visitorId, gameId, ownerId);
    }

    /**
     * After a reset the next notice fires when the count reaches pollCycles again. With 20 cycles,
     * that is on the 21st pass.
     */
    public void resetPollCounter() {
        pollCounter = 0;
    }

    /**
     * Compares the server versions with the cached ones and posts the resulting room state.
     *
     * @param replyInfo
     */
    public void handleRoomState(JsonObject replyInfo) {
        LiveRoomState liveRoomState = new LiveRoomState();
        liveRoomState.seasonPkState = replyInfo.getInt("seasonPkState");
        liveRoomState.gagState = (int)replyInfo.getNum("gag_state", -1);
        liveRoomState.gagDuration = (int)replyInfo.getNum("gag_duration");
        liveRoomState.starShineCount = replyInfo.getNum("starShineCount");
        liveRoomState.starMoonCount = replyInfo.getNum("starMoonCount");
        liveRoomState.giftNewestRecordId = replyInfo.getNum("gift_newest_record_id");
        // lineLiveEnabled is false only when lineLiveVersion is exactly -1; any other value, 0
        // included, makes it true.
        liveRoomState.lineLiveEnabled = (int)replyInfo.getNum("lineLiveVersion") != -1;
        int guessingUserVersion = (int) replyInfo.getNum("guessingUserVersion");
        int wordVersion = (int) replyInfo.getNum("wordVersion");
        int gameVersion = (int) replyInfo.getNum("gameVersion");
        int followVersion = (int) replyInfo.getNum("followVersion");

        int connectionVersion = (int) replyInfo.getNum("lineLiveVersion");
        int playerLineVersion = (int) replyInfo.getNum("playerLineVersion", 0);
        Log.d("RecorderLine","connectionVersion = "+ connectionVersion);
        Log.d("RecorderLine","playerLineVersion = "+ playerLineVersion);

        int userVersion = (int) replyInfo.getNum("user_version");
        int commentVersion = (int) replyInfo.getNum("comment_version");
        int likeVersion = (int) replyInfo.getNum("like_version");
        // The gift version is the newest gift record id, so any new gift record counts as a gift
        // change.
        long giftVersion = liveRoomState.giftNewestRecordId;
        long halloweenGiftversion = replyInfo.getNum("newestHalloweenRecordId");
        liveRoomState.halloweenState = (int) replyInfo.getNum("halloweenState", 0);

        // A missing christmasWishState reads as -1. A value of 0 or more stores state 0 and is
        // compared as a version further down; a negative value is stored as the state and skips
        // that comparison.
        int christmasVersion = (int) replyInfo.getNum("christmasWishState", -1);
        if (christmasVersion >= 0) {
            liveRoomState.christmasWishState = 0;
        } else {
            liveRoomState.christmasWishState = christmasVersion;
        }
        liveRoomState.tonghuaGiftInfo = replyInfo.getString("tonghuaGiftInfo");

        // These defaults are what a cleared cache yields. Most counters default to MIN_VALUE, so
        // almost any server value differs. The Christmas version defaults to MAX_VALUE. The two
        // line versions default to 0, so a room reporting 0 for both raises no line change.
        int localUsetVersion = prefs.getInt("user_version", Integer.MIN_VALUE);
        int localCommentVersion = prefs.getInt("comment_version", Integer.MIN_VALUE);
        int localLikeVersion = prefs.getInt("like_version", Integer.MIN_VALUE);
        // Gift versions are keyed by the room id as a string, so several rooms keep separate
        // entries in the same file.
        long localgiftVersion = prefs.getLong(String.valueOf(liveRoomId), Long.MIN_VALUE);
        long localhalloweenGiftVersion = prefs.getLong("halloween_gift_version", Long.MIN_VALUE);
        int localGuessingUserVersion = prefs.getInt("guessingUserVersion", Integer.MIN_VALUE);
        int localWordVersion = prefs.getInt("wordVersion", Integer.MIN_VALUE);
        int localGameVersion = prefs.getInt("gameVersion", Integer.MIN_VALUE);
        int localFollowVersion = prefs.getInt("followVersion", Integer.MIN_VALUE);
        int localchristmasVersion = prefs.getInt("christmasVersion", Integer.MAX_VALUE);
        int localConnectionVersion = prefs.getInt("lineLiveVersion", 0);
        int localPlayerLineVersion = prefs.getInt("playerLineVersion", 0);

        liveRoomState.blackActivityState = (int) replyInfo.getNum("blackActivityState", 0);

        liveRoomState.haveRedPacket = (int) replyInfo.getNum("haveRedPacket");
        liveRoomState.roomIconLevel = String.valueOf(replyInfo.getInt("roomIconLevel"));
        liveRoomState.pkPlayerIdOne = replyInfo.getNum("pkPlayerIdOne");
        liveRoomState.pkPlayerIdTwo = replyInfo.getNum("pkPlayerIdTwo");
        liveRoomState.pkStartTime = replyInfo.getNum("startTime");
        liveRoomState.pkEndTime = replyInfo.getNum("endTime");
        liveRoomState.serverTime = replyInfo.getNum("serverTime");
        liveRoomState.pkPlayerOneStar = replyInfo.getNum("pkPlayerOneStar");
        liveRoomState.pkPlayerTwoStar = replyInfo.getNum("pkPlayerTwoStar");
        liveRoomState.linePkState = (int)replyInfo.getNum("linePkState");
        liveRoomState.lineLivePkState = (int)replyInfo.getNum("lineLivePkState");
        liveRoomState.roomIdOne = replyInfo.getNum("roomIdOne");
        liveRoomState.roomIdTwo = replyInfo.getNum("roomIdTwo");

        // Each element's tiny_url is appended in array order. Null elements are skipped, and a
        // missing array leaves the list as LiveRoomState created it.
        JsonArray contriUserUrls1 = replyInfo.getJsonArray("contriUserUrls1");
        if(contriUserUrls1!=null) {
            JsonObject[] contriUserUrls1s = new JsonObject[contriUserUrls1.size()];
            contriUserUrls1.copyInto(contriUserUrls1s);
            for (int i = 0; i < contriUserUrls1s.length; i++) {
                JsonObject jsonObject = contriUserUrls1s[i];
                if (jsonObject != null) {
                    String tinyUrl = jsonObject.getString("tiny_url");
                    liveRoomState.contriUserUrlsOne.add(tinyUrl);
                }
            }
        }
        JsonArray contriUserUrls2 = replyInfo.getJsonArray("contriUserUrls2");
        if(contriUserUrls2!=null) {
            JsonObject[] contriUserUrls2s = new JsonObject[contriUserUrls2.size()];
            contriUserUrls2.copyInto(contriUserUrls2s);
            for (int i = 0; i < contriUserUrls2s.length; i++) {
                JsonObject jsonObject = contriUserUrls2s[i];
                if (jsonObject != null) {
                    String tinyUrl = jsonObject.getString("tiny_url");
                    liveRoomState.contriUserUrlsTwo.add(tinyUrl);
                }
            }
        }


        // One editor is reused for the whole pass; each commit() writes synchronously and also
        // carries any earlier puts from this pass.
        Editor edit = prefs.edit();

        Methods.logInfo("LiveHeart", "直播间房间信息变化走轮询（服务后台配置|未登录）");

        // Each block below sets its flag to 1 and stores the server value only when it differs
        // from the cache, so a change is reported once. Example: cached comment_version 5 and
        // reply 6 give commentChanged 1 and store 6; a next reply of 6 leaves the flag unset here.
        if (localCommentVersion != commentVersion) {
            liveRoomState.commentChanged = 1;
            edit.putInt("comment_version", commentVersion);
            edit.commit();
        }

        if (localgiftVersion != giftVersion) {
            liveRoomState.giftChanged = 1;

            edit.putLong(String.valueOf(liveRoomId), giftVersion);
            edit.commit();
        }

        if (localFollowVersion != followVersion) {
            liveRoomState.followChanged = 1;
            edit.putInt("followVersion", followVersion);
            edit.commit();
        }

        liveRoomState.roomState = (int)replyInfo.getNum("room_state");
        // Only non-negative Christmas versions are compared. With the MAX_VALUE default, any first
        // value below MAX_VALUE counts as a change.
        if (christmasVersion >= 0 && localchristmasVersion != christmasVersion) {
            liveRoomState.christmasChanged = 1;
            edit.putInt("christmasVersion", christmasVersion);
            edit.commit();
        }

        if (localhalloweenGiftVersion != halloweenGiftversion) {
            liveRoomState.halloweenGiftChanged = 1;

            edit.putLong("halloween_gift_version", halloweenGiftversion);
            edit.commit();
        }
        if (localUsetVersion != userVersion) {
            liveRoomState.userChanged = 1;
            edit.putInt("user_version", userVersion);
            edit.commit();
        }

        if (localLikeVersion != likeVersion) {
            liveRoomState.likeChanged = 1;
            edit.putInt("like_version", likeVersion);
            edit.commit();
        }

        if (localGuessingUserVersion != guessingUserVersion) {
            liveRoomState.guessingUserChanged = 1;
            edit.putInt("guessingUserVersion", guessingUserVersion);
            edit.commit();
        }

        if (localWordVersion != wordVersion) {
            liveRoomState.wordChanged = 1;
            edit.putInt("wordVersion", wordVersion);
            edit.commit();
        }

        if (localGameVersion != gameVersion) {
            liveRoomState.gameChanged = 1;
            edit.putInt("gameVersion", gameVersion);
            edit.commit();
        }

        // Both line versions share one flag; a change in either sets it, and both are stored
        // together. Unlike the other flags, this one is also set to 0 explicitly.
        if (localConnectionVersion != connectionVersion || localPlayerLineVersion != playerLineVersion) {
            liveRoomState.lineLiveChanged = 1;
            edit.putInt("lineLiveVersion", connectionVersion);
            edit.putInt("playerLineVersion", playerLineVersion);
            edit.commit();
        } else {
            liveRoomState.lineLiveChanged = 0;
        }

        // The Message keeps what at 0, so the Handler can tell this state from the error case in
        // pollRoomState() only by obj's fields.
        Message msg = new Message();
        msg.obj = liveRoomState;
        handler.sendMessage(msg);

    }

    /**
     * The setters change fields that the next pollRoomState() reads, without restarting the loop.
     */
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setVisitorId(int visitorId) {
        this.visitorId = visitorId;
    }

    /**
     * The first pass runs on pollThread, and later passes run on the handler's thread through
     * postDelayed. stop() removes the pending pass and nulls pollThread, so the loop ends without
     * rescheduling.
     */
    @Override
    public void run() {
        if (running.get() && pollThread != null) {
            pollRoomState();

            // every pollCycles polls the live notice is requested as well
            if (pollCounter == pollCycles) {
                requestLiveNotice();
                pollCounter = 0;
            }

            // Because the increment comes after the check, the counter is 0 on the first pass. The
            // notice is therefore requested on the first pass where the counter equals pollCycles,
            // then every pollCycles passes, because the reset to 0 is followed straight away by
            // this increment to 1.
            pollCounter++;

            handler.postDelayed(this, intervalMs);
        }
    }

    @Override
    public synchronized void start() {
        running.set(true);
        if (pollThread != null) {
            return;
        }
        pollThread = new Thread(this);
        pollThread.start();
    }

    @Override
    public synchronized void stop() {
        running.set(false);
        if (pollThread != null) {
            try {
                pollThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.removeCallbacks(this);
        pollThread = null;

        Editor versionEditor = prefs.edit();
        versionEditor.clear();
        versionEditor.commit();
    }

}
