package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.GameLikeAdapter;
import com.meltavex.mobile.android.newsfeed.interaction.data.GameLikeData;
import com.meltavex.mobile.android.newsfeed.view.TabClickInterface;
import com.meltavex.mobile.android.newsfeed.view.TabLayout;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishPhotoMoreModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Feed pieces as their pages use them: the game score list's row badge, the feed's tab strip
 * reporting a tap, and the placeholder a queued multi-photo post shows while it uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPartsTest {

    public static class Caller extends BaseActivity {
    }

    @Test
    public void redHostScoreRowShowsTheRedHostBadge() {
        Activity host = Robolectric.buildActivity(Caller.class).setup().get();
        GameLikeData row = new GameLikeData();
        row.name = "bo";
        row.score = 9;
        row.redHostFlag = 1;
        GameLikeAdapter adapter = new GameLikeAdapter(host);
        adapter.setData(Collections.singletonList(row));
        View view = adapter.getView(0, null, new ListView(host));
        ImageView badge = (ImageView) view.findViewById(R.id.level_icon);
        assertEquals(R.drawable.newsfeed_icon_hongren_feed, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappedTabTellsItsListener() {
        Activity host = Robolectric.buildActivity(Caller.class).setup().get();
        TabLayout tabs = new TabLayout(host);
        for (String name : new String[] {"all", "photos"}) {
            TextView tab = new TextView(host);
            tab.setText(name);
            tabs.addView(tab);
        }
        host.setContentView(tabs);
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        final int[] clicks = {0};
        tabs.setOnTabClickLitener(new TabClickInterface() {
            @Override
            public void onTabClick() {
                clicks[0]++;
            }
        });
        tabs.getChildAt(2).performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void queuedPhotosPlaceholderShowsWhenTheyWereQueued() {
        GroupRequestModel photos = new GroupRequestModel(2, 1, "Trip", "", "");
        photos.setPhotoListStr("/sdcard/a.jpg,/sdcard/b.jpg");
        photos.setStartTime(1600000000000L);
        NewsfeedEvent placeholder = XiangPublishPhotoMoreModel.fromGroupRequest(photos).toNewsfeedEvent();
        assertEquals(1600000000000L, placeholder.getFeedItem().getTime());

        GroupRequestModel photo = new GroupRequestModel(1, 1, "Trip", "", "");
        photo.setPhotoListStr("/sdcard/a.jpg");
        photo.setStartTime(1600000000000L);
        assertEquals(1600000000000L, XiangPublishPhotoModel.fromGroupRequest(photo).toNewsfeedEvent().getFeedItem().getTime());
    }
}
