package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.live.preview.BeforeLiveRoomActivity;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.recorder.activitys.LiveRecordFinishActivity;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.view.BeforeLiveRoomCheckTagDialog;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Methods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * Going live as the host does: the pre-live screen asks the server to create the room, hands its
 * answer to the recorder, and the recorder takes the room and push address from it, enters the
 * room as the anchor and starts the live timer; its rank panel's tabs switch between the gift
 * rank and the guardians; the close-live button refuses while a link PK runs; leaving asks first, then closes the room on the
 * server and opens the end screen with the room; closing the recorder stops the season PK bar's countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecorderActivityTest {

    /** Methods' fast-click guard keeps the last click across test classes, while each test's clock starts anew. */
    @Before
    public void resetClickGuard() throws Exception {
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @Test
    public void confirmingTagChoiceWithNoServerTagsClosesTheDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        BeforeLiveRoomActivity before = Robolectric.buildActivity(BeforeLiveRoomActivity.class).setup().get();
        Dialog tags = null;
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("/livevideo/v1/getTagInfoList",
                "{\"errorCode\":0,\"data\":[]}"))) {
            before.findViewById(R.id.tv_before_live_room_tag).performClick();
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                tags = ShadowDialog.getLatestDialog();
                if (tags instanceof BeforeLiveRoomCheckTagDialog && ((RecyclerView) tags.findViewById(
                        R.id.rcv_dialog_before_live_room_check_tag)).getAdapter() != null) {
                    break;
                }
                Thread.sleep(20);
            }
        }
        assertNotNull("the empty tag list never arrived",
                ((RecyclerView) tags.findViewById(R.id.rcv_dialog_before_live_room_check_tag)).getAdapter());
        tags.findViewById(R.id.tv_dialog_before_live_room_check_tag_confirm).performClick();
        assertFalse(tags.isShowing());
    }

    @Test
    public void createdRoomGoesLiveInRecorder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        BeforeLiveRoomActivity before = Robolectric.buildActivity(BeforeLiveRoomActivity.class).setup().get();
        Intent started = null;
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("/livevideo/v1/create",
                "{\"errorCode\":0,\"data\":{\"live_room_id\":9001,\"activity_id\":\"act-1\",\"player_id\":77,"
                        + "\"title\":\"My live\",\"push_url\":\"rtmp://push.example/9001\"}}"))) {
            before.getPresenter().startLive("http://img.example/cover.jpg", "My live", null, 720, 1280);
            for (int i = 0; i < 500 && started == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(before).getNextStartedActivity();
                // an action-only intent an earlier test's page sent late is passed over
                if (started != null && started.getComponent() == null) {
                    started = null;
                }
                Thread.sleep(20);
            }
        }
        assertNotNull("the pre-live screen opened no recorder", started);
        assertEquals(LiveRecorderActivity.class.getName(), started.getComponent().getClassName());

        LiveRecorderActivity recorder = Robolectric.buildActivity(LiveRecorderActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9001, recorder.roomInfo.roomId);
        assertEquals("act-1", recorder.roomInfo.actionId);
        assertEquals("rtmp://push.example/9001", recorder.roomInfo.pushUrl);
        Chronometer timer = (Chronometer) recorder.findViewById(R.id.live_video_play_time);
        assertNotNull("the live timer never started", timer.getOnChronometerTickListener());

        // the rank panel's tabs: total and month gift ranks show the rank list, guardians their own
        recorder.findViewById(R.id.total_title).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.gift_send_record_rank_list_view).getVisibility());
        recorder.findViewById(R.id.month_title).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.gift_send_record_rank_list_view).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.guardian_rank_list_view).getVisibility());
        recorder.findViewById(R.id.guardian_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.guardian_rank_list_view).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.gift_send_record_rank_list_view).getVisibility());

        // the close-live button while a link PK runs (the PK helper marks its button) refuses to leave
        recorder.findViewById(R.id.live_pk_game).setSelected(true);
        recorder.findViewById(R.id.close_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("您正在PK中，暂时无法断开连线"));
        assertFalse(recorder.isFinishing());
        recorder.findViewById(R.id.live_pk_game).setSelected(false);
        Thread.sleep(600); // past the fast-click guard

        // leaving: back asks first; confirming closes the room on the server and opens the end screen
        recorder.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof LiveRoomLeaveDialog);
        Intent end = null;
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("/livevideo/v1/stop",
                "{\"errorCode\":0}"))) {
            leave.findViewById(R.id.leave_confirm).performClick();
            for (int i = 0; i < 500 && end == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(recorder).getNextStartedActivity();
                // the end screen, not an implicit intent some other part may start meanwhile
                if (next != null && next.getComponent() != null) {
                    end = next;
                }
                Thread.sleep(20);
            }
        }
        assertEquals(LiveRecordFinishActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(9001, ((LiveRoomInfo) end.getSerializableExtra("mLiveRoomInfo")).roomId);
        assertTrue(recorder.isFinishing());
        // the end screen: an answer with no close users and no thanks messages shows its centre tip
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/livevideo/getLiveEndThanksInfo", "{\"liveEndCloseUserList\":[]}");
        try {
            LiveRecordFinishActivity finish = Robolectric.buildActivity(LiveRecordFinishActivity.class, end).setup().get();
            TextView tip = (TextView) finish.findViewById(R.id.tv_live_record_finish_center_other_tip);
            assertTrue("the end screen showed no tip " + server.paths, LoginTestServer.await(() -> tip.length() > 0));
            assertEquals(View.GONE, finish.findViewById(R.id.ll_live_record_finish_user_list).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void closingLiveWhileSeasonPkCountdownRunsStopsItsTicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRecorderActivity.class);
        intent.putExtra("liveRoomId", 9002L);
        intent.putExtra("playerId", 77);
        intent.putExtra("push_url", "rtmp://push.example/9002");
        ActivityController<LiveRecorderActivity> controller = Robolectric.buildActivity(LiveRecorderActivity.class, intent).setup();
        SeasonPkBarLayout bar = (SeasonPkBarLayout) controller.get().findViewById(R.id.season_pk_bar);
        // a season PK of the anchor (uid 77) with 3 s left, as the PK condition handler hands it on
        GetPkConditionExtResponse condition = new GetPkConditionExtResponse();
        condition.uidOne = 77;
        condition.uidTwo = 88;
        condition.countDown = 3;
        condition.PkState = 1;
        bar.setAllData(condition);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03", ((TextView) bar.findViewById(R.id.count_down)).getText().toString());
        controller.pause().stop().destroy();
        // the next tick is due a second later: it must not run on the released bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
