/*
 * Fields of one daily ad, filled by parseAdData and written out by saveADData.
 */
package com.meltavex.mobile.android.data;

public class WelcomeADData {
    public long adgroup_id;
    public long creative_id;
    public String pic_url;
    public String ext1;
    public String ext2;
    public int show_time;
    public long datetime;
}
