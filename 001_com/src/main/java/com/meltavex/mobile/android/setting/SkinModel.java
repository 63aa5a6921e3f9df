/*
 * Describes one skin in the market, either filled field by field through the no-arg constructor or
 * parsed from a JsonObject. It also carries the client-side state and progress that the list
 * adapters read and change while a skin downloads. The JSON constructor sets only catalog fields,
 * so state and progress keep their defaults.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class SkinModel implements Serializable{

	/**
	 * A fixed value keeps serialized instances readable across builds, as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 4247914702234825966L;
	public SkinModel(){}
	public int sort;
	public long updateTime;
	public boolean showInBanner;
	public String  downloadUrl;
	public int     type;
	public String  bigThumb;
	public int     version;
	public int     id;
	public String  author;
	public String  name;
	public String  describe;
	public String  tinyThumb;
	/** banner image shown in the skin market's banner gallery */
	public String  bannerUrl;
	public boolean vipOnly;
	/**
	 * New and parsed skins start in the download state, which shows the download button.
	 */
	public State state=State.download;
	/**
	 * Starts at 1, so a new download's progress bar begins at about the 10dp minimum width.
	 */
	public int progress=1;
	@Override
	public String toString() {
		return "SkinModel [sort=" + sort + ", updateTime=" + updateTime
				+ ", showInBanner=" + showInBanner + ", downloadUrl="
				+ downloadUrl + ", type=" + type + ", bigThumb=" + bigThumb
				+ ", version=" + version + ", id=" + id + ", author=" + author
				+ ", name=" + name + ", describe=" + describe + ", tinyThumb="
				+ tinyThumb + ", vipOnly=" + vipOnly + ", state=" + state + "]";
	}
	/**
	 * Numeric fields are cast down to int, except updateTime, which is stored as a long.
	 */
	public SkinModel(JsonObject jsonObject){
		this.sort = (int)jsonObject.getNum("sort");
		this.updateTime = jsonObject.getNum("updateTime");
		this.showInBanner = jsonObject.getBool("showInBanner");
		this.downloadUrl = jsonObject.getString("downloadUrl");
		this.type = (int)jsonObject.getNum("type");
		this.bigThumb = jsonObject.getString("bigThumb");
		this.version = (int)jsonObject.getNum("version");
		this.id = (int)jsonObject.getNum("id");
		this.author = jsonObject.getString("author");
		this.name = jsonObject.getString("name");
		this.describe = jsonObject.getString("describe");
		this.tinyThumb = jsonObject.getString("tinyThumb");
		this.bannerUrl = jsonObject.getString("bannerUrl");
		this.vipOnly = jsonObject.getBool("vipOnly");
	}
	/**
	 * to_be_vip is handled like download for VIP users. downloading shows progress, and downLoaded
	 * shows the done button unless the skin is already in use.
	 */
	enum State{download,to_be_vip,downLoaded,downloading};
}
