/*
 * Translates the integer game-state codes of a live room's guessing-word game into the GAMESTATE
 * enum. The private int constants are the received values, and toGameState is the only mapping
 * between the two.
 */
package com.meltavex.mobile.android.live.game;

public class GameStateUtils {
	/**
	 * LIVE_NORMAL has no integer code of its own and comes only from toGameState's fallback.
	 */
	public enum GAMESTATE{
		GAME_ASK,
		GAME_START,
		FIRST_WORD_OVER,
		SECOND_WORD_OVER,
		THIRD_WORD_OVER,
		FORTH_WORD_OVER,
		GAME_OVER,
		LIVE_OVER,
		GAME_CLOSED,
		LIVE_NORMAL
	}
	/*游戏状态*/
	//提问
	private static final int GAME_ASK = 0;
	//游戏开始
	private static final int GAME_START = 1;
	//第一个游戏结束
	private static final int FIRST_WORD_OVER = 2;
	//第二个游戏结束
	private static final int SECOND_WORD_OVER = 3;
	//第三个游戏结束
	private static final int THIRD_WORD_OVER = 4;
	//第四个游戏结束
	private static final int FORTH_WORD_OVER = 5;
	//猜词游戏结束
	private static final int GAME_OVER = -1;
	//本场直播结束,也可以算是游戏结束
	private static final int LIVE_OVER = -2;
	//猜词游戏关闭
	private static final int GAME_CLOSE = -3;
	/**
	 * A code with no matching case falls through the empty default and keeps the initial
	 * LIVE_NORMAL, so unknown input gives LIVE_NORMAL rather than an error; for example 3 gives
	 * SECOND_WORD_OVER, -3 gives GAME_CLOSED and 7 gives LIVE_NORMAL.
	 */
	public static GAMESTATE toGameState(int state){
		GAMESTATE gameState=GAMESTATE.LIVE_NORMAL;
        switch (state) {
        case GAME_ASK:
        	gameState=GAMESTATE.GAME_ASK;
            break;
        case GAME_START:
        	gameState=GAMESTATE.GAME_START;
            break;
        case FIRST_WORD_OVER:
        	gameState=GAMESTATE.FIRST_WORD_OVER;
            break;
        case SECOND_WORD_OVER:
        	gameState=GAMESTATE.SECOND_WORD_OVER;
            break;
        case THIRD_WORD_OVER:
        	gameState=GAMESTATE.THIRD_WORD_OVER;
            break;
        case FORTH_WORD_OVER:
        	gameState=GAMESTATE.FORTH_WORD_OVER;
            break;
            //猜词游戏结束
        case GAME_OVER:
        	gameState=GAMESTATE.GAME_OVER;
            break;
            //本场直播结束
        case LIVE_OVER:
        	gameState=GAMESTATE.LIVE_OVER;
            break;
        case GAME_CLOSE:
        	gameState=GAMESTATE.GAME_CLOSED;
            break;
              default:
        }
		return gameState;
    }
	}
