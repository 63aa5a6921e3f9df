/*
 * Holds a shared external link, with an optional photo and an optional associated account, and
 * copies it into a NewsfeedItem. The six-argument constructor leaves the mAss fields at 0 and
 * null, and the nine-argument one sets them. populateItem reads mAssId to decide both the actor
 * fields and the item type.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

public class XiangShareLinkModel extends XiangModel {
    
    /**
     * 分享者留言
     */
    @JsonKey("forward_comment")
    
    public String mForwardComment;
    /**
     * 图片信息
     */
    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;
    /**
     * 外部链接
     */
    @JsonKey("url_by_share")
    public String mUrlByShare;
    /**
     * 链接标题
     */
    @JsonKey("title")
    public String mTitle;
    /**
     * 链接描述
     */
    @JsonKey("description")
    public String mDescription;
    /**
     * 
     * 指定类型的构造函数
     * @param createTime
     * @param forwardComment
     * @param title
     * @param description
     * @param urlByShare
     * @param photoInfo
     */
    public XiangShareLinkModel(long createTime, String forwardComment, String title, String description,
            String urlByShare, XiangPhotoInfo photoInfo) {
        super(4, createTime, null, 0L, null);
        mForwardComment = forwardComment;
        mPhotoInfo = photoInfo;
        mUrlByShare = urlByShare;
        mTitle = title;
        mDescription = description;
    }
    /**
     * These three fields carry no JsonKey. Only an mAssId above zero makes populateItem use them.
     */
    public long mAssId;
    public String mAssName;
    public String mAssHeadUrl;
    public XiangShareLinkModel(long createTime, String forwardComment, String title, String description,
            String urlByShare, XiangPhotoInfo photoInfo, long AssId, String AssName, String AssHeadUrl) {
        super(4, createTime, null, 0L, null);
        mForwardComment = forwardComment;
        mPhotoInfo = photoInfo;
        mUrlByShare = urlByShare;
        mTitle = title;
        mDescription = description;
        this.mAssId = AssId;
        this.mAssName = AssName;
        this.mAssHeadUrl = AssHeadUrl;
    }

    @Override
    protected void populateItem(NewsfeedItem outData) {
        super.populateItem(outData);
        // With mAssId above zero, the associated account's id, name and head url overwrite the
        // actor values in outData. With 0 or less, they are left as the superclass call left them.
        if(mAssId>0)
        {
          outData.setActorId(mAssId);
          outData.setActorName(mAssName);
          outData.setHeadUrl(mAssHeadUrl);
        }
        // For example, mAssId 12 gives type 4005, while the default 0 from the six-argument
        // constructor gives 107.
        if(mAssId>0)
        {
          outData.setType(4005);
        }else{
          outData.setType(107);
        }
        outData.setForwardComment(mForwardComment);
        outData.setUrlByShare(mUrlByShare);
        outData.setDisplayTitle(mTitle);
        outData.setDescription(mDescription);
        // Urls and a one-entry "photo" types array are set only when both the info and its url
        // array exist. The types array has one entry however many urls there are.
        if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
            outData.setUrls(mPhotoInfo.mUrls);
            String[] types = new String[1];
            types[0]= "photo";
            outData.setTypes(types);
        }

    }
    
}
