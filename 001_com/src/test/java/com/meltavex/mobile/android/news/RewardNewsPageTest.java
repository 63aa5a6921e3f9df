package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.RewardDAO;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reward news page: the reward news the app loads on start are stored and listed, each
 * entry of the server's page, and a row's reply button asks about the first of the users who
 * rewarded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardNewsPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0;
        ServiceProvider.sessionKey = null;
    }

    /** Loads the reward news as the app does on start, then opens the reward news page. */
    private ListView openLoadedPage() throws Exception {
        // two reward news, the first from two users, the older one (the page's last) from one
        server = new LoginTestServer().signIn().reply("/api/batch/run", "{\"news_list\": ["
                + "{\"id\": [501], \"type\": 1099, \"user_id\": [7, 8], \"user_name\": [\"ann\", \"bo\"],"
                + " \"head_url\": [\"http://img/a.jpg\", \"http://img/b.jpg\"], \"source_id\": 11, \"owner_id\": 3,"
                + " \"owner_name\": \"me\", \"title\": \"photo\", \"time\": 2000, \"latest\": 0},"
                + "{\"id\": [502], \"type\": 1099, \"user_id\": [9], \"user_name\": [\"cy\"],"
                + " \"head_url\": [\"http://img/c.jpg\"], \"source_id\": 12, \"owner_id\": 3,"
                + " \"owner_name\": \"me\", \"title\": \"photo\", \"time\": 1000, \"latest\": 0}]}");
        Variables.user_id = 3;
        final RewardDAO dao = (RewardDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS);
        dao.clearAll(app);
        SettingManager.getInstance().setRewardNewsNid(0);

        GetNewsListHelper.getInstance().loadNewsList();
        assertTrue(LoginTestServer.await(() -> dao.getAllNews(app) != null && dao.getAllNews(app).size() > 0));

        RewardNewsFragment page = Robolectric.buildActivity(RewardNewsFragment.class,
                new Intent(app, RewardNewsFragment.class)).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.pullDownListView);
        assertTrue(LoginTestServer.await(() -> rows(list) > 0));
        return list;
    }

    @Test
    public void everyLoadedRewardNewsIsListed() throws Exception {
        assertEquals(2, rows(openLoadedPage()));
    }

    @Test
    public void replyingToANewsOfTwoUsersAsksAboutTheFirst() throws Exception {
        ListView list = openLoadedPage();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        first.findViewById(R.id.reward_reply_button).performClick();
        assertTrue(LoginTestServer.await(() -> server.bodies.get("/api/follow/getRelation") != null));
        assertTrue(server.bodies.get("/api/follow/getRelation").contains("uid=7"));
    }

    /** The list's own rows, without its header and footer views. */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
