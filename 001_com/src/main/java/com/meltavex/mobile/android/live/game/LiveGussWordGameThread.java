/*
 * Polls the server for the guessing-game state of one live room and posts each result to the
 * caller's Handler. start runs one pass on a new thread, and each pass then reposts itself on the
 * Handler every pollInterval milliseconds until stop clears running. liveId is sent with every
 * request and stays 0 until setLiveId is called.
 */
package com.meltavex.mobile.android.live.game;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.live.service.ILiveHeart;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveGussWordGameThread implements Runnable, ILiveHeart {

  private Thread workerThread = null;
  private AtomicBoolean running = new AtomicBoolean(true);
  private long roomId;
  private long liveId;

  Handler mHandler = null;
  private int pollInterval = 1000;

  GameStateUtils.GAMESTATE gameState=GameStateUtils.GAMESTATE.GAME_ASK;
  
  public int allRight=0;

  public LiveGussWordGameThread(Handler handler,long roomId) {
	  this.mHandler=handler;
	 this.roomId=roomId;
  }
    private void requestGameState(){
    	if(mHandler!=null){
    		LiveRoomService.getGameState(false, (INetResponse)new INetResponse() {
				
				 public void response(INetRequest req, JsonValue response) {
					JsonObject jsonObject=(JsonObject)response;
					if(LiveMethods.noError(req, jsonObject,false)){
						if(jsonObject!=null){
						int state=(int) jsonObject.getNum("gameState");
						allRight =(int)jsonObject.getNum("allRight");
						gameState=GameStateUtils.toGameState(state);
						 // The receiver gets the mapped GAMESTATE in msg.obj and the allRight
						 // count in msg.what, not a message code.
						 Message msg =  mHandler.obtainMessage();
					                 msg.obj = gameState;
									msg.what=allRight;
								mHandler.sendMessage(msg);
						}
					}
				}
			}, roomId, liveId);
    	}
    }
  public final void setLiveId(long mliveId){
    liveId=mliveId;
  }
  public void run() {
    if (running.get()) {
    	requestGameState();
      // Only the first pass runs on workerThread, and later passes run on the Handler's thread;
      // after stop, the pass already posted finds running false and neither requests nor reposts.
      mHandler.postDelayed(this, pollInterval);
    }
  }

  public final synchronized void start() {
    running.set(true);
    if (null == workerThread || !workerThread.isAlive()) {
      // Dropping a still-pending post before a new chain starts keeps a restart after stop from
      // leaving two chains polling at once.
      mHandler.removeCallbacks(this);
      workerThread = new Thread(this);
      workerThread.start();
    }
  }

  public final synchronized void stop() {
    running.set(false);
    workerThread = null;
  }
  
 
}
