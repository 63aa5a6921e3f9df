package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * The live room as its callers open it: LiveVideoActivity asks the server about the room, then
 * shows the room page (live or replay) in its own view stack with what the server answered; an
 * answer with an error shows the server's message (confirming it closes the room), no answer asks
 * to check the network, and a live that ended without replay shows the live-over dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    private static final String ROOM = "{\"errorCode\":0,\"data\":{\"live_room_id\":9001,\"player_id\":77,%s,"
            + "\"play_url\":\"rtmp://play.example/9001\",\"activity_id\":\"act-1\",\"head_url\":\"http://img.example/h.jpg\"}}";

    /**
     * The screen a room is entered from. Entries within a second of the last one are dropped, and
     * the app remembers the last entry across tests while each test's clock starts anew.
     */
    private static Activity caller() throws Exception {
        Field lastEntry = Methods.class.getDeclaredField("lastClickTime");
        lastEntry.setAccessible(true);
        lastEntry.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the caller started and waits for the server's answer to be shown. */
    private static ActivityController<LiveVideoActivity> openRoom(Activity caller, String answer) throws Exception {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), started.getComponent().getClassName());
        try (LiveServerAnswer server = new LiveServerAnswer(Collections.singletonMap("getSimpleRoomInfo", answer))) {
            ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, started).setup();
            LiveVideoActivity room = controller.get();
            for (int i = 0; i < 500 && room.getCurrentFragment() == null && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        }
    }

    @Test
    public void roomOpenedByPlayerShowsServerRoom() throws Exception {
        Activity caller = caller();
        LiveVideoActivity.startWithPlayer(caller, 9001, 77);
        ActivityController<LiveVideoActivity> controller = openRoom(caller, String.format(ROOM, "\"live_state\":0"));
        LiveVideoActivity room = controller.get();

        BaseLiveRoomFragment page = (BaseLiveRoomFragment) room.getCurrentFragment();
        assertTrue(page instanceof LiveRoomFragment);
        assertEquals(9001, page.roomInfo.roomId);
        assertEquals(77, page.roomInfo.playerId);
        assertEquals("rtmp://play.example/9001", page.roomInfo.playUrl);
        assertEquals("act-1", page.roomInfo.actionId);
        assertEquals("http://img.example/h.jpg", page.roomInfo.avatarUrl);
        // leaving the room releases its page and player
        controller.pause().stop().destroy();
    }

    @Test
    public void replayItemOpensReplayPage() throws Exception {
        Activity caller = caller();
        LiveDataItem item = new LiveDataItem();
        item.liveRoomId = 9001;
        item.playerId = 77;
        item.liveState = 1;
        LiveVideoActivity.startWithItem(caller, item);
        ActivityController<LiveVideoActivity> controller = openRoom(caller, String.format(ROOM, "\"live_state\":1,\"channelType\":2"));
        LiveVideoActivity room = controller.get();

        BaseLiveRoomFragment page = (BaseLiveRoomFragment) room.getCurrentFragment();
        assertTrue(page instanceof VODRoomFragment);
        assertEquals("rtmp://play.example/9001", page.roomInfo.playUrl);
        controller.pause().stop().destroy();
    }

    @Test
    public void errorAnswerShowsMessageAndConfirmCloses() throws Exception {
        Activity caller = caller();
        LiveVideoActivity.start(caller, 9001);
        LiveVideoActivity room = openRoom(caller, "{\"errorCode\":3,\"errorMsg\":\"Room is closed\"}").get();

        assertNull(room.getCurrentFragment());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "Room is closed") != null);
        findText(root, "确定").performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void unreachableServerAsksToCheckNetwork() throws Exception {
        Activity caller = caller();
        LiveVideoActivity.startWithPlayer(caller, 9001, 77);
        LiveVideoActivity room = openRoom(caller, null).get();

        assertNull(room.getCurrentFragment());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(root, "请检查您的网络") != null);
    }

    @Test
    public void endedLiveWithoutReplayShowsLiveOver() throws Exception {
        Activity caller = caller();
        LiveVideoActivity.startWithPlayer(caller, 9001, 77);
        LiveVideoActivity room = openRoom(caller, String.format(ROOM, "\"live_state\":1,\"channelType\":1")).get();
        assertNull(room.getCurrentFragment());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveVideoOverDialog);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
