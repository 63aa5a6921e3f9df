/*
 * Mutable record of one event together with app, device, network, page and user fields. Each field
 * is set and read through its own accessor, with no validation, conversion or synchronization.
 * Callers fill an instance through the public setters and read it back through the public getters,
 * and toString renders most fields as one line of text. Fields whose setter and getter are both
 * private, such as money, pagenum, paymentMethod and osType, can be set only from inside this
 * class, yet toString still prints them.
 */
package com.obvadex.donewssdk.entity;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null or 0 until a
 * setter assigns it.
 */
public class EventBean {

    private String appkey;
    private String appversion;
    private String osversion;
    private String lang;
    private String channel;

    /**
     * Kept as text with no format check, so getTimestamp returns whatever string the caller
     * stored, including null.
     */
    private String timestamp; // 时间戳
    private String display; //分辨率
    private String suuid; //设备表示
    private String network;
    private String deviceType;
    private String osType;
    private String ip;
    private String mac;
    private String event;
    /**
     * Zero until setRegisterDays runs; toString prints it under the label register_days.
     */
    private int registerDays;
    private String nettype;
    private String paymentMethod; //支付方式，金额，消费点
    /**
     * Only setMoney writes this field, and that setter is private.
     */
    private int money;
    private String consumptionPoint;
    private int pagenum;//页面码
    private String lastpage;//(字符串） 前一个页面码
    private String pagename;//（字符串） 页面名称
    /**
     * Distinct from eventName below. setEventName writes only eventName, while only the private
     * setEventname writes this field. toString prints the two as eventname and event_name, so a
     * caller that sets one leaves the other null.
     */
    private String eventname;//(字符串） 事件名称
    private String eventName;
    private String errorType;
    private long dmn1;
    private long dmn2;
    private String accountLevel;
    private String userId;
    private String account;
    private String gender;
    private String age;
    private String deviceId; // 设备唯一id
    /**
     * platform, lng, power, token, lang and event have public setters but private getters. Code
     * outside this class can store them but can see them again only in toString's text.
     */
    private String platform;
    private String lat;
    private String lng;
    private String power;// 剩余电量
    private String token;

    /**
     * The extra fields have public setters and getters but are left out of toString, so a printed
     * instance never shows them.
     */
    private String extraD;
    private String extraE;
    private String extraF;
    private String extraG;
    private String extraC;

    /**
     * Each setter stores its argument unchanged, null included. The public ones are final, so a
     * subclass cannot intercept or adjust a value on its way in.
     */
    public final void setDmn1(long dmn1) {
        this.dmn1 = dmn1;
    }

    public final void setDmn2(long dmn2) {
        this.dmn2 = dmn2;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setRegisterDays(int registerDays) {
        this.registerDays = registerDays;
    }

    private void setMoney(int money) {
        this.money = money;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDisplay(String display) {
        this.display = display;
    }

    public final void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public final void setNetwork(String network) {
        this.network = network;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    private void setOsType(String osType) {
        this.osType = osType;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setEvent(String event) {
        this.event = event;
    }


    public final void setNettype(String nettype) {
        this.nettype = nettype;
    }

    private void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    private void setConsumptionPoint(String consumptionPoint) {
        this.consumptionPoint = consumptionPoint;
    }

    private void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    private void setLastpage(String lastpage) {
        this.lastpage = lastpage;
    }

    private void setPagename(String pagename) {
        this.pagename = pagename;
    }

    private void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public final void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    private void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public final void setExtraD(String extraD) {
        this.extraD = extraD;
    }

    public final void setExtraC(String extraC) {
        this.extraC = extraC;
    }

    public final void setPower(String power) {
        this.power = power;
    }

    private void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setExtraE(String extraE) {
        this.extraE = extraE;
    }

    /**
     * The parameter is stored in eventName, the field that getEventName returns; the lowercase
     * eventname field is not touched.
     */
    public final void setEventName(String event_name) {
        this.eventName = event_name;
    }

    public final void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public final void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setExtraF(String extraF) {
        this.extraF = extraF;
    }

    public final void setExtraG(String extraG) {
        this.extraG = extraG;
    }

    public final String getAppkey() {
        return this.appkey;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getIp() {
        return this.ip;
    }

    public final void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The argument, whatever its name, ends up in token. From outside it can be read back only
     * through toString.
     */
    public final void setToken(String accessToken) {
        this.token = accessToken;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }


    private String getToken() {
        return this.token;
    }

    private String getPagename() {
        return this.pagename;
    }

    private String getEventname() {
        return this.eventname;
    }

    private String getPower() {
        return this.power;
    }

    private String getLat() {
        return this.lat;
    }

    private String getLng() {
        return this.lng;
    }

    private String getPlatform() {
        return this.platform;
    }

    private String getAccountLevel() {
        return this.accountLevel;
    }

    private String getLang() {
        return this.lang;
    }

    private String getOsType() {
        return this.osType;
    }

    private String getEvent() {
        return this.event;
    }

    private String getPaymentMethod() {
        return this.paymentMethod;
    }

    private int getMoney() {
        return this.money;
    }

    private String getConsumptionPoint() {
        return this.consumptionPoint;
    }

    private int getPagenum() {
        return this.pagenum;
    }

    private String getLastpage() {
        return this.lastpage;
    }


    /**
     * Builds the text by plain concatenation. An unset String prints as the word null inside
     * quotes, and an unset number prints as 0. For example, a fresh instance after setAppkey("k")
     * gives appkey='k', appversion='null', and register_days=0. Several labels use underscores
     * instead of the field name, such as payment_method for paymentMethod and device_id for
     * deviceId. Searches in this output must use the labels, not the field names.
     */
    @Override
    public String toString() {
        return "EventBean{" +
                "appkey='" + appkey + '\'' +
                ", appversion='" + appversion + '\'' +
                ", osversion='" + osversion + '\'' +
                ", lang='" + lang + '\'' +
                ", channel='" + channel + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", display='" + display + '\'' +
                ", suuid='" + suuid + '\'' +
                ", network='" + network + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", osType='" + osType + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", event='" + event + '\'' +
                ", register_days=" + registerDays +
                ", nettype='" + nettype + '\'' +
                ", payment_method='" + paymentMethod + '\'' +
                ", money=" + money +
                ", consumption_point='" + consumptionPoint + '\'' +
                ", pagenum=" + pagenum +
                ", lastpage='" + lastpage + '\'' +
                ", pagename='" + pagename + '\'' +
                ", eventname='" + eventname + '\'' +
                ", event_name='" + eventName + '\'' +
                ", error_type='" + errorType + '\'' +
                ", dmn1=" + dmn1 +
                ", dmn1=" + dmn2 +
                ", account_level='" + accountLevel + '\'' +
                ", account='" + account + '\'' +
                ", userId='" + userId + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", device_id='" + deviceId + '\'' +
                ", platform='" + platform + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", power='" + power + '\'' +
                ", token='" + token + '\'' +
                '}';
    }


    /**
     * Like every getter here, returns the stored value directly, so a field that was never set
     * comes back as null for text or 0 for numbers.
     */
    public final String getErrorType() {
        return this.errorType;
    }

    /**
     * Returns 0 until setDmn1 has run; nothing limits the range of the long value.
     */
    public final long getDmn1() {
        return this.dmn1;
    }

    public final long getDmn2() {
        return this.dmn2;
    }

    public final String getExtraD() {
        return this.extraD;
    }

    public final String getExtraC() {
        return this.extraC;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getAge() {
        return this.age;
    }

    public final String getAccount() {
        return this.account;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getExtraE() {
        return this.extraE;
    }

    public final String getExtraF() {
        return this.extraF;
    }

    public final String getExtraG() {
        return this.extraG;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getAppversion() {
        return this.appversion;
    }

    public final String getOsversion() {
        return this.osversion;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getDisplay() {
        return this.display;
    }

    public final String getSuuid() {
        return this.suuid;
    }

    public final String getNetwork() {
        return this.network;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final String getMac() {
        return this.mac;
    }

    /**
     * Returns 0 when setRegisterDays has not been called, which is the same result as a stored 0.
     */
    public final int getRegisterDays() {
        return this.registerDays;
    }

    public final String getNettype() {
        return this.nettype;
    }

}
