/*
 * Data bean for a user's red-host flag, star icon flag, VIP icon URLs and VIP level, with one
 * getter and one setter per field. The snake_case field names carry no naming annotations, so a
 * reflective JSON mapper such as Gson matches keys with exactly those names.
 */
package com.meltavex.mobile.android.gsonbean;

public class FromUserRedAndVipInfoResponseBean {
    /**
     * 是否为红人
     */
    private int red_host_flag;
    /**
     * Stored as an int like red_host_flag; the class puts no limit on its values.
     */
    private int star_icon_flag;
    /**
     * The URL strings are stored as given and stay null until a setter or the mapper fills them.
     */
    private String vip_head_icon_url;
    private String vip_icon_url;
    /**
     * 新的vip图标
     */
    private String vip_icon_url_new;
    /**
     * vip等级
     */
    private int vip_level;

    public int getRed_host_flag() {
        return red_host_flag;
    }

    public int getStar_icon_flag() {
        return star_icon_flag;
    }

    public String getVip_head_icon_url() {
        return vip_head_icon_url;
    }

    public String getVip_icon_url() {
        return vip_icon_url;
    }

    public String getVip_icon_url_new() {
        return vip_icon_url_new;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setRed_host_flag(int red_host_flag) {
        this.red_host_flag = red_host_flag;
    }

    public void setStar_icon_flag(int star_icon_flag) {
        this.star_icon_flag = star_icon_flag;
    }

    public void setVip_head_icon_url(String vip_head_icon_url) {
        this.vip_head_icon_url = vip_head_icon_url;
    }

    public void setVip_icon_url(String vip_icon_url) {
        this.vip_icon_url = vip_icon_url;
    }

    public void setVip_icon_url_new(String vip_icon_url_new) {
        this.vip_icon_url_new = vip_icon_url_new;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }
}
