/*
 * Polls the live answer room's condition on a fixed interval and turns each server reply into a
 * QuestionLiveRoomState posted to the supplied Handler. run() fires one request and then reposts
 * itself on that Handler every pollIntervalMs, so only the first pass runs on the worker thread
 * and later passes run on the Handler's thread. start() and stop() set the shared running flag
 * that decides whether run() reposts. The last comment version seen is kept in private
 * SharedPreferences, and stop() wipes that file.
 */
package com.meltavex.mobile.android.livetv.comment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.live.service.ILiveHeart;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A worker that uses a simple LiveHeart mechanism to keep polling the room state.
 *
 */
public class QuestionLiveRoomLiveHeart implements Runnable, ILiveHeart {
    private final String logTag = "QuestionLiveRoomLiveHeart";
    
    private Handler handler = null;
    private AtomicBoolean running;
    
    /**
     * 直播通用字段
     */
    private long liveRoomId;
    private boolean loggedIn;
    
    /**
     * Delay between polls: 6 * 1000 = 6000 ms.
     */
    private int pollIntervalMs = 6 * 1000;
    
    private Thread worker = null;
    
	private Activity activity;
	private SharedPreferences prefs;

	/**
	 * Name of the preferences file that holds the last comment version; stop() clears the whole
	 * file.
	 */
	public static final String STATE_PREFS_NAME = "question_live_room_state_version";
    public QuestionLiveRoomLiveHeart(Handler mHandler, Activity mContext) {
        this.running = new AtomicBoolean(true);
        this.running.set(true);
        this.handler = mHandler;
        this.worker = new Thread(this);
        this.activity = mContext;
        this.prefs = activity.getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    /**
     * Issues one async room-condition request with the current room id and login flag. A
     * successful reply goes to handleRoomInfo. A reply with an error code still posts an empty
     * state so the receiver gets a message, and a failure without an error code posts nothing.
     */
    public synchronized void requestRoomState() {
        LiveRoomService.getAnswerShowRoomCondition(liveRoomId, loggedIn, new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable exception) {
				Methods.logInfo("QuestionLiveRoomState-jianjing.zhao", obj.toString());
				JsonObject json = (JsonObject) obj;
				
				//解析返回结果
				if( LiveMethods.isResponseOk(req, json)){
					handleRoomInfo(json);
				}else {
					// 容错
					if (Methods.hasErrorCode(json)) {
						QuestionLiveRoomState state = new QuestionLiveRoomState();
						Message msg = new Message();
			            msg.obj = state;
			            handler.sendMessage(msg);
					}
					
				}
				
			}
		});
    }
    
    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
    
    /**
     * Builds a TYPE_ROOM_INFO state from userCount and roomState and sets newCommentFlag when
     * commentVersion differs from the stored one, then stores the new version. Example: stored 3
     * and server 4 gives flag 1 and stores 4; the next poll with 4 leaves the flag at 0.
     */
    public void handleRoomInfo(JsonObject json){
    	QuestionLiveRoomState state = new QuestionLiveRoomState();
        state.messageType = QuestionLiveRoomState.TYPE_ROOM_INFO;
        state.userCount = json.getNum("userCount");
        state.roomState = (int)json.getNum("roomState");
        
        int commentVersion = (int) json.getNum("commentVersion");
        // Integer.MIN_VALUE is returned when nothing is stored, so the first reply after stop()
        // cleared the file is flagged as new.
        int spVer = prefs.getInt("answer_question_comment_version", Integer.MIN_VALUE);
        SharedPreferences.Editor spEditor = prefs.edit();
        Methods.logInfo(logTag, "直播间房间信息变化走轮询（服务后台配置|未登录）");
        if (spVer != commentVersion) {
			state.newCommentFlag = 1;
            spEditor.putInt("answer_question_comment_version", commentVersion);
            spEditor.commit();
		}
        
        Message msg = new Message();
        msg.obj = state;
        handler.sendMessage(msg);
    }
    
    @Override
    public void run() {
        // Once running is false, the queued repost runs once more, sees the flag and ends the
        // loop.
        if (running.get()) {
            requestRoomState();
            handler.postDelayed(this, pollIntervalMs);
        }
    }

    @Override
    public synchronized void start() {
        running.set(true);
        if (worker != null && worker.isAlive()) {
            return;
        }
        // Drops a queued repost so that restarting does not leave two poll loops.
        handler.removeCallbacks(this);
        worker = new Thread(this);
        worker.start();
    }

    @Override
    public synchronized void stop() {
        running.set(false);
        worker = null;
        SharedPreferences.Editor spEditor = prefs.edit();
        spEditor.clear();
        spEditor.commit();
    }
}
