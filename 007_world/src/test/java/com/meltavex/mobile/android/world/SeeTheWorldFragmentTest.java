package com.meltavex.mobile.android.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.world.profile.AccountFragment;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;
import com.meltavex.mobile.net.NetConfig;
import com.meltavex.mobile.utils.json.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

/**
 * The world page, opened by name in the add-on host as the app's proxy opens it: on the world tab
 * the cached account list fills the two-cell rows, and a tap on an account opens its page; the
 * feed tab binds the cached feed's blog and video rows; a banner answer without banners leaves
 * the page running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenrenApplication.class)
public class SeeTheWorldFragmentTest {

    private static DexLoadActivity openWorld() {
        SeeTheWorldFragmentProxy.openSeeTheWorld(RuntimeEnvironment.getApplication());
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void worldTabShowsCachedAccountsAndOpensOne() {
        SettingManager.getInstance().setWorldDefaultTab(101);
        JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.WORLD_ACCOUNT_LIST, JsonParser.parse("{\"account_list\": ["
                + "{\"id\": 801, \"name\": \"City Walks\", \"type\": 2}, {\"id\": 802, \"name\": \"Night Radio\", \"type\": 2}]}"));
        DexLoadActivity host = openWorld();
        SeeTheWorldFragment page = (SeeTheWorldFragment) host.getCurrentFragment();

        // row 0: the new-accounts cell and the first account; row 1: the second account and "all accounts"
        assertEquals(2, page.worldAdapter.getCount());
        View row0 = page.worldAdapter.getView(0, null, page.listView);
        View row1 = page.worldAdapter.getView(1, null, page.listView);
        assertEquals("City Walks", ((TextView) row0.findViewById(R.id.world_cell_name_right)).getText().toString());
        assertEquals("Night Radio", ((TextView) row1.findViewById(R.id.world_cell_name_left)).getText().toString());

        row0.findViewById(R.id.right_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountFragment.class, host.getCurrentFragment().getClass());
        assertEquals(801L, host.getCurrentFragment().args.getLong("accountId"));
    }

    @Test
    public void feedTabBindsCachedBlogAndVideoRows() {
        JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.WORLD_NEWS_CONTENT, JsonParser.parse("{\"feed_list\": ["
                + "{\"id\": 1, \"type\": 601, \"description\": \"blog text\", \"account_id\": 5, \"time\": 1700000000000},"
                + "{\"id\": 3, \"type\": 110, \"prefix\": \"video text\", \"account_id\": 6,"
                + " \"attachement_list\": [{\"url\": \"http://img.example/v.jpg\"}], \"time\": 1600000000000}]}"));
        SeeTheWorldFragment page = (SeeTheWorldFragment) openWorld().getCurrentFragment();

        ListAdapter feed = page.listView.getAdapter();
        int first = page.listView.getHeaderViewsCount();
        View blog = feed.getView(first, null, page.listView).findViewById(R.id.blog);
        View video = feed.getView(first + 1, null, page.listView).findViewById(R.id.video);
        assertEquals(View.VISIBLE, blog.getVisibility());
        assertEquals("blog text", ((TextView) blog.findViewById(R.id.summary)).getText().toString());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("video text", ((TextView) video.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void bannerAnswerWithoutBannersLeavesThePageRunning() throws Exception {
        final AtomicBoolean answered = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestURI().getPath().endsWith("/requestBusiness")) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    // gzipped, as the app's network layer reads it
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(body);
                    gzip.write("{\"banner_size\": 0, \"banner_list\": []}".getBytes("UTF-8"));
                    gzip.close();
                    exchange.sendResponseHeaders(200, body.size());
                    exchange.getResponseBody().write(body.toByteArray());
                    answered.set(true);
                }
                exchange.close();
            }
        });
        server.start();
        NetConfig.setServerAddress("http://localhost:" + server.getAddress().getPort());
        try {
            DexLoadActivity host = openWorld();
            for (int i = 0; i < 400 && !answered.get(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(answered.get());
            // the answer is parsed on the network thread and shown on the main looper
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            SeeTheWorldFragment page = (SeeTheWorldFragment) host.getCurrentFragment();
            assertEquals(0, page.bannerIndicator.getChildCount());
        } finally {
            NetConfig.setServerAddress(null);
            server.stop(0);
        }
    }
}
