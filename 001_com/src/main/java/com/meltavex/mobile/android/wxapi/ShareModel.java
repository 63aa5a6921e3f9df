/*
 * Holds the data for one share action: title, ids, a thumbnail tag, URLs, type, privacy level, and
 * an optional bitmap, Bundle and Handler. All of it sits in mutable fields behind getters and
 * setters. Callers either pass most fields through the fourteen-argument constructor, or use the
 * empty constructor and call setters one by one. Nothing is validated. shareTo is public and is
 * read directly when ThirdShareUtil builds its broadcasts. toString writes a subset of the fields
 * as a multi-line dump for logging.
 */
package com.meltavex.mobile.android.wxapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.logging.Handler;

public class ShareModel
{
	private String title;
	private long sourceId;
	private long photoId;
	private String photoTag;
	private String compressUrl;
	private long ownerId;
	private String from;
	/**
	 * Has no accessor; ThirdShareUtil reads it directly and copies it into the "shareTo" broadcast
	 * extra, so it may be null there if never assigned.
	 */
	public String shareTo;

	/**
	 * Starts as an empty string rather than null, so getShareWxUrl returns "" until the setter
	 * runs; neither constructor assigns it.
	 */
	private String shareWxUrl = "";
	public void setShareWxUrl(String shareWxUrl) {
		this.shareWxUrl = shareWxUrl;
	}
	private Bitmap bitmap;
	public String getShareWxUrl() {
		return shareWxUrl;
	}
	
	public String getFrom() {
		return from;
	}
	private String type;
	private String description;
	private int shareType;
	private String shareUrl;
	private String actorName;
	public void setActorName(final String actor_Name) {
		actorName = actor_Name;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	/**
	 * The empty constructor keeps 99; the full constructor always overwrites it with its
	 * privacy_level argument.
	 */
	private int privacyLevel = 99;
	private int showRenren;
	
	public String getActorName() {
		return actorName;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public Bundle getExtras() {
		return extras;
	}


	private Bundle extras;
	private Handler handler;
	
	
	
	public String getCompressUrl() {
		return compressUrl;
	}

	public String getDescription() {
		return description;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public long getOwnerId() {
		return ownerId;
	}


	public long getPhotoId() {
		return photoId;
	}


	public String getPhotoTag() {
		return photoTag;
	}


	public int getPrivacyLevel() {
		return privacyLevel;
	}


	public int getShareType() {
		return shareType;
	}


	public String getShareUrl() {
		return shareUrl;
	}


	public long getSourceId() {
		return sourceId;
	}


	public String getTitle() {
		return title;
	}


	public String getType() {
		return type;
	}
	public void setExtras(final Bundle mBundle) {
		this.extras = mBundle;
	}
	
	@Override
	public String toString()
	{	
		// Each line ends with "\n\r". photoTag, from, shareTo, shareWxUrl, callType, bitmap,
		// extras and handler are not printed, so the dump does not show the thumbnail or target.
		StringBuffer sb = new StringBuffer();
		sb.append("\n\r");
		sb.append("ShareModel:-------begin\n\r");
		sb.append("title:" + title + "\n\r");
		sb.append("source_id:" + sourceId + "\n\r");
		sb.append("photo_id:" + photoId + "\n\r");
		sb.append("compress_url:" + compressUrl + "\n\r");
		sb.append("owner_id:" + ownerId + "\n\r");
		sb.append("type:" + type + "\n\r");
		sb.append("description:" + description + "\n\r");
		sb.append("share_type:" + shareType + "\n\r");
		sb.append("share_url:" + shareUrl + "\n\r");
		sb.append("privacyLevel:" + privacyLevel + "\n\r");
		sb.append("actor_Name:" + actorName + "\n\r");
		sb.append("showRenren:" + showRenren + "\n\r");
		sb.append("ShareModel:-------end");
		return sb.toString();
	}


	/**
	 * Written only through setCallType; it stays 0 for both constructors until that setter is
	 * called.
	 */
	private int callType = 0;
	public void setCallType(final int callType) {
		this.callType = callType;
	}

	public void setCompressUrl(final String compress_url) {
		this.compressUrl = compress_url;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setFrom(final String from) {
		this.from = from;
	}

	public void setHandler(final Handler mHandler) {
		this.handler = mHandler;
	}
	
	public void setOwnerId(final long owner_id) {
		this.ownerId = owner_id;
	}


	public void setPhotoId(final long photo_id) {
		this.photoId = photo_id;
	}


	public void setPhotoTag(final String photo_tag) {
		this.photoTag = photo_tag;
	}

	/**
	 * The plug-in module calls the photo tag (the thumbnail url) thumbUrl.
	 */
	public String getThumbUrl() {
		return photoTag;
	}

	/**
	 * Writes the same field as setPhotoTag, so whichever of the two runs last decides what
	 * getPhotoTag and getThumbUrl return.
	 */
	public void setThumbUrl(final String thumbUrl) {
		this.photoTag = thumbUrl;
	}


	public void setPrivacyLevel(final int privacy_level) {
		this.privacyLevel = privacy_level;
	}
	
	public void setShareType(final int share_type) {
		this.shareType = share_type;
	}


	public void setShareUrl(final String share_url) {
		this.shareUrl = share_url;
	}
	
	public void setShowRenren(final int showRenren) {
		this.showRenren = showRenren;
	}


	public void setSourceId(final long source_id) {
		this.sourceId = source_id;
	}


	public void setTitle(final String title) {
		this.title = title;
	}


	public void setType(final String type) {
		this.type = type;
	}
	/**
	 * actor_Name comes last in the parameter list but is stored with the other strings.
	 * shareWxUrl, bitmap, extras, handler, callType and shareTo are not parameters and keep their
	 * field defaults.
	 */
	public ShareModel(final String title, final long source_id, final long photo_id,final String photo_tag,  final String compress_url, 
			final long owner_id, final String from,   final String type, final String description, 
			final int share_type, final String share_url, final int privacy_level,final int showRenren,final String actor_Name) {
		this.title= title;
		this.sourceId = source_id;
		this.photoId = photo_id;
		this.photoTag = photo_tag;
		this.actorName = actor_Name;
		this.compressUrl =compress_url;
		this.ownerId = owner_id;
		this.from = from;
		this.type = type;
		this.description = description;
		this.shareType = share_type;
		this.shareUrl = share_url;
		this.privacyLevel = privacy_level;
		this.showRenren = showRenren;
	}
	/**
	 * Leaves object fields null and numbers 0, except privacyLevel at 99 and shareWxUrl at "".
	 */
	public ShareModel() {
	}
}
