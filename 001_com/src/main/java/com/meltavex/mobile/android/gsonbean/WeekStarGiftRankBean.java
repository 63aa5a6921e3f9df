/*
 * Value holder for one week-star gift rank row. It keeps the distance to the previous rank, the
 * gift count and the gift image URL as strings, plus the rank number and a progress value.
 */
package com.meltavex.mobile.android.gsonbean;

public class WeekStarGiftRankBean {
    private String distanceLast;
    private String giftNUm;
    private String gifyUrl;
    private int no;
    /**
     * The progress value is an int whose range the class does not check.
     */
    private int progress;

    /**
     * There is no no-arg constructor, so every instance starts from these five values. The gift
     * count and distance are strings, so any number formatting happens before they reach this
     * bean.
     */
    public WeekStarGiftRankBean(String distanceLast, String giftNUm, String gifyUrl, int no, int progress) {
        this.distanceLast = distanceLast;
        this.giftNUm = giftNUm;
        this.gifyUrl = gifyUrl;
        this.no = no;
        this.progress = progress;
    }

    public String getDistanceLast() {
        return distanceLast;
    }

    public String getGiftNUm() {
        return giftNUm;
    }

    public String getGifyUrl() {
        return gifyUrl;
    }

    public int getNo() {
        return no;
    }

    public int getProgress() {
        return progress;
    }

    public void setDistanceLast(String distanceLast) {
        this.distanceLast = distanceLast;
    }

    public void setGiftNUm(String giftNUm) {
        this.giftNUm = giftNUm;
    }

    public void setGifyUrl(String gifyUrl) {
        this.gifyUrl = gifyUrl;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
