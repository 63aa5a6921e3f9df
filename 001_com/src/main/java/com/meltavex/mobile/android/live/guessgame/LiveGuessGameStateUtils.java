/*
 * Maps the server's integer game state onto an enum; LiveGuessGameThread sends the result to its
 * handler.
 */
package com.meltavex.mobile.android.live.guessgame;

/**
 * 状态类,主要是用于游戏内部的状态类处理
 */

public class LiveGuessGameStateUtils {
	public enum GAMESTATE {
		GAME_ASK,//出题
		GAME_START,//游戏开始
		FIRST_WORD_OVER,//第一个问题结束
		SECOND_WORD_OVER,//第二个问题结束
		THIRD_WORD_OVER,//第三个问题结束
		FORTH_WORD_OVER,//第四个问题结束
		GAME_OVER,//游戏结束
		LIVE_OVER,//直播结束
		GAME_CLOSED,//游戏取消
		LIVE_NORMAL,//正常状态
	}
	
	/**
	 * Codes 0 to 5 run from asking through the fourth word, and -1 to -3 mean game over, live over
	 * and cancelled; any other value, such as 6 or -4, falls back to LIVE_NORMAL.
	 */
	public static GAMESTATE parseState(int serverState){
	    GAMESTATE result = GAMESTATE.LIVE_NORMAL;
	    if(serverState == 0){
	        result = GAMESTATE.GAME_ASK;
	    }else if(serverState == 1){
	        result = GAMESTATE.GAME_START;
	    }else if(serverState == 2){
	        result = GAMESTATE.FIRST_WORD_OVER;
	    }else if(serverState == 3){
	        result = GAMESTATE.SECOND_WORD_OVER;
	    }else if(serverState == 4){
	        result = GAMESTATE.THIRD_WORD_OVER;
	    }else if(serverState == 5){
	        result = GAMESTATE.FORTH_WORD_OVER;
	    }else if(serverState == -1){
	        result = GAMESTATE.GAME_OVER;
	    }else if(serverState == -2){
	        result = GAMESTATE.LIVE_OVER;
	    }else if(serverState == -3){
	        result = GAMESTATE.GAME_CLOSED;
	    }
	    return result;
	}
}
