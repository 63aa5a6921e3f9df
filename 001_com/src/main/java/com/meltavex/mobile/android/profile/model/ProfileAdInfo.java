/*
 * Plain holder for one profile ad entry, with display texts, an icon, native, web and download
 * links, and a report address. It has no parsing.
 */
package com.meltavex.mobile.android.profile.model;

public class ProfileAdInfo {
    public String appName;//名字
    public String type;
    public String id;//唯一标识
    public String copyWriter1;
    public String copyWriter2;
    public String nativeUrl;
    public String h5Url;
    public boolean labelVisible;
    public String iconUrl;//icon图片
    public String downloadUrl;
    public String title;
    public String reportUrl;//上报地址
    public String lableText;//标签文案
    public boolean isNew;

}
