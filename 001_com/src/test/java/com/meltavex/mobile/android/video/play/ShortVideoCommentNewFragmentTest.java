package com.meltavex.mobile.android.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * A short video's comment sheet as the player's comment button opens it: the rows bind the
 * server's comments, and a comment deleted with the server's consent leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommentNewFragmentTest {
    private final String secretKey = ServiceProvider.secretKey;
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the list's rows, as its adapter builds them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), out);
        }
        return out.toString();
    }

    @Test
    public void showsTheCommentsAndDropsADeletedOne() throws Exception {
        server = new LoginTestServer()
                .reply("/api/comment/getCommentList", "{\"count\":2,\"has_more\":0,\"comment_list\":["
                        + "{\"user_id\":5,\"id\":101,\"user_name\":\"Bob\",\"content\":\"Nice one\",\"time\":1000,\"head_url\":\"\",\"whisper\":0},"
                        + "{\"user_id\":6,\"id\":102,\"user_name\":\"Cy\",\"content\":\"Again\",\"time\":2000,\"head_url\":\"\",\"whisper\":0}]}")
                .reply("/api/comment/deleteComment", "{\"result\":1}");
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoCommentNewFragment.startWithSoftInput(caller, 11L, 7L, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), intent.getComponent().getClassName());
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        final ShortVideoCommentNewFragment page = (ShortVideoCommentNewFragment) host.getTopFragment();
        final ListView list = page.getListView();

        assertTrue(LoginTestServer.await(() -> rows(list).contains("Again")));
        assertTrue(rows(list), rows(list).contains("Nice one|Bob|"));
        assertTrue(rows(list).contains("Again|Cy|"));

        // the delete that the comment's long-press menu confirms
        CommentItem nice = new CommentItem();
        nice.setId(101);
        page.deleteComment(nice);
        assertTrue(LoginTestServer.await(() -> !rows(list).contains("Nice one")));
        assertTrue(rows(list).contains("Again"));
        assertTrue(server.paths.contains("/api/comment/deleteComment"));
    }

    private static void answer(HttpExchange exchange, String json) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(body);
        gzip.write(json.getBytes("UTF-8"));
        gzip.close();
        exchange.sendResponseHeaders(200, body.size());
        exchange.getResponseBody().write(body.toByteArray());
        exchange.close();
    }

    @Test
    public void aNextPageThatFailedLoadsWhenMoreIsTappedAgain() throws Exception {
        // page 1 holds two of three comments; the server is then busy for two requests
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        server = new LoginTestServer().handle("/api/comment/getCommentList", (HttpExchange exchange) -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            int n = asked.size();
            answer(exchange, n == 1
                    ? "{\"count\":3,\"has_more\":1,\"comment_list\":["
                    + "{\"user_id\":5,\"id\":101,\"user_name\":\"Bob\",\"content\":\"Nice one\",\"time\":1000,\"head_url\":\"\",\"whisper\":0},"
                    + "{\"user_id\":6,\"id\":102,\"user_name\":\"Cy\",\"content\":\"Again\",\"time\":2000,\"head_url\":\"\",\"whisper\":0}]}"
                    : n <= 3 ? "{\"error_code\":1,\"error_msg\":\"busy\"}"
                    : "{\"count\":3,\"has_more\":0,\"comment_list\":["
                    + "{\"user_id\":8,\"id\":103,\"user_name\":\"Dee\",\"content\":\"Third\",\"time\":3000,\"head_url\":\"\",\"whisper\":0}]}");
        });
        ServiceProvider.secretKey = "test-secret";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoCommentNewFragment.startWithSoftInput(caller, 11L, 7L, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
        ShortVideoCommentNewFragment page = (ShortVideoCommentNewFragment) host.getTopFragment();
        final ScrollOverListView list = (ScrollOverListView) page.getListView();
        assertTrue(LoginTestServer.await(() -> rows(list).contains("Again")));

        // "more" is tapped: the next page fails; tapped again until the page comes
        final View more = list.getFooterViewList().get(list.getFooterViewList().size() - 1);
        more.performClick();
        assertTrue(LoginTestServer.await(() -> {
            more.performClick();
            return rows(list).contains("Third");
        }));
        assertTrue(rows(list), rows(list).contains("Nice one|Bob|"));
        String last = "&" + asked.get(asked.size() - 1) + "&";
        assertTrue(last, last.contains("&page=2&"));
    }
}
