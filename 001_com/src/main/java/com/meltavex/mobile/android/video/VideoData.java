/*
 * Holds one video's metadata and a comment list, filled through setters or from a JSON object, and
 * provides a static helper that formats seconds as zero-padded hours:minutes:seconds text.
 * fromJsonObject reads name, play time and count, rating, fluent and clear source URLs with their
 * types, an introduction and picture URLs, then marks the object initialized.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonString;

import java.util.ArrayList;

public class VideoData {
	private String name;
	private String videoUrl;
	private long sourceId;
	private long ownerId;
	private String userName;
	private String coverUrl;
	private int type;
	private boolean isDownloaded;
	private String clearSrc;
	private String fluencySrc;
	private int clearType;
	private int fluencyType;
	private String introduction;
	private String[] pictures;

	private long playTime = 0;
	private long playNumber = 0;
	private float rating = 0;
	private int pageIndex = 0;
	private int videoSupport = 0;
	private boolean initialized = false;
	private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();

	/**
	 * Each part is padded to at least two digits and hours are not capped. For example, 3725 gives
	 * 1 h, 2 m, 5 s, which becomes "01:02:05", and 360000 becomes "100:00:00".
	 */
	public static String formatDuration(int seconds) {
		int h = seconds / 3600;
		int m = (seconds % 3600) / 60;
		int s = seconds % 60;
		StringBuilder text = new StringBuilder();
		if (h < 10)
			text.append('0');
		text.append(h);
		text.append(':');
		if (m < 10)
			text.append('0');
		text.append(m);
		text.append(':');
		if (s < 10)
			text.append('0');
		text.append(s);
		return text.toString();
	}

	public VideoData() {
	}

	public void clearComments() {
		// Only empties the list; the list object itself is kept.
		if (comments.size() > 0) {
			comments.clear();
		}
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public boolean getInitialized() {
		return initialized;
	}

	public String getName() {
		return name;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public long getSourceId() {
		return sourceId;
	}

	public int getVideoSupport() {
		return videoSupport;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setCoverUrl(String url) {
		coverUrl = url;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnerId(long id) {
		this.ownerId = id;
	}

	public void setSourceId(long id) {
		this.sourceId = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void fromJsonObject(JsonObject jObj) {
		// A null object leaves every field unchanged, including initialized.
		if (jObj == null) {
			return;
		}

		name = jObj.getString("name");
		playTime = jObj.getNum("time");
		playNumber = jObj.getNum("play_number");
		rating = (float) jObj.getNumDouble("rating");
		fluencySrc = jObj.getString("src_fluency");
		fluencyType = (int) jObj.getNum("type_fluency");
		clearSrc = jObj.getString("src_clear");
		clearType = (int) jObj.getNum("type_clear");
		introduction = jObj.getString("introduction");
		JsonArray jsonArray = jObj.getJsonArray("pictures");

		// Pictures are replaced only when the array has entries; otherwise the previous value
		// stays, which is null on a new object. Each entry is cast to JsonString, so any other
		// entry type throws ClassCastException.
		if(jsonArray != null && jsonArray.size() > 0){
			int size = jsonArray.size();
			pictures = new String[size];
			for(int i=0; i<size; ++i){
				String mString = ((JsonString)(jsonArray.get(i))).getValue();
				pictures[i] = mString;
			}
		}
		// The object is marked initialized only after every field has been read.
		initialized = true;
	}

	public void setVideoSupport(int videoSupport) {
		this.videoSupport = videoSupport;
	}

	public void setVideoUrl(String url) {
		videoUrl = url;
	}

}
