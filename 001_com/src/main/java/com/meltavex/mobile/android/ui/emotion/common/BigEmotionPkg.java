/*
 * Describes a downloadable big-emotion package. It extends the base package with author,
 * description, thumbnails, banner and VIP flags. parseList builds these from a JSON response whose
 * "list" array holds one object per package, and Parcelable moves them between components. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * booleans carried as ints 1/0. Equality and hashing use only packageId, so entries with the same
 * id count as one package. progressListener is not parcelled and is called by the download task
 * while it runs.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BigEmotionPkg extends DIYEmotionPackage implements Parcelable{
	public String author;
	public String describe;
	public boolean showInBanner;
	public String tinyThumb;
	/** banner image for the store's banner gallery (shown when showInBanner) */
	public String bannerUrl;
	public boolean vipOnly;

	//big emotion 下载中的listener
	public interface OnProgressChangeListener {
			/**
			 * progress is the package's stored percentage and status one of the DIYEmotionPackage
			 * STATUS_ constants; the download task calls this from its HTTP response callbacks.
			 */
			void onProgressChanged(int progress, int status);
	}

	public OnProgressChangeListener progressListener;

	public BigEmotionPkg() {
	}

	/**
	 * Adding a field means reading and writing it at the same position in both methods, or every
	 * later field shifts.
	 */
	public BigEmotionPkg(Parcel in){
		this.author = in.readString();
		this.bigThumb = in.readString();
		this.describe = in.readString();
		this.downloadUrl = in.readString();
		this.packageId = in.readInt();
		this.name = in.readString();
		this.showInBanner = in.readInt() == 1 ? true : false;
		this.tinyThumb = in.readString();
		this.vipOnly = in.readInt() == 1? true :false;
		this.bannerUrl = in.readString();
	}

	public static final Parcelable.Creator<BigEmotionPkg> CREATOR = new Parcelable.Creator<BigEmotionPkg>(){

		@Override
		public BigEmotionPkg createFromParcel(Parcel source) {
			return new BigEmotionPkg(source);
		}

		@Override
		public BigEmotionPkg[] newArray(int size) {
			return new BigEmotionPkg[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns null when jObj is null or lacks a "list" array; otherwise one package per element,
	 * in array order. Keys missing from an element leave defaults, e.g. packageId stays 0 and
	 * status stays STATUS_FAILED.
	 */
	public static List<BigEmotionPkg> parseList(JsonObject jObj) {
		if (jObj == null || !jObj.containsKey("list")) {
			return null;
		}
		JsonArray jPkgs = jObj.getJsonArray("list");
		if (jPkgs == null) {
			return null;
		}
		List<BigEmotionPkg> pkgs = new ArrayList<BigEmotionPkg>();
		for (int i=0; i<jPkgs.size(); ++i) {
			// Each element is cast to JsonObject; an element of any other type throws
			// ClassCastException out of this method.
			JsonObject j = (JsonObject) jPkgs.get(i);
			BigEmotionPkg p = new BigEmotionPkg();
			if (j.containsKey("author")) {
				p.author = j.getString("author");
			}
			if (j.containsKey("bigThumb")) {
				p.bigThumb = j.getString("bigThumb");
			}
			if (j.containsKey("describe")) {
				p.describe = j.getString("describe");
			}
			if (j.containsKey("downloadUrl")) {
				p.downloadUrl = j.getString("downloadUrl");
			}
			if (j.containsKey("id")) {
				// The id is read as a number and cast to int, so a fractional id is truncated.
				p.packageId = (int)j.getNum("id");
			}
			if (j.containsKey("name")) {
				p.name = j.getString("name");
			}
			if (j.containsKey("showInBanner")) {
				p.showInBanner = j.getBool("showInBanner");
			}
			if (j.containsKey("tinyThumb")) {
				p.tinyThumb = j.getString("tinyThumb");
			}
			if (j.containsKey("bannerUrl")) {
				p.bannerUrl = j.getString("bannerUrl");
			}
			if (j.containsKey("vipOnly")) {
				p.vipOnly = j.getBool("vipOnly");
			}
			pkgs.add(p);
		}
		return pkgs;
	}
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BigEmotionPkg)) {
			return false;
		}
		BigEmotionPkg pkg = (BigEmotionPkg) obj;
		return pkg.packageId == packageId;
	}

	@Override
	public int hashCode() {
		// The result is 629 + packageId, e.g. id 5 gives 634, which stays consistent with equals
		// comparing only packageId.
		int result = 17;
		result = 37 * result + packageId;
		return result;
	}

	@Override
	public String toString() {
		// Reports only download state, e.g. "mStatus: 0, mProgress: 100" after a finished
		// download.
		return "mStatus: " + status + ", mProgress: " + progress;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.author);
		dest.writeString(this.bigThumb);
		dest.writeString(this.describe);
		dest.writeString(this.downloadUrl);
		dest.writeInt(this.packageId);
		dest.writeString(this.name);
		dest.writeInt(this.showInBanner ? 1 : 0);
		dest.writeString(this.tinyThumb);
		dest.writeInt(this.vipOnly ? 1 : 0);
		dest.writeString(this.bannerUrl);

	}
}
