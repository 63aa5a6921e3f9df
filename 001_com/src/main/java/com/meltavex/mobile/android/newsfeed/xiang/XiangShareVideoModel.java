/*
 * Holds a shared video with an optional cover photo, a title and the sharer's comment. It writes
 * them into a NewsfeedItem after XiangModel fills the common fields, always with type 110, taking
 * the video data from a nested XiangVideoInfo.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

public class XiangShareVideoModel extends XiangModel {

    /**
     * 视频信息
     */
    @JsonKey("video_info")
    public XiangVideoInfo mVideoInfo;
    /**
     * 图片信息
     */
    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;
    /**
     * 分享者留言
     */
    @JsonKey("forward_comment")
    public String mForwardComment;
    /**
     * 视频标题
     */
    @JsonKey("title")
    public String mTitle;

    public XiangShareVideoModel(long createTime, String fromName, long fromId, String forwardComment, String title,
            XiangVideoInfo videoInfo, XiangPhotoInfo photoInfo) {
        super(5, createTime, fromName, fromId, null);
        mVideoInfo = videoInfo;
        mPhotoInfo = photoInfo;
        mForwardComment = forwardComment;
        mTitle = title;

    }

    @Override
    protected void populateItem(NewsfeedItem outData) {
        super.populateItem(outData);
        outData.setType(110);
        if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
            String[] urls = mPhotoInfo.mUrls;
            outData.setUrls(urls);
            String[] types = new String[1];
            types[0] = "photo";
            outData.setTypes(types);
        }
        outData.setDisplayTitle(mTitle) ;
        // Without video info, the forward comment is skipped along with the share url, video url
        // and support flag, though the title is still written.
        if(mVideoInfo != null){
            outData.setForwardComment(mForwardComment);
            outData.setUrlByShare(mVideoInfo.mUrl);
            outData.setVideoUrl(mVideoInfo.mVideoUrl);
            outData.setVideoSupport(mVideoInfo.mVideoSupport);
        }
    }

}
