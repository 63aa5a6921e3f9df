/*
 * Polls the server for the current game state about once a second and forwards each answer to a
 * Handler. start launches a thread that runs the first poll. After that, run reposts itself on the
 * handler, so later polls happen on the handler's thread until stop clears the running flag.
 */
package com.meltavex.mobile.android.live.guessgame;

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

/**
 * 游戏过程中请求游戏状态的心跳类
 */

public class LiveGuessGameThread implements Runnable, ILiveHeart {
 
	private long gameId;
	
	private Handler handler = null;

	private long roomId;

	private int interval = 1000;

	private Thread thread = null;

	private AtomicBoolean running = new AtomicBoolean(true);

	private LiveGuessGameStateUtils.GAMESTATE gameState = LiveGuessGameStateUtils.GAMESTATE.GAME_ASK;
	
	public LiveGuessGameThread(Handler handler, long roomId) {
		this.handler = handler;
		this.roomId = roomId;
	}


	public int allRight = 0;
	
	/**
	 * On a failed or empty response nothing is sent; otherwise the message carries the parsed
	 * state in obj and the allRight count in what.
	 */
	public void requestGameState() {
		if(handler == null){
			return;
		}
		LiveRoomService.getGameState(false,
				new INetResponse() {

					@Override
					public void response(INetRequest req, JsonValue response,
							Throwable error) {
						JsonObject jsonData = (JsonObject) response;
						if (!LiveMethods
								.isResponseOk(
										req,
										jsonData,
										false)) {
							return;
						} else {
							if (jsonData == null) {
								return;
							} else {
								int result = (int) jsonData.getNum("gameState");
								allRight = (int) jsonData.getNum("allRight");
								gameState = LiveGuessGameStateUtils.parseState(result);
								Message msg = handler.obtainMessage();
								msg.obj = gameState;
								msg.what = allRight;
								handler.sendMessage(msg);
							}
						}
					}

				}, this.roomId, this.gameId);
	}

	/**
	 * gameId stays 0 until this is called, and each request reads the value current at that
	 * moment.
	 */
	public void setGameId(long gameId){
		this.gameId = gameId;
	}
	
	@Override
	public void run() {
		// After stop, the next run neither polls nor reposts, which ends the loop.
		if (running.get()) {
			requestGameState();
			handler.postDelayed(this, interval);
		}
	}

	@Override
	public synchronized void start() {
		running.set(true);
		if (thread != null && thread.isAlive()) {
			return;
		}
		// Removes a pending repost so a restart does not leave two polling loops running on the
		// handler.
		handler.removeCallbacks(this);
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public synchronized void stop() {

		running.set(false);
		// Dropping the thread means the next start always creates a new one.
		thread = null;

	}

}
