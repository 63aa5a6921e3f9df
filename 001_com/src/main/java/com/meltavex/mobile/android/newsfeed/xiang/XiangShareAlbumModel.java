/*
 * Album share model. populateItem fills a NewsfeedItem and chooses the item type, the URL setter
 * and the comment setter by whether the from id belongs to the current user.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Methods;

public class XiangShareAlbumModel extends XiangModel {
	@JsonKey("forward_comment")
	public String mForwardComment;
	
	@JsonKey("is_from_profile")
	public int  mFromProfile;  //是否来自相册封面
	
	@JsonKey("photo_info")
	public XiangPhotoInfo mPhotoInfo;
	
	public XiangShareAlbumModel(long time,
			String fromName,
			long fromId,
			XiangPhotoInfo photoInfo,  
			 String forwardComment,int fromProfile) {
		super(XiangModel.XIANG_SHARE_ALBUM, time, fromName,fromId, null);
		this.mPhotoInfo = photoInfo;
		this.mForwardComment = forwardComment;
		this.mFromProfile =fromProfile;
	}	
	public XiangShareAlbumModel(long time,
			String fromName,
			long fromId,
			XiangPhotoInfo photoInfo,
			 String forwardComment) {
		// fromProfile defaults to 0, so the URLs go to setLargeUrls unless the feed is the user's
		// own.
		this(time, fromName,fromId,  photoInfo,  forwardComment, 0);
	}

	@Override
	protected void populateItem(NewsfeedItem nfi) {
		super.populateItem(nfi);
		boolean selfFeed = Methods.isCurrentUser(nfi.getFromId());
		if (selfFeed) {//如果是我的状态
			nfi.setType(2009);
		} else {
			nfi.setType(104);
		}
		if (this.mPhotoInfo != null && this.mPhotoInfo.mUrls != null) {
			// Own feeds and an mFromProfile of 1 use setUrls; all other cases use setLargeUrls.
			if( selfFeed|| this.mFromProfile ==1){
				nfi.setUrls(this.mPhotoInfo.mUrls);
			}else{
				nfi.setLargeUrls(this.mPhotoInfo.mUrls);
			}
			// Each URL is tagged "photo", and the photo count is the URL count: 3 URLs give 3 tags
			// and a count of 3.
			int length = this.mPhotoInfo.mUrls.length;
			String[] types = new String[length];
			for (int i = 0; i < length; i++) {
				types[i] = "photo";
			}
			nfi.setTypes(types);
			nfi.setDisplayTitle(this.mPhotoInfo.mAlbumName);
			nfi.setSourceIdByShare(this.mPhotoInfo.mAlbumId);
			nfi.setMediaIds(this.mPhotoInfo.mPids);
			nfi.setPhotoCount(length);
			nfi.setSingleImageWidth(this.mPhotoInfo.mBigWidth);
			nfi.setSingleImageHeight(this.mPhotoInfo.mBigHeight);

			nfi.setImageWidths(this.mPhotoInfo.mWidths);
			nfi.setImageHeights(this.mPhotoInfo.mHeights);
		}
		// Own feeds store the comment with setCommentByShare, others with setForwardComment.
		if (selfFeed) {
			nfi.setCommentByShare(this.mForwardComment);
		} else {
			nfi.setForwardComment(this.mForwardComment);
		}
	}
}
