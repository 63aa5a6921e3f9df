/*
 * Read-only game summary built from JSON by two static factories: parseList reads the
 * app_game_model_list array, and parse reads a single object. Both map the same app_ keys through
 * private setters. Callers see the data only through the public getters, so an instance cannot
 * change after parsing.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GameLitter {
	/**
	 * 游戏ID
	 */
	private long id;
	/**
	 * 游戏介绍文字
	 */
	private String description;
	/**
	 * 游戏名字
	 */
	private String name;
	/**
	 * 游戏图标地址
	 */
	private String icon;

	/**
	 * 下载地址
	 */
	private String downloadUrl;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 游戏大小
	 */
	private String size;
	/**
	 * 是否是new游戏
	 */
	private int isNew;
	/**
	 * 游戏title
	 */
	private String title;
	/**
	 * 游戏content
	 */
	private String content;

	/**
	 * 是否是pk游戏
	 */
	private int isPk;
	/** 
	 * 新下载地址
	 */
	private String newDownloadUrl;
	/**
	 * Returns null, not an empty list, when json is null, serializes to an empty string, or has a
	 * missing or empty app_game_model_list. Otherwise it returns one entry per array element, in
	 * array order.
	 */
	public static List<GameLitter> parseList(JsonObject json) {
		List<GameLitter> gameLitterList = null;
		if (json == null || TextUtils.isEmpty(json.toJsonString())) {
			return gameLitterList;
		}
		JsonArray jsonArray = json.getJsonArray("app_game_model_list");
		if (null == jsonArray || jsonArray.size() == 0) {
			return gameLitterList;
		}
		// The capacity is preset to the array size because exactly one object is added per
		// element.
		gameLitterList = new ArrayList<GameLitter>(jsonArray.size());
		for (int i = 0; i < jsonArray.size(); i++) {
			GameLitter gameLitter = new  GameLitter();
			// Each element must be a JSON object; any other element makes this cast throw
			// ClassCastException and aborts the whole list.
			JsonObject obj = (JsonObject) jsonArray.get(i);
			gameLitter.setId(obj.getNum("app_id"));
			gameLitter.setIcon(obj.getString("app_icon"));
			gameLitter.setDescription(obj.getString("app_description"));
			gameLitter.setName(obj.getString("app_name"));
			gameLitter.setDownloadUrl(obj.getString("app_downloadurl"));
			gameLitter.setCreateTime(obj.getNum("create_time"));
			gameLitter.setSize(obj.getString("app_size"));
			// The cast narrows the number to int; flag values such as 0 or 1 pass through
			// unchanged, and the same applies to is_pk.
			gameLitter.setIsNew((int)obj.getNum("app_is_new"));
			gameLitter.setTitle(obj.getString("app_title"));
			gameLitter.setContent(obj.getString("app_content"));
			gameLitter.setIsPk((int)obj.getNum("is_pk"));
			gameLitter.setNewDownloadUrl(obj.getString("app_newdownloadurl"));
			
			gameLitterList.add(gameLitter);
		}
		return gameLitterList;
	}

	/**
	 * Single-object counterpart of parseList that reads the same keys; it returns null when json
	 * is null or serializes to an empty string.
	 */
	public static GameLitter parse(JsonObject json) {
		GameLitter gameLitter = null;
		if (json == null || TextUtils.isEmpty(json.toJsonString())) {
			return gameLitter;
		}
		
		gameLitter = new GameLitter();
		gameLitter.setId(json.getNum("app_id"));
		gameLitter.setIcon(json.getString("app_icon"));
		gameLitter.setDescription(json.getString("app_description"));
		gameLitter.setName(json.getString("app_name"));
		gameLitter.setDownloadUrl(json.getString("app_downloadurl"));
		gameLitter.setCreateTime(json.getNum("create_time"));
		gameLitter.setSize(json.getString("app_size"));
		gameLitter.setIsNew((int)json.getNum("app_is_new"));
		gameLitter.setTitle(json.getString("app_title"));
		gameLitter.setContent(json.getString("app_content"));
		gameLitter.setNewDownloadUrl(json.getString("app_newdownloadurl"));
		gameLitter.setIsPk((int)json.getNum("is_pk"));
		gameLitter.setNewDownloadUrl(json.getString("app_newdownloadurl"));
		
		return gameLitter;
	}

	private void setId(long id) {
		this.id = id;
	}

	private void setCreateTime(long num) {
		// 创建时间不保存
	}

	private void setTitle(String string) {
		this.title = string;
	}

	private void setContent(String string) {
		content = string;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	private void setName(String name) {
		this.name = name;
	}

	private void setIcon(String icon) {
		this.icon = icon;
	}

	private void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	private void setSize(String size) {
		this.size=size;
	}

	private void setNewDownloadUrl(String newDownloadUrl){
		this.newDownloadUrl=newDownloadUrl;
	}
	
	private void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	private void setIsPk(int isPk) {
		this.isPk = isPk;
	}
	
	/**
	 * The getters are final and the setters private, so parsing is the only way an instance gets
	 * its values.
	 */
	public final int getIsNew(){
		return isNew;
	}
	public final String getTitle(){
		return title;
	}
	public final String getContent(){
		return content;
	}
	public final long getId(){
		return id;
	}

	public final String getDescription() {
		return description;
	}

	public final String getName() {
		return name;
	}

	public final String getIcon() {
		return icon;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}
	public final String getSize(){
		return size;
	}
	public final int getIsPk() {
		return isPk;
	}
	public final String getNewDownloadUrl() {
		return newDownloadUrl;
	}
}
