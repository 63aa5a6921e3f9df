package com.meltavex.mobile.android.newsfeed.xiang;

import android.graphics.BitmapFactory;
import android.util.Pair;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.utils.Variables;

/**
 * The constants 1 to 11 are the xiang_type values subclasses pass to the constructor.
 */
public abstract class XiangModel extends JSONModel implements NewsfeedType {
	public final static  int XIANG_PUBISH_STATUS      = 1;
	public final static  int XIANG_PUBISH_PHOTO       = 2;
	public final static  int XIANG_PUBISH_MORE_PHOTO  = 3;
	public final static  int XIANG_SHARE_LINK         = 4;
	public final static  int XIANG_SHARE_VIDEO        = 5;
	public final static  int XIANG_SHARE_PHOTO        = 6;
	public final static  int XIANG_SHARE_ALBUM        = 7;
	public final static  int XIANG_SHARE_BLOG         = 8;
	public final static  int XIANG_PUBISH_BLOG        = 9;
	public final static  int XIANG_CREATE_GROUP_ACTIVITY  = 10;  //组件建立活动
	public final static  int XIANG_GROUP_MUTILE_PHOTO =11 ;  
	
	@JsonKey("publish_time")
	@JsonDefaultValue(0)
	public long  mTime ;
	@JsonKey("from_id")
	@JsonDefaultValue(0)
	public long  mFromId;
	@JsonKey("from_name")
	public String mFromName;
	@JsonKey("xiang_type")
	@JsonDefaultValue(0)
	public long mType ;
	@JsonKey("location_info")
	public XiangLocationInfo mLocationInfo;
	
	/**
	 * The int type is stored in the long mType. A null locationInfo leaves location_info out of
	 * the JSON.
	 */
	protected XiangModel(int type, long time,String fromName, long fromId, XiangLocationInfo locationInfo) {
		this.mTime           = time;
		this.mFromId         = fromId;
		this.mFromName		 =fromName;
	    this.mLocationInfo   = locationInfo;
		this.mType           =type;
	}
	/**
	 * The actor always comes from the current user's globals. Subclasses call this first and then
	 * override the actor or type. Location is copied only when present.
	 */
	protected void populateItem(NewsfeedItem nfi) {
		nfi.setActorId(Variables.user_id);
		nfi.setActorName(Variables.user_name);
		nfi.setHeadUrl(Variables.head_url) ;
		nfi.setTime(this.mTime);
		nfi.setFromId(this.mFromId);
		nfi.setFromName(this.mFromName);
		if (this.mLocationInfo != null){
			nfi.setIdByPoi(this.mLocationInfo.mIdByPoi);
			nfi.setPidByPoi(this.mLocationInfo.mPidByPoi);
			nfi.setNameByPoi(this.mLocationInfo.mNameByPoi);
			nfi.setLongitude(this.mLocationInfo.mLongitude);
			nfi.setLatitude(this.mLocationInfo.mLatitude);
		}
		
	}
	/**
	 * Hook for the page that shows the item: the event that draws it. No event by default.
	 */
	protected com.meltavex.mobile.android.newsfeed.NewsfeedEvent createEvent(NewsfeedItem item) {
		return buildEvent(item);
	}

	/**
	 * Hook for subclasses: the event that draws the filled item. No event by default.
	 */
	protected com.meltavex.mobile.android.newsfeed.NewsfeedEvent buildEvent(NewsfeedItem item) {
		return createNewsfeedEvent(item);
	}

	/**
	 * Hook for subclasses: the event class that draws this model's feed type. No event by default.
	 */
	protected com.meltavex.mobile.android.newsfeed.NewsfeedEvent createNewsfeedEvent(NewsfeedItem item) {
		return null;
	}

	/**
	 * Fills the item from this model; subclasses call this first and then add their own fields.
	 */
	protected void fillNewsfeedItem(NewsfeedItem item) {
		populateItem(item);
	}

	/**
	 * Hook for subclasses whose posts are also forwarded: copies what the forward needs into the
	 * queued request. Nothing to copy by default.
	 */
	public void applyForwardRequest(BaseRequestModel requestModel) {
	}

	/**
	 * Widths and heights of local images, read from the file headers only (the pixels are not
	 * decoded). An unreadable file gives 0 and 0.
	 */
	protected static Pair<int[], int[]> getImageSizes(String[] imagePaths) {
		int count = imagePaths == null ? 0 : imagePaths.length;
		int[] widths = new int[count];
		int[] heights = new int[count];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		for (int i = 0; i < count; i++) {
			options.outWidth = 0;
			options.outHeight = 0;
			if (imagePaths[i] != null) {
				BitmapFactory.decodeFile(imagePaths[i], options);
			}
			widths[i] = Math.max(options.outWidth, 0);
			heights[i] = Math.max(options.outHeight, 0);
		}
		return new Pair<int[], int[]>(widths, heights);
	}

	/**
	 * A placeholder event for the page while the publish is queued: a new item filled by
	 * populateItem, drawn by this model's event or else by the event registered for the item's type.
	 */
	public com.meltavex.mobile.android.newsfeed.NewsfeedEvent toNewsfeedEvent() {
		NewsfeedItem item = new NewsfeedItem();
		populateItem(item);
		com.meltavex.mobile.android.newsfeed.NewsfeedEvent event = createEvent(item);
		if (event == null) {
			event = com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper.createEvent(item, null);
		}
		return event;
	}

	/**
	 * Leaves every field at its default, so toJsonObject writes only what is set later.
	 */
	public XiangModel() {
		
	}

	/** 转发/发布时带的 xiang 数据 */
	public org.json.JSONObject toJson() {
		return toJsonObject();
	}
}
