package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A live room of the server's answer, parsed from its text into the list item the screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveDataItemTest {

    @Test
    public void roomFromServerTextFillsItemAndNestedBlocks() {
        JsonObject room = (JsonObject) JsonParser.parse("{\"live_room_id\": 8589934593, \"player_id\": 1234,"
                + " \"title\": \"\\u665a\\u5b89 \\\"live\\\"\", \"nickName\": \"\","
                + " \"donorList\": {\"userId\": 7, \"userName\": \"ann\", \"userUrls\": {\"tiny_url\": \"http://img/t.jpg\"}},"
                + " \"userRedAndVipInfoResponse\": {\"star_icon_flag\": 1},"
                + " \"like\": {\"total_count\": 99}, \"annualRank\": 5}");
        LiveDataItem item = LiveDataItem.fromJson(room);
        assertEquals(8589934593L, item.liveRoomId);
        assertEquals("\u665a\u5b89 \"live\"", item.title);
        assertEquals("1234", item.nickName);
        assertEquals("http://img/t.jpg", item.donorAvatarUrl);
        assertEquals(7, item.donorUserId);
        assertEquals(1, item.starIconFlag);
        assertEquals(0, item.redHostFlag);
        assertEquals(99, item.likeTotalCount);
        assertTrue(item.hasAnnualRank);
        assertEquals("", item.liveHostTag);
        assertFalse(item.hasLiveHostTag);
    }

    @Test
    public void parcelKeepsCountsAndRedStar() {
        LiveDataItem item = new LiveDataItem();
        item.itemCount = 3;
        item.totalCount = 8589934593L;
        item.redStarType = 2;
        item.redStarLevel = 5;
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LiveDataItem copy = LiveDataItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, copy.itemCount);
        assertEquals(8589934593L, copy.totalCount);
        assertEquals(2, copy.redStarType);
        assertEquals(5, copy.redStarLevel);
    }

    @Test
    public void malformedOrEmptyAnswersParseToNothing() {
        assertNull(JsonParser.parse("{\"a\": 1} trailing"));
        assertNull(JsonParser.parse("   "));
        assertNull(LiveDataItem.fromJson(null));
    }
}
