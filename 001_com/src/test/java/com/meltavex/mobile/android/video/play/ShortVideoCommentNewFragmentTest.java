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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
