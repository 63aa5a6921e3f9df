package com.meltavex.mobile.android.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.livetv.question.QuestionSeekBarWithText;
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
 * question pushed over talk (a pkinfo node) shows in the room's question window, and a player's
 * tap on an option marks it and sends the answer to the quiz server.
 */
@RunWith(RobolectricTestRunner.class)
public class TVLiveQuestionTest {
    @Test
    public void pushedQuestionShowsInRoomAndTapAnswers() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/answer", "{\"result\":1}");
        try {
            // the list opens it from the current activity
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            TVLiveActivity room = LoginTestServer.openStarted(TVLiveActivity.class);
            assertNotNull(room);
            View window = room.findViewById(R.id.question_window_layout);

            String question = "{\"seq\":3,\"status\":1,\"title\":\"Which river is longest?\",\"roomId\":9001,"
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

            // status 1: still in the game, so the player taps the second option
            QuestionSeekBarWithText optionB = (QuestionSeekBarWithText) window.findViewById(R.id.question_answer_two);
            optionB.performClick();
            assertEquals(100, optionB.getProgress());
            assertTrue(LoginTestServer.await(() -> server.paths.contains("/answer")));
        } finally {
            server.stop();
        }
    }
}
