package com.meltavex.mobile.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.mine.activity.MineBlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The blacklist page against an answering server: a refresh whose first page comes back empty
 * (everyone unblocked elsewhere) empties the list and shows the empty note.
 */
@RunWith(RobolectricTestRunner.class)
public class MineBlackListActivityTest {

    @Test
    public void aRefreshToAnEmptyFirstPageEmptiesTheList() throws Exception {
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("getBlackList", "{\"errorCode\":0,\"data\":{\"blackerList\":[{\"userId\":7,\"userName\":\"Bob\"}]}}");
        try (LiveServerAnswer server = new LiveServerAnswer(answers)) {
            MineBlackListActivity page = Robolectric.buildActivity(MineBlackListActivity.class).setup().get();
            assertTrue(LoginTestServer.await(() -> page.getViewBinding().recycler.getAdapter().getItemCount() == 1));

            answers.put("getBlackList", "{\"errorCode\":0,\"data\":{\"blackerList\":[]}}");
            int asked = server.requests.size();
            page.getViewBinding().recycler.refresh();
            assertTrue(LoginTestServer.await(() -> page.getViewBinding().recycler.isEmptyShown()));
            assertEquals(asked + 1, server.requests.size());
            assertEquals(0, page.getViewBinding().recycler.getAdapter().getItemCount());
        }
    }
}
