package com.meltavex.mobile.android.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.LbsFeedData;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.net.NetConfig;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The place pages' lists: a POI's feed as the server sends it, the filter list before its
 * choices arrive, and the topic pictures above the activity list.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiListDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFeedWithAnItemOfAnotherKindIsStillRead() {
        JsonObject reply = (JsonObject) JsonParser.parse("{\"feed_list\":["
                + "{\"data_type\":1,\"user_name\":\"Bo\",\"poi_name\":\"Cafe\"},"
                + "{\"data_type\":7,\"user_name\":\"Al\",\"poi_name\":\"Cafe\"}]}");
        JsonArray array = reply.getJsonArray("feed_list");
        JsonObject[] items = new JsonObject[array.size()];
        array.copyInto(items);

        assertEquals(2, LbsFeedData.parseArray(items).length);
    }

    @Test
    public void theFilterListShowsNoRowBeforeItsChoicesArrive() {
        PoiFilterItemAdapter adapter = new PoiFilterItemAdapter(app);
        ListView list = new ListView(app);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aTopicPictureArrivesWithoutHoldingUpTheGallery() throws Exception {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final CountDownLatch shown = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        server = new LoginTestServer().handle("/topic.png", exchange -> {
            try {
                shown.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            answered.set(true);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        TopicAdapter adapter = new TopicAdapter(app);
        ArrayList items = new ArrayList();
        items.add(JsonParser.parse("{\"id\":1,\"imageWapurl\":\"" + NetConfig.getServerAddress() + "/topic.png\"}"));
        adapter.setItems(items);

        final View cell = adapter.getView(0, null, new Gallery(app));
        // the cell is on screen before the picture's server has answered
        assertFalse(answered.get());
        shown.countDown();
        assertTrue(LoginTestServer.await(() -> ((ImageView) cell.findViewById(R.id.topic_image)).getDrawable() != null));
    }
}
