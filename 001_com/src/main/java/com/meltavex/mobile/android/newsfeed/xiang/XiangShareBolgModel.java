/*
 * Blog share model. populateItem copies the title, description, source id and forward comment onto
 * a NewsfeedItem after the common fields.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Methods;

public class XiangShareBolgModel extends XiangModel {
	/**
	 * A source id of 0 is left out of the JSON, as are null strings.
	 */
	@JsonKey("source_id")
	@JsonDefaultValue(0)
	public long   mSourceId;
	@JsonKey("title")
	public String mTitle;
	@JsonKey("description")
	public String mDescription;
	@JsonKey("forward_comment")
	public String mForwardComment;
	public XiangShareBolgModel(long time,
			String fromName,
			long fromId,
			long sourceId, 
            String title, 
			String description, 
			String forwardComment) {
		super(XiangModel.XIANG_SHARE_BLOG, time, fromName,fromId, null);
		this.mSourceId  = sourceId;
		this.mTitle		= title;
		this.mDescription     = description;
		this.mForwardComment  = forwardComment;
	}
	@Override
	protected void populateItem(NewsfeedItem nfi) {
		super.populateItem(nfi);
		nfi.setDisplayTitle(this.mTitle);
		nfi.setDescription(this.mDescription);
		nfi.setSourceIdByShare(this.mSourceId);
		nfi.setForwardComment(this.mForwardComment);
		// The item type depends on the from id set by the base populateItem: 2003 when
		// Methods.isCurrentUser accepts it, 102 otherwise.
		if (Methods.isCurrentUser(nfi.getFromId())){
			nfi.setType(2003);
		}else{
			nfi.setType(102);
		}

	}
}
