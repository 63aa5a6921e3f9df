package com.meltavex.mobile.android.statisticsLog;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The upload body of the statistics log: an item whose text holds a quote, as a searched keyword
 * may, still goes out as a JSON array the server can read.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Test
    public void aKeywordWithAQuoteStaysValidJson() throws Exception {
        ArrayList<StatisticsItem> items = new ArrayList<StatisticsItem>();
        items.add(new StatisticsItem.Builder(1000L, "searchclick", true).setExtra2("say \"hi\"").build());
        JSONArray sent = new JSONArray(StatisticsManager.toJson(items));
        assertEquals("say \"hi\"", sent.getJSONObject(0).getString("extra2"));
    }
}
