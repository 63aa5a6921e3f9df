package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.fragment.LiveContainerFragment;
import com.meltavex.mobile.android.live.lbs.LBSLiveAggregatePageFragment;
import com.meltavex.mobile.android.live.tag.LiveTagItem;
import com.meltavex.mobile.android.live.tag.LiveTagPageFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
