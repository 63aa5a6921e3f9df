/*
 * Builds the query string of a statistics log request. getUrl joins a fixed endpoint, the shared
 * parameters from getCommonUrl and each subclass's own getActionParams. The shared part comes from
 * static fields (market channel, its encoded form, device id, app version) and a per-instance pid.
 * Each field becomes a key/value piece through LogHelper, and the pieces are joined with "&".
 * Subclasses supply getActionCode, which getAction wraps under the "action" key, and
 * getActionParams.
 */
package com.baidu.music.log.action;

import com.baidu.algorithm.aes.AES;
import com.baidu.music.log.LogHelper;

/*
 * 基本流程是:
 * 生成一个Action需要创建getCommonUrl和getActionParams的URL公用参数
 * 在getActionParams中只处理不同的Action参数即可
 * 在getActionCode()中需要把Action对应的Code生成
 */
public abstract class BaseAction implements ILogAction {
    private static final String BASE_URL = "http://nsclick.baidu.com/v.gif?";
    private static final String PRODUCT_TING = "2";
    private final static String mDefaultUrl = "";
    private final static String mDefaultProd = PRODUCT_TING;
    private final static String mDefaultDev = "android";
    public static String mDefaultCallapp = "";
    /**
     * Sent under the "pid" key by getPid; it is private and never reassigned here, so every action
     * built from this class reports 121.
     */
    private int mDefaultPid = 121;

    protected static final String TAG_PID = "pid";
    private static final String TAG_PRODUCT = "type";
    private static final String TAG_URL = "url";
    private static final String TAG_DEVICE = "mod";
    public static final String TAG_SOFTWARE_VERSION = "v";

    private static final String TAG_CALLAPP = "callapp";
    public static final String GALAXY_UID = "cuid";

    protected static final String TAG_ACTION = "action";

    public static final String TAG_IS_LOGIN = "islogin";
    public static final String TAG_PUSH_USER_ID = "token";
    public static final String TAG_PUSH_CHANNEL_ID = "tuid";
    private static final String TAG_PUSH_FOR_RECTIME = "frompush";
    private static final String TAG_MISPUSH_FOR_RECTIME = "frommispush";
    public static final String TAG_MARKET_CHANNEL = "mc";
    public static final String TAG_USER_ID = "luid";
    private static final String TAG_FLOW_PNUM = "pnum";
    private static final String TAG_NETWORK_STATE = "ns";
    private static final String TAG_DEVICE_MODEL = "dm";
    private static final String TAG_CARRIOR = "carri";

    private static final String TAG_MARKET_CHANNEL_ENCODE = "mcs";
    private static final String PARAM_MEID = "MEID";

    private static final String PARAM_IMEI = "IMEI";

    // 设备唯一标识
    private static final String TAG_UID = "uid";

    private static final String TAG = "BaseAction";
    /**
     * Shared by all actions; mMc, mEncodedMc and mAppVersion start as null, while mDeviceModel and
     * mUid start empty.
     */
    private static String mDeviceModel = "";
    private static String mMc;
    private static String mEncodedMc;
    private static String mUid = "";
    private static String mAppVersion;

    /**
     * Returns the AES ciphertext of pString, or an empty string if encryption throws, so a failure
     * gives "" rather than an exception.
     */
    private static String encodeString(String pString) {
        String result = "";
        try {
            result = AES.encrypt("AES_KEY_PLACEHOLDER", pString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getMCEncode() {
        return LogHelper.getKeyAndValue(TAG_MARKET_CHANNEL_ENCODE, mEncodedMc);
    }

    /**
     * Writes the product pair by hand as "type=2", then adds the market-channel and
     * encoded-channel pieces, giving "type=2&<mc piece>&<mcs piece>".
     */
    private String getProduct() {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG_PRODUCT + "=" + mDefaultProd);
        sb.append("&");
        sb.append(getMarketChannel());
        sb.append("&");
        sb.append(getMCEncode());
        return sb.toString();
    }

    private String getProductUrl() {
        return LogHelper.getKeyAndValue(TAG_URL, mDefaultUrl);
    }

    protected String getDevice() {
        return LogHelper.getKeyAndValue(TAG_DEVICE, mDefaultDev);
    }

    protected String getMarketChannel() {
        return LogHelper.getKeyAndValue(TAG_MARKET_CHANNEL, mMc);
    }

    protected String getSoftwareVersion() {
        return LogHelper.getKeyAndValue(TAG_SOFTWARE_VERSION, mAppVersion);
    }

    protected String getPid() {
        return LogHelper.getKeyAndValue(TAG_PID, mDefaultPid);
    }

    protected String getDeviceUID() {
        return LogHelper.getKeyAndValue(TAG_UID, mUid);
    }

    /**
     * Joins pid, the three product pieces, url, mod, v and uid in that order, each followed by
     * "&", so the result always ends with a separator.
     */
    protected String getCommonUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(getPid()).append("&");
        sb.append(getProduct()).append("&");
        sb.append(getProductUrl()).append("&");
        sb.append(getDevice()).append("&");
        sb.append(getSoftwareVersion()).append("&");
        sb.append(getDeviceUID()).append("&");

        return sb.toString();
    }

    protected abstract String getActionParams();

    /**
     * Wraps the subclass's getActionCode result under the "action" key; getUrl does not call this
     * itself.
     */
    protected String getAction() {
        return LogHelper.getKeyAndValue(TAG_ACTION, getActionCode());
    }

    @Override
    public String getUrl() {
        // The result is the endpoint, then getCommonUrl, a further "&" and getActionParams; since
        // getActionParams is abstract, each subclass decides everything after the shared block.
        return BASE_URL + getCommonUrl() + "&" + getActionParams();
    }

    @Override
    public abstract String getActionCode();

}
