/*
 * Holds one word prompt of a guess game, built from a JSON item by fromJson or made by
 * createDefault from fixed text with the game id appended, id 1 and level 2.
 */
package com.meltavex.mobile.android.live.guessgame;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 提出的一个问题
 */

public class LiveGuessGameWordInfo {
	public int gameId;
    public String content;
    public int id;
    public int level;
    
    public static LiveGuessGameWordInfo createDefault(int gameId){
    	LiveGuessGameWordInfo ret= new LiveGuessGameWordInfo();
    	ret.gameId = gameId;
    	ret.content = "指鹿为马"+gameId;
    	ret.id = 1;
    	ret.level = 2;
    	return ret;
    }
    public static LiveGuessGameWordInfo fromJson(JsonObject item,int gameId)
	{
    	// A null item gives null instead of an empty word.
    	if(item == null)
    		return null;
		LiveGuessGameWordInfo ret= new LiveGuessGameWordInfo();
		ret.gameId = gameId;
		ret.content = item.getString("content");
		ret.id = (int) item.getNum("id");
		ret.level = (int) item.getNum("level");
		return ret;
	}
}
