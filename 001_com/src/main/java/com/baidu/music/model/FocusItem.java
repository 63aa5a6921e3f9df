/*
 * Carries one focus-image entry read from a JSON object: parse fills the image URL, description,
 * type and code, and validate lets a caller drop entries whose type is outside the known set.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 焦点图信息
 */
public class FocusItem extends BaseObject {
    // 头图类型(1:艺人页,2:专辑页)
    public static final int FOCUS_IMAGE_TYPE_ARTIST = 1;
    public static final int FOCUS_IMAGE_TYPE_ALBUM = 2;
    public static final int FOCUS_IMAGE_TYPE_TOPIC = 3; // 专题

    /**
     * 焦点图片地址
     */
    public String mImageUrl;
    /**
     * 图片描述
     */
    public String mDescription;
    /**
     * 头图类型(1:艺人页,2:专辑页,3:专题)
     */
    public int mType;
    /**
     * 艺人id或专辑id
     */
    public String mCode;

    @Override
    public long calculateMemSize() {
        long size = 0;
        size += ((mImageUrl == null) ? 0 : mImageUrl.length());
        size += ((mDescription == null) ? 0 : mDescription.length());
        size += 4;
        size += ((mCode == null) ? 0 : mCode.length());
        return size;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        mImageUrl = jsonObject.optString("randpic");
        mDescription = jsonObject.optString("randpic_desc");
        mType = jsonObject.optInt("type");
        mCode = jsonObject.optString("code");
        // Trims surrounding whitespace from the id code; optString returns an empty string rather
        // than null for a missing key, so trim still runs then.
        if (null != mCode) {
            mCode = mCode.trim();
        }
    }

    @Override
    public String toString() {
        return "FocusthisData [mImageUrl=" + mImageUrl + ", mDescription=" + mDescription + ", mType=" + mType + ", mCode=" + mCode + "]";
    }

    /**
     * 验证数据是否合法
     * 
     * @return true合法false非法
     */
    public boolean validate() {
        // Accepts only types 1 to 3 (artist, album, topic); the 0 that a missing "type" key
        // produces, and any other value, fail.
        if (mType > 0 && mType <= FOCUS_IMAGE_TYPE_TOPIC) {
            return true;
        }
        return false;
    }
}
