package com.meltavex.mobile.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meltavex.mobile.android.live.LiveRoomState;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * The live room's state pushed over talk: a live_notify message with a room node becomes a room
 * state broadcast (room id as a number, empty nodes left unset); one without a room node, or of
 * another type, broadcasts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActionTest {

    private static Message parse(String xml) throws Exception {
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        return parser.getResult();
    }

    private static List<Intent> roomBroadcasts(Application app) {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!"com.meltavex.mobile.android.live_room_info_changed".equals(all.get(i).getAction())) {
                all.remove(i);
            }
        }
        return all;
    }

    @Test
    public void roomNodeBecomesStateBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveRoomAction action = new LiveRoomAction();
        Message notify = parse("<message from='live@talk.test' to='42@talk.test' type='live_notify'>"
                + "<liveroom><room_id>9001</room_id><notice>Welcome</notice><hige_level>{\"l\":3}</hige_level>"
                + "<comment>c1</comment><common></common></liveroom></message>");
        assertTrue(action.checkActionType(notify));
        action.onRecvNode(notify);

        List<Intent> sent = roomBroadcasts(app);
        assertEquals(1, sent.size());
        LiveRoomState state = (LiveRoomState) sent.get(0).getSerializableExtra("live_room_state");
        assertEquals(9001L, state.roomId);
        assertEquals("Welcome", state.notice);
        assertEquals("{\"l\":3}", state.highLevel);
        assertEquals("c1", state.comment);
        assertNull(state.common);
        assertEquals(LiveRoomState.MASK_ROOM_INFO, state.broadcastMask);

        action.onRecvNode(parse("<message from='live@talk.test' to='42@talk.test' type='live_notify'><body>x</body></message>"));
        assertEquals(1, roomBroadcasts(app).size());
        assertFalse(action.checkActionType(parse("<message from='7@talk.test' to='42@talk.test' type='chat'><body>hi</body></message>")));
    }
}
