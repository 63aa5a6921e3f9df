/*
 * Plain holder for one device snapshot: a utdid, a device id, IMEI, IMSI, a creation time and a
 * checksum. Its setters are package-private, so only classes in this package (such as DeviceInfo)
 * fill it in.
 */
package com.ta.utdid2.device;

public class Device {
    /**
     * Strings start as empty and numbers as zero, so a Device that no setter has touched returns
     * "" rather than null from its getters.
     */
    private long checksum = 0L;
    private String utdid = "";
    private String deviceId = "";
    private long time = 0L;
    private String imsi = "";
    private String imei = "";

    public Device() {

    }

    public final String getImei() {
        return this.imei;
    }

    final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImsi() {
        return this.imsi;
    }

    final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getUtdid() {
        return this.utdid;
    }

    final void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    final long getTime() {
        return this.time;
    }

    final void setTime(long time) {
        this.time = time;
    }

    private long getChecksum() {
        return this.checksum;
    }

    /**
     * The value stored here is computed by DeviceInfo.computeChecksum after all other fields are
     * set.
     */
    final void setChecksum(long checksum) {
        this.checksum = checksum;
    }
}
