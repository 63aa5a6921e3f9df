package com.meltavex.mobile.android.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ksyun.media.player.KSYMediaPlayer;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.live.trailer.utils.KSYTrailerTVPlayer;
import com.meltavex.mobile.android.livetv.question.QuestionSeekBarWithText;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The live TV quiz, opened as the hot live list opens it (room, player, cover, question count): a
 * question pushed over talk (a pkinfo node) shows in the room's question window, and a player's
 * tap on an option marks it and sends the answer to the quiz server; the room plays the stream the
 * server names; the pushed answer and game result show on the question window and the winner popup.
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
            push("question", question);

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

    @Test
    public void rightAnswerStaysRightAfterTheAppReturnsFromBackground() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/answer", "{\"result\":1}");
        try {
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<TVLiveActivity> controller = Robolectric.buildActivity(TVLiveActivity.class, open).setup();
            TVLiveActivity room = controller.get();
            ShadowLooper.idleMainLooper();
            // the player switches to another app and comes back
            controller.pause().stop().restart().start().resume();
            View window = room.findViewById(R.id.question_window_layout);
            push("question", "{\"seq\":3,\"status\":1,\"title\":\"Which river is longest?\",\"roomId\":9001,"
                    + "\"revive\":0,\"optionA\":\"Nile\",\"optionB\":\"Amazon\",\"optionC\":\"Yangtze\"}");
            window.findViewById(R.id.question_answer_two).performClick();

            push("answer", "{\"answerId\":3,\"content\":\"B\",\"timestamp\":9001,\"selectedIndexes\":[3,5,1],\"isRevive\":false}");
            assertEquals("答对啦!", ((TextView) window.findViewById(R.id.time_out_text)).getText().toString());
            // and no die popup follows
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertEquals("答对啦!", ((TextView) window.findViewById(R.id.time_out_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void wrongAnswerShowsTheDiePopupWithItsShareButtonsAndTheQuizGoesOn() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/answer", "{\"result\":1}");
        try {
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            TVLiveActivity room = LoginTestServer.openStarted(TVLiveActivity.class);
            View window = room.findViewById(R.id.question_window_layout);
            push("question", "{\"seq\":3,\"status\":1,\"title\":\"Which river is longest?\",\"roomId\":9001,"
                    + "\"revive\":0,\"optionA\":\"Nile\",\"optionB\":\"Amazon\",\"optionC\":\"Yangtze\"}");
            // the player taps A, and the pushed answer is B
            window.findViewById(R.id.question_answer_one).performClick();
            push("answer", "{\"answerId\":3,\"content\":\"B\",\"timestamp\":9001,\"selectedIndexes\":[3,5,1],\"isRevive\":false}");
            assertEquals("答错啦!", ((TextView) window.findViewById(R.id.time_out_text)).getText().toString());

            // 3 s later the die popup shows, with its four share buttons
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            PopupWindow die = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(die.isShowing());
            View content = die.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 480, 800);
            for (int id : new int[]{R.id.qq_share, R.id.qzone_share, R.id.wx_share, R.id.pyq_share}) {
                assertEquals(View.VISIBLE, content.findViewById(id).getVisibility());
            }

            // the quiz goes on: the next question shows, and the popup closes by itself
            push("question", "{\"seq\":4,\"status\":1,\"title\":\"Which sea is saltiest?\",\"roomId\":9001,"
                    + "\"revive\":0,\"optionA\":\"Dead\",\"optionB\":\"Red\",\"optionC\":\"Black\"}");
            assertEquals("Which sea is saltiest?",
                    ((TextView) window.findViewById(R.id.question_title)).getText().toString());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(die.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void roomThatWasLeftNoLongerTakesPushedQuestions() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn();
        try {
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<TVLiveActivity> controller = Robolectric.buildActivity(TVLiveActivity.class, open).setup();
            TVLiveActivity room = controller.get();
            ShadowLooper.idleMainLooper();
            View window = room.findViewById(R.id.question_window_layout);

            // the viewer closes the room before any question
            room.findViewById(R.id.iv_live_close).performClick();
            assertTrue(room.isFinishing());
            controller.pause().stop().destroy();

            push("question", "{\"seq\":3,\"status\":1,\"title\":\"Which river is longest?\",\"roomId\":9001,"
                    + "\"revive\":0,\"optionA\":\"Nile\",\"optionB\":\"Amazon\",\"optionC\":\"Yangtze\"}");
            // its question window stays closed and empty
            assertEquals(View.GONE, window.getVisibility());
            assertEquals("", ((TextView) window.findViewById(R.id.question_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A pkinfo node pushed over talk, as the talk layer hands it to the action. */
    private static void push(String node, String json) throws Exception {
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='live@talk.test' to='42@talk.test' type='live_notify'>"
                + "<pkinfo><" + node + ">" + json.replace("&", "&amp;").replace("<", "&lt;") + "</" + node + "></pkinfo></message>")
                .getBytes("UTF-8")));
        LiveAnswerAction action = new LiveAnswerAction();
        assertTrue(action.checkActionType(parser.getResult()));
        action.onRecvNode(parser.getResult());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roomPlaysTheServersStreamAndHidesTheCover() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn();
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("getSimpleRoomInfo", "{\"errorCode\":0,\"data\":{\"play_url\":\"rtmp://play.example/tv9001\"}}");
        LiveServerAnswer live = new LiveServerAnswer(answers);
        try {
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            TVLiveActivity room = LoginTestServer.openStarted(TVLiveActivity.class);
            View cover = room.findViewById(R.id.float_img);
            // the player, once prepared on the address, hides the cover
            assertTrue(LoginTestServer.await(() -> cover.getVisibility() == View.GONE));
            Field player = TVLiveActivity.class.getDeclaredField("player");
            player.setAccessible(true);
            Field media = KSYTrailerTVPlayer.class.getDeclaredField("mediaPlayer");
            media.setAccessible(true);
            assertEquals("rtmp://play.example/tv9001", ((KSYMediaPlayer) media.get(player.get(room))).getDataSource());
        } finally {
            live.close();
            server.stop();
        }
    }

    @Test
    public void pushedAnswerMarksTheRightOptionAndTheResultShowsTheReward() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/answer", "{\"result\":1}");
        try {
            TVLiveActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), 9001L, 42, "", 12);
            TVLiveActivity room = LoginTestServer.openStarted(TVLiveActivity.class);
            View window = room.findViewById(R.id.question_window_layout);
            // the last of the 12 questions, answered B
            push("question", "{\"seq\":12,\"status\":1,\"title\":\"Which river is longest?\",\"roomId\":9001,"
                    + "\"revive\":0,\"optionA\":\"Nile\",\"optionB\":\"Amazon\",\"optionC\":\"Yangtze\"}");
            QuestionSeekBarWithText optionB = (QuestionSeekBarWithText) window.findViewById(R.id.question_answer_two);
            optionB.performClick();

            push("answer", "{\"answerId\":12,\"content\":\"B\",\"timestamp\":9001,\"selectedIndexes\":[3,5,1],\"isRevive\":false}");
            assertEquals("答对啦!", ((TextView) window.findViewById(R.id.time_out_text)).getText().toString());
            // each option's bar grows to its count of players
            QuestionSeekBarWithText optionA = (QuestionSeekBarWithText) window.findViewById(R.id.question_answer_one);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(500, optionB.getProgress(), 1);
            assertEquals(300, optionA.getProgress(), 1);
            // and shows the pushed count of players
            final StringBuilder drawn = new StringBuilder();
            optionB.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text);
                }
            });
            assertEquals("Amazon5人", drawn.toString());

            push("game_result", "{\"reward\":\"88\",\"result\":true}");
            PopupWindow winner = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(winner.isShowing());
            assertEquals("88", ((TextView) winner.getContentView().findViewById(R.id.reward_count)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
