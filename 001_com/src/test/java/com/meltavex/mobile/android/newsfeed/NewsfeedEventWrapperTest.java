package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed's item types: each parsed item gets the event of its feed type, whose template is the
 * row it is drawn with; a shared status and a recommended live room get their own rows, an
 * unknown type gets no event (the list skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedEventWrapperTest {

    private static NewsfeedEvent event(String json) {
        return NewsfeedEventWrapper.createEvent(NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(json)), null);
    }

    private static NewsfeedTemplate template(String json) {
        return event(json).getTemplate();
    }

    @Test
    public void feedTypesPickTheirRows() {
        assertEquals(NewsfeedTemplate.STATUS, template("{\"id\": 1, \"type\": 502, \"user_id\": 7, \"title\": \"hi\"}"));
        assertEquals(NewsfeedTemplate.SHARE_STATUS, template("{\"id\": 2, \"type\": 502, \"user_id\": 7, \"title\": \"hi\","
                + " \"share\": {\"source_id\": 55, \"owner_id\": 8, \"owner_name\": \"bo\"}}"));
        assertEquals(NewsfeedTemplate.SINGLE_IMAGE, template("{\"id\": 3, \"type\": 701, \"user_id\": 7,"
                + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\", \"large_url\": \"l1\"}]}"));
        assertEquals(NewsfeedTemplate.MULI_IMAGE, template("{\"id\": 4, \"type\": 709, \"user_id\": 7,"
                + " \"attachement_list\": [{\"type\": \"photo\", \"url\": \"u1\"}, {\"type\": \"photo\", \"url\": \"u2\"}]}"));
        assertEquals(NewsfeedTemplate.LIVE_VIDEO, template("{\"id\": 5, \"type\": 1113, \"source_id\": 300, \"user_id\": 8}"));
        assertEquals(NewsfeedTemplate.RECOMMEND_LIVE_VIDEO, template("{\"id\": 6, \"type\": 1113, \"source_id\": 300,"
                + " \"user_id\": 8, \"feedReserved\": {\"buttonTag\": \"直播推荐\"}}"));
        assertNull(event("{\"id\": 7, \"type\": 123456, \"user_id\": 7}"));
        assertNull(NewsfeedEventWrapper.createEvent(null, null));
    }
}
