/*
 * Holds one word of the guessing game, built either from a JSON object or as a placeholder from a
 * fixed phrase plus an id.
 */
package com.meltavex.mobile.android.live.game;

import com.meltavex.mobile.utils.json.JsonObject;

public class GameWordInfo{
	//含义
	public String content;
	private int rank;
	//关卡分组
	private int levelGroup;
	//关卡
	private int level;
	private static GameWordInfo createWord(int id){
		GameWordInfo word=new GameWordInfo();
		word.content="指鹿为马"+id;
		return word;
	}
	public static GameWordInfo fromJson(JsonObject json,int level){
		// A null object yields null, not an empty word.
		if(json==null)
		return null;
		GameWordInfo word=new GameWordInfo();
		word.content=json.getString("content");
		json.getNum("id");
		json.getNum("level");
		return word;
	}
}
