/*
 * Holds one flow-package product record built from a JSON reply. parse takes the fields either
 * from a nested "result" object or from the top-level object itself, and calculateMemSize gives a
 * rough size from those fields. The public fields start as empty strings or 0, so they read as
 * blank until parse has run. They keep their earlier values when parse finds no usable object. The
 * status codes and default proxy host and port values are only declared here; the fields read by
 * parse carry whatever the server sends.
 */
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 流量包商品信息
 */
public class FlowProduct extends BaseObject {
    public static final int INT_NOT_ORDER = 0;
    public static final int INT_ORDER = 1;
    public static final int INT_CANCEL_ORDER = 2;
    public static final int INT_TRY = 3;
    /**
     * The trial codes below form their own set, and their values overlap the order codes above (0
     * appears in both), so a code only has meaning together with the field it came from.
     */
    public static final int INT_TRY_CANCEL = 0;
    public static final int INT_TRY_NOT_CANCEL = 1;
    public static final int INT_TRY_INVALIDE = 4;
    /**
     * 默认代理URL
     */
    public static final String DEFAULT_PROXY_URL = "agent-gateway.example";
    /**
     * 默认代理端口
     */
    public static final String DEFAULT_PROXY_PORT = "8080";

    /**
     * 默认WAP代理URL
     */
    public static final String DEFAULT_WAP_PROXY_URL = "10.123.254.46";

    /**
     * 默认WAP代理端口
     */
    public static final String DEFAULT_WAP_PROXY_PORT = "8080";

    /**
     * 手机号码
     */
    public String mPhoneNo = "";
    /**
     * 用户状态
     */
    public int mUserStatus = 0;
    /**
     * 商品代码
     */
    public String mProductId = "";
    /**
     * 商品状态
     */
    public String mStatus = "";
    /**
     * 免流量时间段开始时间
     */
    public String mStartTime = "";
    /**
     * 免流量时间段截止时间
     */
    public String mEndTime = "";
    /**
     * 用户是否是会员
     */
    public int mMemberShip = 0;
    /**
     * 免流量下载代理地址
     */
    public String mAgentUrl = "";
    /**
     * 免流量下载端口
     */
    public String mAgentPort = "";
    /**
     * 累计节约流量
     */
    public String mTotalData = "";
    /**
     * 免流量下载代理地址(wap)
     */
    public String mAgentWapUrl = "";
    /**
     * 免流量下载端口(wap)
     */
    public String mAgentWapPort = "";
    /**
     * 手机号码签名
     */
    public String mPhoneSign = "";
    /**
     * 服务器时间
     */
    public String mServiceTime = "";
    public String mImsi = "";

    @Override
    public long calculateMemSize() {
        // Estimates size by adding the character count of each string field (null counts as 0)
        // plus 4 for each of the two int fields; for example, an 11-character phone number with
        // every other string empty gives 11 + 4 + 4 = 19.
        long size = 0;
        size += ((mPhoneNo == null) ? 0 : mPhoneNo.length());
        size += 4;
        size += ((mStartTime == null) ? 0 : mStartTime.length());
        size += ((mEndTime == null) ? 0 : mEndTime.length());
        size += ((mProductId == null) ? 0 : mProductId.length());
        size += ((mStatus == null) ? 0 : mStatus.length());
        size += 4;
        size += ((mAgentUrl == null) ? 0 : mAgentUrl.length());
        size += ((mAgentPort == null) ? 0 : mAgentPort.length());
        size += ((mTotalData == null) ? 0 : mTotalData.length());
        size += ((mAgentWapUrl == null) ? 0 : mAgentWapUrl.length());
        size += ((mAgentWapPort == null) ? 0 : mAgentWapPort.length());
        size += ((mPhoneSign == null) ? 0 : mPhoneSign.length());
        size += ((mServiceTime == null) ? 0 : mServiceTime.length());

        return size;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        JSONObject jsonResult = null;
        // has() is checked first because some replies put the fields at the top level; if "result"
        // exists but is not an object, optJSONObject yields null and none of the fields below are
        // touched.
        if (jsonObject.has("result")) {
            jsonResult = jsonObject.optJSONObject("result");
        }
        // 接口可能忽略result这个key
        else {
            jsonResult = jsonObject;
        }

        if (jsonResult != null) {
            // optString and optInt fall back to an empty string and 0 for missing keys, so an
            // absent key overwrites an earlier value with that default instead of leaving it.
            mPhoneNo = jsonResult.optString("phone_no");
            mUserStatus = jsonResult.optInt("user_status");
            mProductId = jsonResult.optString("product_id");
            mStatus = jsonResult.optString("status");
            mStartTime = jsonResult.optString("start_time");
            mEndTime = jsonResult.optString("end_time");
            mMemberShip = jsonResult.optInt("membership");
            mAgentUrl = jsonResult.optString("agent_url");
            mAgentPort = jsonResult.optString("agent_port");
            mTotalData = jsonResult.optString("data_save_total");
            mAgentWapUrl = jsonResult.optString("agent_url_wap");
            mAgentWapPort = jsonResult.optString("agent_port_wap");
            mPhoneSign = jsonResult.optString("phone_no_sign");
            mServiceTime = jsonResult.optString("nowtime");
        }
    }

    @Override
    public String toString() {
        return "Channel [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mPhoneNo=" + mPhoneNo + ", mUserStatus=" + mUserStatus + "mProductId="
                + mProductId + "mStatus=" + mStatus + ", mStartTime=" + mStartTime + ", mEndTime=" + mEndTime + ", mMemberShip=" + mMemberShip + ", mAgentUrl=" + mAgentUrl
                + ", mAgentPort=" + mAgentPort + ", mAgentWapUrl=" + mAgentWapUrl + ", mAgentWapPort=" + mAgentWapPort + ", mPhoneSign=" + mPhoneSign + ", mServiceTime="
                + mServiceTime + "]";
    }
}
