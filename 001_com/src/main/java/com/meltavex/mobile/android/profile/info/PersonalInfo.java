/*
 * Serializable holder of seven free-text interest fields, read from the app's JsonObject and
 * written back as JSON text by toString under the same seven keys.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.Serializable;

public class PersonalInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String book = "";
	public String movie = "";
	public String music = "";
	public String sport = "";
	public String game = "";
	public String comic = "";
	public String interest = "";

	public boolean isEmpty() {
		return TextUtils.isEmpty(movie) && TextUtils.isEmpty(music) && TextUtils.isEmpty(sport)
				&& TextUtils.isEmpty(game) && TextUtils.isEmpty(comic) && TextUtils.isEmpty(interest)
				&& TextUtils.isEmpty(book);
	}

	public void readFromJson(JsonObject jo) {
		// A null object leaves every field as it was, and below, a null from getString likewise
		// keeps the field's current value instead of clearing it.
		if (jo == null) {
			return;
		}
		String value = jo.getString("movie");
		if (value != null)
			this.movie = value;

		value = jo.getString("book");
		if (value != null)
			this.book = value;

		value = jo.getString("music");
		if (value != null)
			this.music = value;

		value = jo.getString("sport");
		if (value != null)
			this.sport = value;

		value = jo.getString("game");
		if (value != null)
			this.game = value;

		value = jo.getString("comic");
		if (value != null)
			this.comic = value;

		value = jo.getString("interest");
		if (value != null)
			this.interest = value;
	}
	
	public void fromJsonString(String jsonString){
		if (TextUtils.isEmpty(jsonString)){
			return;
		}
		// The parse result is cast to JsonObject, so the text must parse to an object; empty text
		// leaves the fields as they were.
		readFromJson((JsonObject)JsonParser.parse(jsonString));
	}
	
	/**
	 * 以JSON字符串的形式返回各项信息
	 */
	@Override
	public String toString() {
		JsonObject jo = new JsonObject();
		jo.put("book", this.book);
		jo.put("music", this.music);
		jo.put("sport", this.sport);
		jo.put("comic", this.comic);
		jo.put("movie", this.movie);
		jo.put("game", this.game);
		jo.put("interest", this.interest);
		return jo.toJsonString();
	}
}
