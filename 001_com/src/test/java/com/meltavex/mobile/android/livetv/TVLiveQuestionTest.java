package com.meltavex.mobile.android.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;

/**
 * The live TV quiz, opened as the hot live list opens it (room, player, cover, question count): a
 * question pushed over talk (a pkinfo node) shows in the room's question window.
 */
@RunWith(RobolectricTestRunner.class)
public class TVLiveQuestionTest {
    @Test
    public void pushedQuestionShowsInRoom() throws Exception {
        // the list opens it from the current activity
        TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
        TVLiveActivity room = LoginTestServer.openStarted(TVLiveActivity.class);
        assertNotNull(room);
        View window = room.findViewById(R.id.question_window_layout);

        String question = "{\"seq\":3,\"status\":0,\"title\":\"Which river is longest?\",\"roomId\":9001,"
                + "\"revive\":0,\"optionA\":\"Nile\",\"optionB\":\"Amazon\",\"optionC\":\"Yangtze\"}";
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='live@talk.test' to='42@talk.test' type='live_notify'>"
                + "<pkinfo><question>" + question.replace("&", "&amp;").replace("<", "&lt;") + "</question></pkinfo></message>")
                .getBytes("UTF-8")));
        LiveAnswerAction action = new LiveAnswerAction();
        assertTrue(action.checkActionType(parser.getResult()));
        action.onRecvNode(parser.getResult());
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("Which river is longest?",
                ((TextView) window.findViewById(R.id.question_title)).getText().toString());
    }
}
