package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comment line a gift shown in the room adds to the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftCommentTest {

    @Test
    public void giftToAGuestNamesItsSenderAsTheSender() {
        JsonObject record = (JsonObject) JsonParser.parse("{\"id\": 5, \"fromUserId\": 11, \"formUserName\": \"ann\","
                + " \"toUserId\": 33, \"toUserName\": \"bob\", \"giftName\": \"rose\", \"giftCount\": \"2\"}");
        LiveGiftShowData gift = LiveGiftShowData.parseFromJson(record, 22);
        // the room's anchor, as the gift show manager sets it before the comment is built
        gift.extraTimeA = 22;

        LiveCommentData comment = new LiveCommentData();
        comment.fillFromGift(gift);

        assertEquals(11, comment.userId);
        assertEquals(11, comment.fromUserId);
        assertEquals("\u7ed9bob \u8d60\u9001\u4e862\u4e2arose", comment.commentText);
    }
}
