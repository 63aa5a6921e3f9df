/*
 * Holds the per-image parameters of a group upload request as plain fields with getters and
 * setters. Beyond the inherited request data, these cover path, quality, size, ids, sequence
 * numbers, watermark, filter and the owning model's type.
 */
package com.meltavex.mobile.android.queue;

public class GroupRequest extends BaseRequest{
	private String path;
	
	/**
	 * The int fields read as 0 until set, and path, size, filter, originalPath and watermaskInfo
	 * read as null.
	 */
	private int quality;
	private String size;
	private int type2;
	private int imageId;
	private String originalPath;
	private int imageKey;
	private int seqId;
	private int sendSeqId;
	
	private String watermaskInfo;
	/**
	 * These public text fields start as empty strings, so a reader gets "" rather than null when
	 * they were never set.
	 */
	public String tag = "";
	public String remark = "";
	public String note = "";
	public String extra = "";
	private String filter;
	// type of the GroupRequestModel this request belongs to
	private int modelType;
	
	/**
	 * The final accessors cannot be overridden by subclasses.
	 */
	public final String getFilter() {
        return filter;
    }

    public int getImageId() {
		return imageId;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public final String getPath() {
		return path;
	}

	public int getImageKey() {
		return imageKey;
	}
	
	public int getQuality() {
		return quality;
	}
	
	public int getSeqId() {
		return seqId;
	}
	
	public final String getSize() {
		return size;
	}
	
	public int getSendSeqId() {
		return sendSeqId;
	}
	
	public final int getType2() {
		return type2;
	}

	public String getWatermaskInfo() {
		return watermaskInfo;
	}
	
	public final void setFilter(String filter) {
        this.filter = filter;
    }
	
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	
	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
	
	public final void setPath(String path) {
		this.path = path;
	}
	
	public void setImageKey(int imageKey) {
		this.imageKey = imageKey;
	}
	
	public void setQuality(int quality) {
		this.quality = quality;
	}
	
	/**
	 * seqId and sendSeqId are separate fields, though both setters name their parameter seqid.
	 */
	public void setSeqId(int seqid) {
		this.seqId = seqid;
	}
	
	public final void setSize(String size) {
		this.size = size;
	}
	
	public void setSendSeqId(int seqid) {
		this.sendSeqId = seqid;
	}
	
	/**
	 * Writes only type2, never the type set through setType.
	 */
	public final void setType2(int type) {
		this.type2 = type;
	}
	
	public void setWatermaskInfo(String waterMask) {
    	this.watermaskInfo = waterMask;
    }
	public void setModelType(int modelType) {
		this.modelType = modelType;
	}

	public int getModelType() {
		return modelType;
	}
}
