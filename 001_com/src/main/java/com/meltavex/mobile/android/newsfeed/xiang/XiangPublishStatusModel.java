/*
 * Status post model. The constructor fixes the type to XIANG_PUBISH_STATUS. populateItem, which
 * subclasses cannot override, maps the fields onto a NewsfeedItem as a plain or forwarded status.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Variables;

public class XiangPublishStatusModel extends XiangModel {
	@JsonKey("share_reason") 
	public String mShareReason;
	
	@JsonKey("content")
	public String mContent;
	/**
	 * These three fields have no JsonKey, so they are never serialized.
	 */
	public long   mAssId;
	public String mAssName;
	public String mAssHeadUrl;
	
	public XiangPublishStatusModel(long time,String fromName, long fromId, 
			 String shareReason,  String content, String coolEmotion ) {
		super(XiangModel.XIANG_PUBISH_STATUS, time, fromName, fromId, null);
		this.mShareReason = shareReason;
		this.mContent     = content;
		this.mBigEmotion = coolEmotion;
	}
	
	/** the user's own group status still in the publish queue */
	public static XiangPublishStatusModel fromRequest(com.meltavex.mobile.android.queue.GroupStatusSetRequestModel requestModel) {
		// Only the start time and content come from the request; the null from name makes
		// populateItem treat it as a plain status.
		return new XiangPublishStatusModel(requestModel.getStartTime(), null, 0, null, requestModel.getContent(), null);
	}

	@JsonKey("big_emotion")
	public String  mBigEmotion;
	
	@Override
	protected final void populateItem(NewsfeedItem nfi) {
		super.populateItem(nfi);
		// A positive mAssId other than Variables.user_id replaces the actor, and further down it
		// selects type 4002 over 502.
		if(this.mAssId >0 && this.mAssId != Variables.user_id){//代发状态
			nfi.setActorId(this.mAssId);
			nfi.setActorName(this.mAssName);
			nfi.setHeadUrl(this.mAssHeadUrl) ;
			
		}
		if(this.mFromName==null){//普通状态
			nfi.setDisplayTitle(mContent);
			nfi.setStatusCollEmotion(mBigEmotion);
		}else{
			nfi.setDisplayTitle(mShareReason);
			nfi.setForwardStatus(this.mContent);
			nfi.setForwardStatusCoolEmotion(mBigEmotion);
		}
		if(this.mAssId >0 && this.mAssId != Variables.user_id){//代发状态
			nfi.setType(4002);
		}else{
			nfi.setType(502);
		}
	}
}
