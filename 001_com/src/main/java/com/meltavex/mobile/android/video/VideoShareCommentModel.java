/*
 * Holds one shared video with its share-comment context. The base ShareCommentModel keeps the
 * author, reply count, content and privacy data. This subclass adds the video's id, title, play
 * and image addresses, description, timestamps, share type and whether it can be commented on.
 */
package com.meltavex.mobile.android.video;

import android.text.SpannableString;

import com.meltavex.mobile.android.comment.ShareCommentModel;

public class VideoShareCommentModel extends ShareCommentModel{
    public int videoId;
    public String videoTitle;
    public String videoPlayUrl;
    public String videoImageUrl;
    public String videoDescription;
    private int shareCount;
    public long createTime;
    public long modifyTime;
    public long expireTime;
    public int shareType;
    public boolean canComment;
    public VideoShareCommentModel(String headUrl, String userName,
            int replyCount, Boolean multiImg, SpannableString spnContent,
            int commentId, int privacy,String username,String placeName,int videoId,String videoTitle,String videoPlayUrl, String videoImageUrl, String videoDescription,
            int shareCount,long createTime,long modifyTime, long expireTime, int shareType, boolean canComment) {
        // The first nine arguments go to the superclass in the order they arrive, so callers must
        // keep that order. The video arguments after them are copied into the public fields above.
        super(headUrl, userName, replyCount, multiImg, spnContent,
                commentId, privacy,username, placeName);
        this.videoId=videoId;
        this.videoTitle=videoTitle;
        this.videoPlayUrl=videoPlayUrl;
        this.videoImageUrl=videoImageUrl;
        this.videoDescription=videoDescription;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.expireTime = expireTime;
        this.shareType = 1;
        this.canComment = canComment;
    }
}
