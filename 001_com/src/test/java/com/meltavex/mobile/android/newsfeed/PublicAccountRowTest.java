package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A public account's feed row: while the user does not follow the account, the row offers its follow icon. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountRowTest {

    public static class FeedHost extends BaseActivity {
    }

    @Test
    public void unfollowedPublicAccountRowShowsItsFollowIcon() {
        VarComponent.setCurrentActivity(Robolectric.buildActivity(FeedHost.class).setup().get());
        NewsfeedEvent row = NewsfeedEventWrapper.createEvent(NewsfeedFactory.parseFeed((JsonObject) JsonParser.parse(
                "{\"id\": 1, \"type\": 502, \"source_id\": 11, \"user_id\": 7, \"user_name\": \"ann\", \"title\": \"hi\","
                        + " \"feed_tag\": 3, \"like\": {\"gid\": \"status_11\", \"like_count\": 1}}")), null);
        View followIcon = row.bindView(null, 0, false).rootView.findViewById(R.id.focus_iv);
        assertEquals(View.VISIBLE, followIcon.getVisibility());
    }
}
