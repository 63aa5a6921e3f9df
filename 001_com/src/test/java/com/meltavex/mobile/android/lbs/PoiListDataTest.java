package com.meltavex.mobile.android.lbs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.lbs.parser.LbsFeedData;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place pages' lists: a POI's feed as the server sends it, and the filter list before its
 * choices arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiListDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFeedWithAnItemOfAnotherKindIsStillRead() {
        JsonObject reply = (JsonObject) JsonParser.parse("{\"feed_list\":["
                + "{\"data_type\":1,\"user_name\":\"Bo\",\"poi_name\":\"Cafe\"},"
                + "{\"data_type\":7,\"user_name\":\"Al\",\"poi_name\":\"Cafe\"}]}");
        JsonArray array = reply.getJsonArray("feed_list");
        JsonObject[] items = new JsonObject[array.size()];
        array.copyInto(items);

        assertEquals(2, LbsFeedData.parseArray(items).length);
    }

    @Test
    public void theFilterListShowsNoRowBeforeItsChoicesArrive() {
        PoiFilterItemAdapter adapter = new PoiFilterItemAdapter(app);
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(0, list.getChildCount());
    }
}
