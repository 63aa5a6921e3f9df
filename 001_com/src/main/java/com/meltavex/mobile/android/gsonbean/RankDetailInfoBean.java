/*
 * Holds a rank position with its threshold and weekly received counts.
 */
package com.meltavex.mobile.android.gsonbean;

public class RankDetailInfoBean {

    /**
     * dCount is a string while the other counts are ints. Its accessors are named getDCount and
     * setDCount.
     */
    private String dCount;
    private int rank;
    private int thresholdCount;
    private int weekReceivedCount;

    public String getDCount() {
        return dCount;
    }

    public void setDCount(String dCount) {
        this.dCount = dCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getThresholdCount() {
        return thresholdCount;
    }

    public void setThresholdCount(int thresholdCount) {
        this.thresholdCount = thresholdCount;
    }

    public int getWeekReceivedCount() {
        return weekReceivedCount;
    }

    public void setWeekReceivedCount(int weekReceivedCount) {
        this.weekReceivedCount = weekReceivedCount;
    }
}
