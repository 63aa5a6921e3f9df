package com.meltavex.mobile.android.game.gamecenter.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The game center's gift list, parsed from the server's answer into the items the gift screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class GiftInfoTest {

    @Test
    public void giftListFromServerText() {
        JsonObject answer = (JsonObject) JsonParser.parse("{\"gift_list\": ["
                + "{\"app_id\": 5000000001, \"app_name\": \"Tiles\", \"package_id\": 31, \"package_name\": \"Starter pack\","
                + " \"content\": \"100 coins\", \"package_usage\": \"Enter in shop\", \"banner_url\": \"http://img/b.png\","
                + " \"order_num\": 1, \"os\": 2, \"create_time\": 1400000000000, \"code_count\": 50,"
                + " \"code_unused_count\": 12, \"code_count_by_user\": 1, \"code\": \"AB12-CD34\"},"
                + "{\"app_id\": 7, \"app_name\": \"Maze\", \"package_id\": 32, \"package_name\": \"VIP pack\"}]}");
        JsonArray array = answer.getJsonArray("gift_list");
        List<GiftInfo> gifts = GiftInfo.parseList(array);

        assertEquals(2, gifts.size());
        GiftInfo first = gifts.get(0);
        assertEquals(31, first.packageId);
        assertEquals("Starter pack", first.packageName);
        assertEquals("100 coins", first.content);
        assertEquals("Enter in shop", first.packageUsage);
        assertEquals("http://img/b.png", first.bannerUrl);
        assertEquals(1, first.codeCountByUser);
        assertEquals("AB12-CD34", first.code);
        assertEquals(-1, first.state);
        assertEquals(32, gifts.get(1).packageId);
        assertEquals("VIP pack", gifts.get(1).packageName);
        assertEquals(0, gifts.get(1).codeCountByUser);
    }
}
