/*
 * Reads the ad insertion policy out of the "result" object of a response: policy id, frequency
 * string, minimum interval, expiry and current time. The frequency string is then split on commas
 * into three integers for first insertion, per-song maximum and start time.
 */
package com.baidu.music.model;

import com.baidu.music.util.LogUtil;

import org.json.JSONObject;

public class AdTactics extends BaseObject {
    private static final String TAG = "AdTactics";
    public String mErrorCode;

    public String mResult;

    public String mTacticsId;//策略ID

    public String mAfrequency;//广告插播频率

    public String mMinimumTime;//插播广告最小间隔

    public String mExpireTime;//策略过期时间

    public String mNowTime;//当前时间

    public int mAdFirstInsertSongNum;//广告第一次出广告的歌曲数

    public int mAdSingalSongMaxCount;//每首歌曲最大广告播放次数

    public int mAdTimeStart;//播放时间戳


    /**
     * Sums the lengths of the string fields only; the three int fields derived from the frequency
     * are not counted.
     */
    @Override
    public long calculateMemSize() {
        long tSize = 0;
        tSize += (mErrorCode == null) ? 0 : mErrorCode.length();
        tSize += (mResult == null) ? 0 : mResult.length();
        tSize += (mTacticsId == null) ? 0 : mTacticsId.length();
        tSize += (mAfrequency == null) ? 0 : mAfrequency.length();
        tSize += (mMinimumTime == null) ? 0 : mMinimumTime.length();
        tSize += (mExpireTime == null) ? 0 : mExpireTime.length();
        tSize += (mNowTime == null) ? 0 : mNowTime.length();
        return tSize;
    }

	@Override
	protected void parse(JSONObject jsonObject) {
	    // Both codes are read before the object check, so they are set even when "result" is not
	    // an object.
	    mErrorCode = jsonObject.optString("error_code");
		mResult = jsonObject.optString("result");
		// "result" must be a JSON object. Otherwise optJSONObject gives null and the remaining
		// fields are left unset.
		JSONObject jsonObject2 = jsonObject.optJSONObject("result");
		if (jsonObject2 == null) {
		    return;
		}
		mTacticsId = jsonObject2.optString("tactics_id");
		mAfrequency = jsonObject2.optString("afrequency");
		mMinimumTime = jsonObject2.optString("minimum_time");
		if (mMinimumTime==null) {
            LogUtil.e(TAG, "AdPolicy parse: minimum_time is null");
            mMinimumTime = "0";
        }
		mExpireTime = jsonObject2.optString("expire_time");
		mNowTime = jsonObject2.optString("now_time");
		// Expects exactly three comma-separated integers, e.g. "3,2,30" gives first insert at song
		// 3, at most 2 ads per song and start 30; any other count of parts leaves the ints at 0.
		String[] temp = mAfrequency.split(",");
		if(temp.length==3){
		    // Integer.valueOf throws NumberFormatException for a non-numeric part such as " 2"
		    // with a space, and that exception escapes parse.
		    mAdFirstInsertSongNum = Integer.valueOf(temp[0]).intValue();
		    mAdSingalSongMaxCount = Integer.valueOf(temp[1]).intValue();
		    mAdTimeStart = Integer.valueOf(temp[2]).intValue();
		}

	}


    @Override
    public String toString() {
        // Leaves out mResult and the three parsed ints.
        return "AdTactics [mErrorCode=" + mErrorCode + ", mTacticsId=" + mTacticsId
                + ", mAfrequency=" + mAfrequency + ", mMinimumTime=" + mMinimumTime
                + ", mExpireTime=" + mExpireTime + ", mNowTime=" + mNowTime + "]";
    }
}
