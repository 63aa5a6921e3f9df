/*
 * Holds one advertisement entry read from a JSON object: audio details, a link and info always,
 * plus a display block with picture, size, duration, web link, phone and message read only when
 * the display type is not "0". calculateMemSize gives a rough size as the total character count of
 * all fields, and toString prints every field.
 */
package com.baidu.music.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData extends BaseObject {
    /**
     * Every field keeps the JSON value as text; sizes, durations, bitrates and picture dimensions
     * are not converted to numbers.
     */
    public String mId;

    public String mType;

    public String mAudioUrl;

    public String mAudioDuration;

    public String mAudioSize;

    public String mAudioType;

    public String mAudioBitrate;

    public String mAudioPicture;

    public String mLinkUrl;

    public String mInfo;

    /**
     * Decides whether parse reads the nested display_content block; "0" means the display fields
     * are left untouched.
     */
    public String mDisplayType;

    public String mPicture;

    public String mClosePic;

    public String mPicWidth;

    public String mPicHeight;

    public String mDuration;

    public String mWebUrl;

    public String mPhone;

    public String mMessage;

    @Override
    public long calculateMemSize() {
        long tSize = 0;
        tSize += (mId == null) ? 0 : mId.length();
        tSize += (mType == null) ? 0 : mType.length();
        tSize += (mAudioUrl == null) ? 0 : mAudioUrl.length();
        tSize += (mAudioDuration == null) ? 0 : mAudioDuration.length();
        tSize += (mAudioSize == null) ? 0 : mAudioSize.length();
        tSize += (mAudioType == null) ? 0 : mAudioType.length();
        tSize += (mAudioBitrate == null) ? 0 : mAudioBitrate.length();
        tSize += (mAudioPicture == null) ? 0 : mAudioPicture.length();
        tSize += (mLinkUrl == null) ? 0 : mLinkUrl.length();
        tSize += (mInfo == null) ? 0 : mInfo.length();
        tSize += (mDisplayType == null) ? 0 : mDisplayType.length();
        tSize += (mPicture == null) ? 0 : mPicture.length();

        tSize += (mClosePic == null) ? 0 : mClosePic.length();
        tSize += (mPicWidth == null) ? 0 : mPicWidth.length();
        tSize += (mPicHeight == null) ? 0 : mPicHeight.length();
        tSize += (mDuration == null) ? 0 : mDuration.length();
        tSize += (mWebUrl == null) ? 0 : mWebUrl.length();
        tSize += (mPhone == null) ? 0 : mPhone.length();
        tSize += (mMessage == null) ? 0 : mMessage.length();

        return tSize;
    }

    @Override
    protected void parse(JSONObject jsonObject) {

        mId = jsonObject.optString("id");
        mType = jsonObject.optString("type");
        mAudioUrl = jsonObject.optString("audio_url");
        mAudioPicture = jsonObject.optString("audio_picture");
        mAudioDuration = jsonObject.optString("audio_duration");
        mAudioBitrate = jsonObject.optString("audio_bitrate");
        mAudioType = jsonObject.optString("audio_type");
        mAudioSize = jsonObject.optString("audio_size");
        mLinkUrl = jsonObject.optString("link_url");
        mInfo = jsonObject.optString("info");

        mDisplayType = jsonObject.optString("display_type");
        // A missing display_type becomes "" and does not equal "0", so the display block is still
        // looked for.
        if (!mDisplayType.equals("0")) {
            if (jsonObject.has("display_content"))
            {
                JSONObject displayContent = null;
                try {
                    // getJSONObject throws when display_content is not a JSON object; parse then
                    // returns and the display fields stay as they were, usually null.
                    displayContent = jsonObject.getJSONObject("display_content");
                } catch (JSONException e) {
                   return;
                }
               
                mPicture = displayContent.optString("picture");
                mClosePic = displayContent.optString("close_pic");
                mPicWidth = displayContent.optString("pic_width");
                // Reads the key "pic_hight" exactly as spelled here; a response using a different
                // spelling leaves mPicHeight empty.
                mPicHeight = displayContent.optString("pic_hight");
                mDuration = displayContent.optString("duration");

                // The web link, phone and message come from the same display_content object as the
                // picture fields.
                mWebUrl = displayContent.optString("weburl");
                mPhone = displayContent.optString("phone");
                mMessage = displayContent.optString("message");
            }
        }
    }


    @Override
    public String toString() {
        // Prints all nineteen fields; any display field that parse never set shows as null.
        return "AdData [mId=" + mId + ", mType=" + mType + ", mAudioUrl="
                + mAudioUrl + ", mAudioDuration=" + mAudioDuration + ", mAudioSize="
                + mAudioSize + ", mAudioType=" + mAudioType + ", mAudioBitrate="
                + mAudioBitrate + ", mAudioPicture=" + mAudioPicture + ", mLinkUrl="
                + mLinkUrl + ", mInfo=" + mInfo + ", mDisplayType=" + mDisplayType
                + ", mPicture=" + mPicture + ", mClosePic=" + mClosePic + ", mPicWidth="
                + mPicWidth + ", mPicHeight=" + mPicHeight + ", mDuration=" + mDuration
                + ", mWebUrl=" + mWebUrl + ", mPhone=" + mPhone + ", mMessage="
                + mMessage + "]";
    }
    
}
