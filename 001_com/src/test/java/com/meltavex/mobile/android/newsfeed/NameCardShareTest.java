package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A shared name card in the feed: its share bar opens the share panel with the card. */
@RunWith(RobolectricTestRunner.class)
public class NameCardShareTest {

    public static class FeedHost extends BaseActivity {
    }

    @Test
    public void shareBarOpensTheSharePanelWithTheCard() {
        VarComponent.setCurrentActivity(Robolectric.buildActivity(FeedHost.class).setup().get());
        NewsfeedEvent row = NewsfeedEventWrapper.createEvent(NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(
                "{\"id\": 1, \"type\": 150, \"source_id\": 11, \"user_id\": 7, \"user_name\": \"ann\","
                        + " \"share\": {\"source_id\": 11, \"resourceUserName\": \"bo\", \"resourceUserId\": 42,"
                        + " \"thumbFullUrl\": \"http://img.example/bo.jpg\"}}")), null);
        row.bindView(null, 0, false).rootView.findViewById(R.id.name_card_share_bottom_layout).performClick();
        Intent panel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("card", panel.getStringExtra("type"));
        assertEquals(42, panel.getLongExtra("onwerid", 0));
        assertEquals("bo", panel.getStringExtra("title"));
    }
}
