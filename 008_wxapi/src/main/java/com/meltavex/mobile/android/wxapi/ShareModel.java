/*
 * Carries the data for one share request: text fields, numeric ids, URLs, a privacy level, an
 * optional Bitmap, a Bundle and a Handler. Callers fill it through the 14-argument constructor,
 * because most setters are private. From outside, only shareState, thumbUrl, extraText, bitmap and
 * the public mediaUrl field can change after construction. Readers use the public final getters,
 * and toString prints most fields as one multi-line text.
 */
package com.meltavex.mobile.android.wxapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.logging.Handler;

public class ShareModel {
	private String title;
	private long sourceId;
	private long photoId;
	private String thumbUrl;

	/**
	 * mediaUrl is the only public field. No constructor or setter here assigns it, so it stays
	 * null until a caller writes it directly, and toString does not print it.
	 */
	public String mediaUrl;
	private String compressUrl;
	private long ownerId;
	private String from;
	private String type;
	private String description;
	private int shareType;
	private String shareUrl;
	/**
	 * The 99 holds only with the no-argument constructor; the full constructor overwrites it with
	 * its privacyLevel argument.
	 */
	private int privacyLevel = 99;
	private Bitmap bitmap;
	private Bundle extras;
	/**
	 * Per the import, this is a java.util.logging.Handler, and it can be read only through the
	 * private getHandler.
	 */
	private Handler handler;
	private String actorName;
    /**
     * toString prints this value under a label that differs from the field name.
     */
    private int showOwnPlatform;
    private int shareState = 0;
    
    /**
     * Unlike the other String fields, this one starts non-null, and getExtraText returns it until
     * setExtraText replaces it.
     */
    private String extraText = "";
    


    public ShareModel() {
    }

    /**
     * Sets every field except mediaUrl, bitmap, extras, handler, shareState and extraText. The
     * compressLarge argument is stored as compressUrl and share_url as shareUrl. The privacyLevel
     * argument replaces the 99 default, so passing 0 yields 0.
     */
    public ShareModel(String title, long sourceId, long photoId,
            String thumbUrl, String compressLarge, long ownerId, String from,
            String type, String description, int shareType, String share_url,
            int privacyLevel,int showOwnPlatform,String actorName) {
        super();
        this.title = title;
        this.sourceId = sourceId;
        this.photoId = photoId;
        this.thumbUrl = thumbUrl;
        this.actorName = actorName;
        this.compressUrl = compressLarge;
        this.ownerId = ownerId;
        this.from = from;
        this.type = type;
        this.description = description;
        this.shareType = shareType;
        this.shareUrl = share_url;
        this.privacyLevel = privacyLevel;
        this.showOwnPlatform = showOwnPlatform; 
    }

    /**
     * The private accessors can be reached only inside ShareModel, so outside code has no way to
     * read shareType, photoId, handler, shareState, showOwnPlatform or extras.
     */
    private void setShareType(int shareType) {
        this.shareType = shareType;
    }

    private void setShowOwnPlatform(int showOwnPlatform) {
        this.showOwnPlatform = showOwnPlatform;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler getHandler() {
        return this.handler;
    }

    private int getShareType() {
        return this.shareType;
    }

    private long getPhotoId() {
        return this.photoId;
    }

    private int getShareState() {
        return this.shareState;
    }
    

    /**
     * 复制（位图另行复制，sourceId 与 compressUrl 不复制）
     */
    @SuppressWarnings("unused")
    private ShareModel copy() {
        ShareModel shareModel = new ShareModel();
        shareModel.setBitmap(this.bitmap.copy(Bitmap.Config.ARGB_8888, false));
        shareModel.setTitle(this.title);
        shareModel.setDescription(this.description);
        shareModel.setFrom(this.from);
        shareModel.setBundle(this.extras);
        shareModel.setHandler(this.handler);
        shareModel.setOwnerId(this.ownerId);
        shareModel.setPhotoId(this.photoId);
        shareModel.setShareUrl(this.shareUrl);
        shareModel.setType(this.type);
        shareModel.setPrivacyLevel(this.privacyLevel);
        shareModel.setShareType(this.shareType);
        shareModel.setThumbUrl(this.thumbUrl);
        shareModel.setActorName(this.actorName);
        shareModel.setShowOwnPlatform(showOwnPlatform);
        return shareModel;
    }

    private int getShowOwnPlatform() {
        return showOwnPlatform;
    }

    private void setFrom(String from) {
        this.from = from;
    }

    private void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    private void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    private void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    private Bundle getBundle() {
        return extras;
    }

    private void setPrivacyLevel(int privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    private void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    private void setShareUrl(String share_url) {
        this.shareUrl = share_url;
    }

    private void setActorName(String actorName) {
        this.actorName = actorName;
    }

    private void setBundle(Bundle extras) {
        this.extras = extras;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setType(String type) {
        this.type = type;
    }

    /**
     * One of four public setters; the stored value is read back only through the private
     * getShareState.
     */
    public final void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public final int getPrivacyLevel() {
        return this.privacyLevel;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }
    
    
    
    public final String getExtraText() {
        return extraText;
    }

    public final long getSourceId() {
        return this.sourceId;
    }

    public final String getCompressUrl() {
        return this.compressUrl;
    }

    public final long getOwnerId() {
        return this.ownerId;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getActorName() {
        return this.actorName;
    }

    /**
     * Returns null unless setBitmap was called, since no constructor sets the bitmap.
     */
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    
    
    
    public final void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    
    

    /**
     * Builds one text block with begin and end markers and 12 fields, each line ending in a
     * newline-carriage-return pair. For example, a model from the no-argument constructor prints
     * title:null and privacyLevel:99. mediaUrl, thumbUrl, from, bitmap, extras, handler, extraText
     * and shareState are left out.
     */
    @Override
    public String toString() {
        return new StringBuffer()
                .append("\n\rShareModel:-------begin\n\r")
                .append("title:" + title + "\n\r")
                .append("source_id:" + sourceId + "\n\r")
                .append("photo_id:" + photoId + "\n\r")
                .append("compress_url:" + this.compressUrl + "\n\r")
                .append("owner_id:" + this.ownerId + "\n\r")
                .append("type:" + type + "\n\r")
                .append("description:" + description + "\n\r")
                .append("share_type:" + shareType + "\n\r")
                .append("share_url:" + shareUrl + "\n\r")
                .append("privacyLevel:" + privacyLevel + "\n\r")
                .append("actor_Name:" + actorName + "\n\r")
                .append("showRenren:" + showOwnPlatform + "\n\r")
                .append("ShareModel:-------end").toString();
    }

}
