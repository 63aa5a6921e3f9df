package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.ActionDispatcher;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;
import com.meltavex.mobile.android.talk.TalkTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The discussion-group list: opening it refreshes the groups from the talk server, then each
 * group's info.
 */
@RunWith(RobolectricTestRunner.class)
public class AllGroupFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TalkTestServer talk;

    @After
    public void tearDown() {
        if (talk != null) {
            talk.close();
        }
        ActiveAndroid.dispose();
    }

    /** The talk action of this type waiting for its reply (the list changes on the talk thread). */
    private static <T> T pending(Class<T> type) {
        for (int i = 0; i < 3; i++) {
            try {
                for (Action<?> action : new ArrayList<Action<?>>(ActionEvent.pendingActions)) {
                    if (type.isInstance(action)) {
                        return type.cast(action);
                    }
                }
                return null;
            } catch (RuntimeException e) {
                // changed while copied
            }
        }
        return null;
    }

    /** Hands the talk server's reply to the app as its connection does. */
    private static void reply(ResponseActionHandler<Iq, Iq> request, String from, Query query) {
        Iq iq = new Iq();
        iq.id = request.getRequestNode().id;
        iq.type = "result";
        iq.from = from;
        iq.query = query;
        ActionDispatcher.dispatchNodes(Collections.<XMPPNode>singletonList(iq));
    }

    @Test
    public void refreshEndsWhenTheGroupListAndRoomInfoArrive() throws Exception {
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
        talk = new TalkTestServer().pointApp(app);
        TerminalIAcitvity.show(app, AllGroupFragment.class, new Bundle());
        final AllGroupFragment page = (AllGroupFragment) Robolectric.buildActivity(TerminalIAcitvity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().getContainerManage().getCurrentFragment();
        // no group stored yet: the list's header shows it refreshing while the page asks for the group list
        final ViewGroup header = (ViewGroup) page.mListView.getAdapter().getView(0, null, page.mListView);
        assertTrue(LoginTestServer.await(() -> pending(QueryGroupList.class) != null
                && "正在刷新...".contentEquals(((TextView) header.getChildAt(1)).getText())));
        Query list = new Query();
        list.xmlns = TalkNamespace.GROUP_LIST_XMLNS;
        list.items.add(new Item());
        list.items.get(0).id = "555";
        list.items.get(0).name = "Hikers";
        reply(pending(QueryGroupList.class), null, list);
        assertTrue(LoginTestServer.await(() -> pending(QueryRoomInfo.class) != null));
        Query info = new Query();
        info.xmlns = TalkNamespace.ROOM_INFO_XMLNS;
        info.name = new XMPPNode("name");
        info.name.setValue("Hikers");
        reply(pending(QueryRoomInfo.class), "555@" + TalkNamespace.ROOM_DOMAIN, info);

        assertTrue(LoginTestServer.await(() -> !page.isProgressBarShowing()));
        assertEquals("下拉刷新", ((TextView) header.getChildAt(1)).getText().toString());
        // and the header is pulled back up out of sight
        assertTrue(header.getPaddingTop() < 0);
    }
}
