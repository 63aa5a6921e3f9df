// Stand-in for the AMap location SDK (com.amap.api.location): one located position with its
// address parts; P() is the error code (0 when located) and R() its text.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No location source had a position. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private double latitude;
    private double longitude;
    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    static AMapLocation failure(String info) {
        AMapLocation l = new AMapLocation(0, 0);
        l.errorCode = ERROR_CODE_FAILURE_LOCATION;
        l.errorInfo = info;
        return l;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    /** The error code; 0 when located. */
    public int P() { return errorCode; }

    /** The error text. */
    public String R() { return errorInfo; }

    /** Province. */
    public String Z() { return province; }

    /** City. */
    public String G() { return city; }

    /** District. */
    public String A() { return district; }

    /** City code. */
    public String Y() { return cityCode; }

    /** Full address. */
    public String F() { return address; }

    public void setAddressParts(String province, String city, String district, String cityCode, String address) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
        this.cityCode = cityCode == null ? "" : cityCode;
        this.address = address == null ? "" : address;
    }
}
