package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

/**
 * The news centre: the server's news list is stored and listed, and a tapped row opens the page
 * of its news type; so does a tapped news push, with the ids it carries (the push service's
 * numeric payload, the first of its ids, and the string payload of other sources alike); with no
 * session (the desktop up) a push opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsCentreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    private Intent push(int from, String data) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("data", data);
        new NewsPushReceiver().onReceive(app, intent);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newsListIsStoredListedAndOpensItsPage() throws Exception {
        server = new LoginTestServer().reply("/api/news/getNewsList2", "{\"news_list\": [{\"id\": [101],"
                + " \"type\": 16, \"user_id\": [7], \"user_name\": [\"ann\"], \"head_url\": [\"http://img/h.jpg\"],"
                + " \"source_id\": 11, \"owner_id\": 7, \"owner_name\": \"ann\", \"title\": \"hi\", \"time\": 1000}]}");
        Variables.user_id = 3;
        final NewsFragment page = Robolectric.buildActivity(NewsFragment.class, new Intent(app, NewsFragment.class)).setup().get();
        final ListView list = page.mListView;
        page.onRefresh();
        assertTrue(LoginTestServer.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(StatusCommentFragment.class.getName(), open.getStringExtra("the_show_fragment"));
        assertEquals(11, open.getBundleExtra("the_fragment_args").getLong("source_id"));
    }

    @Test
    public void pushOpensThePageOfItsType() throws Exception {
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        ServiceProvider.sessionKey = "session";

        Intent status = push(0, "{\"id\": [12, 15], \"owner_id\": 7, \"source_id\": 11, \"type\": 16,"
                + " \"title\": \"hi\", \"owner_name\": \"ann\"}");
        assertEquals(TerminalIAcitvity.class.getName(), status.getComponent().getClassName());
        assertEquals(StatusCommentFragment.class.getName(), status.getStringExtra("the_show_fragment"));
        Bundle args = status.getBundleExtra("the_fragment_args");
        assertEquals(11, args.getLong("source_id"));
        assertEquals(7, args.getLong("uid"));

        Intent photo = push(1, "{\"id\": \"13\", \"owner_id\": \"8\", \"source_id\": \"21\", \"type\": \"18\","
                + " \"owner_name\": \"bo\"}");
        assertEquals(PhotoCommentFragment.class.getName(), photo.getStringExtra("the_show_fragment"));
        assertEquals(21, photo.getBundleExtra("the_fragment_args").getLong("source_id"));
        assertEquals(13, LocalNewsHelper.pushNewsItem.id);
        assertEquals(18, LocalNewsHelper.pushNewsItem.type);

        ServiceProvider.sessionKey = null;
        assertNull(push(1, "{\"id\": \"14\", \"source_id\": \"22\", \"type\": \"18\"}"));
    }

    @Test
    public void greetRowFollowsTheGreetTableWhileTheCentreIsOpen() throws Exception {
        Variables.user_id = 3;
        NewsItem greet = new NewsItem();
        greet.id = 31;
        greet.userId = "7";
        greet.userName = "ann";
        greet.latest = 1;
        GreetDAO.insertNewsList(Collections.singletonList(greet), app);
        final NewsFragment page = Robolectric.buildActivity(NewsFragment.class, new Intent(app, NewsFragment.class)).setup().get();
        assertTrue(LoginTestServer.await(() -> page.greetContainer.getVisibility() == View.VISIBLE));

        // the greet list removes ann's greets: the loader sees the change and hides the row
        GreetDAO.deleteByUid(app, "7");
        assertTrue(LoginTestServer.await(() -> page.greetContainer.getVisibility() == View.GONE));
    }
}
