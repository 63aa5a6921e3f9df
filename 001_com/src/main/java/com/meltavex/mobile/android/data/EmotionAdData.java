/*
 * Mutable holder with only public fields: an emoticon's ids, name, two URLs, and start and end
 * times.
 */
package com.meltavex.mobile.android.data;

public class EmotionAdData {
    public long emoticon_id;
    public String emoticon_name;
    public String emoticon_url;
    public String icon_url;
    public long adgroup_id;
    public long creative_id;
    public long start_time;
    public long end_time;
}
