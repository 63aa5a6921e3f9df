package com.meltavex.mobile.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsBirthdayDAO;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Vector;

/**
 * The birthday list: a friend blessed from the chat page (its "birthday_bless" broadcast) is
 * stored as blessed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsBirthdayPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Variables.user_id = 0;
    }

    @Test
    public void blessingFromTheChatMarksTheFriendBlessed() throws Exception {
        Variables.user_id = 3;
        final NewsBirthdayDAO dao = (NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY);
        NewsBirthdayItem ann = new NewsBirthdayItem();
        ann.setUserId(7);
        ann.setUserName("ann");
        ann.setBirthday("05-01");
        Vector<NewsBirthdayItem> rows = new Vector<NewsBirthdayItem>();
        rows.add(ann);
        dao.insertNewsBirthday(rows, app);

        NewsBirthdayFragment.show(app);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof NewsBirthdayFragment);

        // what the chat page's send button broadcasts
        Intent bless = new Intent("birthday_bless");
        bless.putExtra("mUserId", 7L);
        app.sendBroadcast(bless);
        ShadowLooper.idleMainLooper();

        assertEquals(1, dao.getNewsBirthdayList(app).get(0).isBlessed);
    }
}
