package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarBaseSingleFragment;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarFragment;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.fragment.LiveContainerFragment;
import com.meltavex.mobile.android.live.lbs.LBSLiveAggregatePageFragment;
import com.meltavex.mobile.android.live.tag.LiveTagItem;
import com.meltavex.mobile.android.live.tag.LiveTagPageFragment;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/**
 * The live tab: its tabs are the fixed live and nearby pages followed by the server's tags, each
 * tag a tag page; when the server answers with an error only the fixed two remain.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveContainerFragmentTest {

    private static TerminalIAcitvity openLiveTab(String tagAnswer) throws Exception {
        return openLiveTab(tagAnswer, null);
    }

    private static TerminalIAcitvity openLiveTab(String tagAnswer, Bundle args) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TerminalIAcitvity.show(caller, LiveContainerFragment.class, args);
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("getTopTagList", tagAnswer))) {
            TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager_container);
            for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return host;
        }
    }

    @Test
    public void serverTagsFollowFixedTabs() throws Exception {
        TerminalIAcitvity host = openLiveTab("{\"errorCode\":0,\"totalCount\":1,"
                + "\"tagInfoList\":[{\"id\":35,\"title\":\"Music\",\"state\":1,\"create_time\":1}]}");
        RRFragmentAdapter pages = (RRFragmentAdapter) ((ViewPager) host.findViewById(R.id.view_pager_container)).getAdapter();
        ListAdapter tabs = ((HListView) host.findViewById(R.id.tab_hsv)).getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals(3, tabs.getCount());
        assertTrue(pages.getFragment(0) instanceof LiveAggregatePageFragment);
        assertTrue(pages.getFragment(1) instanceof LBSLiveAggregatePageFragment);
        assertTrue(pages.getFragment(2) instanceof LiveTagPageFragment);
        assertEquals("Music", ((LiveTagItem) tabs.getItem(2)).title);
    }

    @Test
    public void errorAnswerKeepsFixedTabs() throws Exception {
        TerminalIAcitvity host = openLiveTab("{\"errorCode\":1,\"errorMsg\":\"busy\"}");
        RRFragmentAdapter pages = (RRFragmentAdapter) ((ViewPager) host.findViewById(R.id.view_pager_container)).getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getFragment(0) instanceof LiveAggregatePageFragment);
    }

    @Test
    public void tabIndexPastFixedTabsOpensFirstTab() throws Exception {
        Bundle args = new Bundle();
        args.putInt("extra_show_tab_type_top", 2);
        TerminalIAcitvity host = openLiveTab("{\"errorCode\":1,\"errorMsg\":\"busy\"}", args);
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager_container);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rankButtonOpensTheRankingWithTheServersStars() throws Exception {
        TerminalIAcitvity host = openLiveTab("{\"errorCode\":1,\"errorMsg\":\"busy\"}");
        StringBuilder stars = new StringBuilder();
        String[] names = {"Ann", "Bo", "Cy", "Di"};
        for (int i = 0; i < names.length; i++) {
            stars.append(i == 0 ? "" : ",").append("{\"userId\":").append(i + 1).append(",\"userName\":\"")
                    .append(names[i]).append("\",\"userUrls\":{\"main_url\":\"\"},\"shareScore\":90}");
        }
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/discover/getDiscoverOnlinestars", "{\"itemList\":[" + stars + "],\"hasMore\":false}")
                .reply("/api/ad/getBannerList", "{\"bannerList\":[]}");
        try {
            host.findViewById(R.id.rank_btn).performClick();
            TerminalIAcitvity rank = Robolectric.buildActivity(TerminalIAcitvity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            assertTrue(rank.getTopFragment() instanceof DiscoverOnlineStarFragment);
            ViewPager pager = (ViewPager) rank.findViewById(R.id.discover_onlinestar_layout_contentpager);
            assertEquals(0, pager.getCurrentItem());
            // the first tab, the day's ranking (duration 1): its first three stars head its list, the fourth is a row below
            final ListView list = ((DiscoverOnlineStarBaseSingleFragment) ((RRFragmentAdapter) pager.getAdapter())
                    .getFragment(0)).getInnerScroolView();
            assertTrue(LoginTestServer.await(() -> shows(list, "Ann") && shows(list, "Bo") && shows(list, "Cy")));
            list.setSelection(list.getHeaderViewsCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(LoginTestServer.await(() -> shows(list, "Di")));
            assertTrue(server.sent.toString(), server.sent.stream().anyMatch(
                    sent -> sent.startsWith("/api/discover/getDiscoverOnlinestars?") && sent.contains("&duration=1&")));
        } finally {
            server.stop();
        }
    }
}
