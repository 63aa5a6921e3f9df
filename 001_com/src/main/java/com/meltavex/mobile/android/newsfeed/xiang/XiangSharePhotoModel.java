/*
 * Holds a shared photo, the sharer's comment and an optional voice clip, and maps them onto a
 * NewsfeedItem after XiangModel fills the common fields. populateItem picks the item type from the
 * sender id and mSourceType. It copies album, size and id data when photo urls exist, and wraps
 * any voice info in an AudioModel.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Methods;

public class XiangSharePhotoModel extends XiangModel {

    /**
     * 照片信息
     */
    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;
    /**
     * 转发留言
     */
    @JsonKey("forward_comment")
    public String mForwardComment;

    /**
     * 语音信息
     */
    @JsonKey("voice_info")
    public XiangVoiceInfo mVoiceInfo;

    /**
     * mSourceType is not a parameter, so it is 0 after this constructor unless set later.
     */
    public XiangSharePhotoModel(long createTime, String fromName, long fromId, XiangPhotoInfo photoInfo,
            String forwardComment, XiangVoiceInfo voiceInfo) {
        super(6, createTime, fromName, fromId, null);
        mPhotoInfo = photoInfo;
        mForwardComment = forwardComment;
        mVoiceInfo = voiceInfo;

    }

    @JsonKey("source_type")
    public int mSourceType;

    @Override
    protected void populateItem(NewsfeedItem outData) {
        super.populateItem(outData);
        // Runs after the superclass call and reads whatever from id that call left in outData. A
        // special account gets 2004 regardless of mSourceType. Otherwise 151 gives 8025, and any
        // other value, including 0, gives 103.
        if (Methods.isSpecialAccount(outData.getFromId()))
            outData.setType(2004);
        else {
            if (mSourceType == 151) {
                outData.setType(8025);
            } else {
                outData.setType(103);
            }
        }
        // The photo is reported as a single image: the count is fixed at 1 and the big width and
        // height are the single-image size. The description, even if null, becomes the one digest
        // entry.
        if (mPhotoInfo != null && mPhotoInfo.mUrls != null) {
            String[] urls = mPhotoInfo.mUrls;
            outData.setLargeUrls(urls);
            String[] types = new String[1];
            types[0] = "photo";
            outData.setTypes(types);
            outData.setDisplayTitle(mPhotoInfo.mAlbumName);
            outData.setSourceIdByShare(mPhotoInfo.mAlbumId);
            String[] digests = new String[1];
            digests[0] = mPhotoInfo.mDescription;
            outData.setDigests(digests);
            outData.setMediaIds(mPhotoInfo.mPids);
            outData.setPhotoCount(1);
            outData.setSingleImageWidth(mPhotoInfo.mBigWidth);
            outData.setSingleImageHeight(mPhotoInfo.mBigHeight);
            outData.setImageWidths(mPhotoInfo.mWidths);
            outData.setImageHeights(mPhotoInfo.mHeights);
        }
        // AudioModel takes the voice fields in the order url, id, length, size, rate, play count,
        // with 0L, 0L and false filling the other slots.
        if (mVoiceInfo != null) {
            outData.setAudioModel(new AudioModel(0L, mVoiceInfo.mVoiceUrl, mVoiceInfo.mVoiceId, mVoiceInfo.mVoiceLen,
                    mVoiceInfo.mVoiceSize, mVoiceInfo.mVoiceRate, mVoiceInfo.mVoicePlayCount, 0L, false));
        }
        // Set whether or not a photo or voice exists, and may be null.
        outData.setForwardComment(mForwardComment);

    }

}
