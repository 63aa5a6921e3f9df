package com.meltavex.mobile.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.activitys.MainActivity;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity;
import com.meltavex.mobile.android.videolive.fragments.LiveHomeFragment;
import com.meltavex.mobile.android.voicelive.activitys.BeforeLiveRoomActivity;
import com.meltavex.mobile.android.voicelive.events.VoiceLiveRoomSendGiftEvent;
import com.meltavex.mobile.android.voicelive.views.LiveChatSessionBottomDialog;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.dbs.ObjectBox;
import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live tab's video room: a row of the live home list opens VideoLiveActivity, which asks the
 * server for the room (getLiveExtInfo, type 0), its extras (type 1) and the user's place in it
 * (getRoomUserInfo), then plays the room's stream.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveRoomTest {

    private static final String ROOM = "{\"errorCode\":0,\"data\":{\"liveRoomId\":9001,\"playerId\":77,\"title\":\"Evening\","
            + "\"playUrl\":\"rtmp://play.example/9001\",\"liveState\":0,\"liveType\":1,\"name\":\"Anchor\"}}";

    @Before
    public void logIn() {
        AccountEntryBean account = new AccountEntryBean(123456L, "acc", "", "", "Tester", 0L, "",
                "secret", "session", "ticket", "uniq", "web", System.currentTimeMillis());
        ObjectBox.getAccountEntryBeanBoxStore().put(account);
        Variables.saveLoginInfo(account);
        // the desktop signs the user in to the room's messaging
        Constants.TxSdkAppId = 1400000001;
        IMLoginInIt.getInstance().init();
        V2TIMManager.getInstance().login("123456", "sig", null);
    }

    private LiveServerAnswer server;

    @After
    public void logOut() throws Exception {
        if (server != null) {
            server.close();
        }
        ObjectBox.getAccountEntryBeanBoxStore().removeAll();
        V2TIMManager.getInstance().unInitSDK();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The live tab's list with one video room; its row opens the room, the server answering what the room asks. */
    private VideoLiveActivity openRoomFromLiveTab(Map<String, String> more) throws Exception {
        Map<String, String> answers = new HashMap<>(more);
        answers.put("getHomeVoList", "{\"errorCode\":0,\"data\":{}}");
        answers.put("getHotRoomList", "{\"errorCode\":0,\"data\":{\"roomInfoList\":[{\"roomId\":9001,\"liveType\":1,"
                + "\"playerId\":77,\"userName\":\"Anchor\",\"title\":\"Evening\",\"liveState\":0}]}}");
        answers.put("getLiveExtInfo", ROOM);
        answers.put("getRoomUserInfo", "{\"errorCode\":0,\"data\":{\"userId\":123456,\"bindMobile\":true}}");
        server = new LiveServerAnswer(answers);
        FragmentActivity desktop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        desktop.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveHomeFragment.Companion.newInstance(new Bundle())).commitNow();
        idle(100);
        View row = withText(desktop.getWindow().getDecorView(), "Evening");
        assertNotNull("the room's row", row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(desktop).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), started.getComponent().getClassName());
        VideoLiveActivity room = Robolectric.buildActivity(VideoLiveActivity.class, started).setup().get();
        idle(100);
        return room;
    }

    @Test
    public void rowOfLiveTabOpensRoomAndPlaysItsStream() throws Exception {
        VideoLiveActivity room = openRoomFromLiveTab(new HashMap<String, String>());
        assertEquals("rtmp://play.example/9001", room.getPresenter().getRoomInfo().getPlayUrl());
        // the viewer's stream started, and the room shows no load failure
        assertEquals(2, room.getPresenter().roomState);
        assertNull(withText(room.getWindow().getDecorView(), "加载失败了呦"));
    }

    @Test
    public void typedCommentIsSentToTheRoomAndListed() throws Exception {
        VideoLiveActivity room = openRoomFromLiveTab(new HashMap<String, String>());
        VoiceLiveRoomBottomInputLayout input = room.getViewBinding().videoLiveTopLayer.getMIncludeVideoLiveRoomTopLayerLayoutBinding()
                .includeVideoLiveRoomBottom.voiceLiveRoomBottomInput;
        input.getEtVoiceLiveRoomInputMsg().setText("hello there");
        View send = input.getChildAt(input.getChildCount() - 1);
        assertEquals("发送", ((TextView) send).getText().toString());
        send.performClick();
        idle(50);
        assertNotNull(withText(room.getWindow().getDecorView(), "Tester: hello there"));
    }

    /** What the gift panel reports once the server took the gift. */
    public static class GiftSent {
        final List<VoiceLiveRoomSendGiftEvent> events = new ArrayList<>();

        @Subscribe
        public void onSent(VoiceLiveRoomSendGiftEvent event) {
            events.add(event);
        }
    }

    @Test
    public void giftChosenInTheGiftPanelIsSentToTheAnchor() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("getGiftList", "{\"errorCode\":0,\"data\":[{\"giftId\":31,\"giftName\":\"Rose\",\"price\":10}]}");
        answers.put("sendGift", "{\"errorCode\":0}");
        VideoLiveActivity room = openRoomFromLiveTab(answers);
        GiftSent receiver = new GiftSent();
        List<VoiceLiveRoomSendGiftEvent> sent = receiver.events;
        EventBus.getDefault().register(receiver);
        try {
            room.getViewBinding().videoLiveTopLayer.getMIncludeVideoLiveRoomTopLayerLayoutBinding()
                    .includeBottomLayout.ivBottomGift.performClick();
            idle(50);
            View panel = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("VoiceLiveRoomGiftDialog"))
                    .getDialog().getWindow().getDecorView();
            withText(panel, "Rose  10").performClick();
            withText(panel, "赠送").performClick();
            idle(50);
            assertEquals(1, sent.size());
            assertEquals(Collections.singletonList("77"), sent.get(0).getReceivers());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void giftTheServerRefusesIsNotReportedAsSent() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("getGiftList", "{\"errorCode\":0,\"data\":[{\"giftId\":31,\"giftName\":\"Rose\",\"price\":10}]}");
        answers.put("sendGift", "{\"errorCode\":1001,\"errorMsg\":\"余额不足\"}");
        VideoLiveActivity room = openRoomFromLiveTab(answers);
        GiftSent receiver = new GiftSent();
        List<VoiceLiveRoomSendGiftEvent> sent = receiver.events;
        EventBus.getDefault().register(receiver);
        try {
            room.getViewBinding().videoLiveTopLayer.getMIncludeVideoLiveRoomTopLayerLayoutBinding()
                    .includeBottomLayout.ivBottomGift.performClick();
            idle(50);
            View panel = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("VoiceLiveRoomGiftDialog"))
                    .getDialog().getWindow().getDecorView();
            withText(panel, "Rose  10").performClick();
            withText(panel, "赠送").performClick();
            idle(50);
            assertTrue(String.join("\n", server.sent.toArray(new String[0])).contains("sendGift"));
            assertEquals(0, sent.size());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void privateChatPanelIsShownAgainAfterTheScreenTurns() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new LiveChatSessionBottomDialog(77L).showNow(host.get().getSupportFragmentManager(), "LiveChatSessionBottomDialog");
        idle(5);
        host.recreate();
        idle(5);
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("LiveChatSessionBottomDialog"));
    }

    @Test
    public void anchorGoesLiveFromTheDesktopsPublishMenu() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("getLastLiveInfo", "{\"errorCode\":0,\"data\":{\"coverImgUrl\":\"http://img.example/c.jpg\",\"title\":\"My show\"}}");
        answers.put("create", "{\"errorCode\":0,\"data\":{\"roomId\":9002}}");
        // the room the anchor just made is the anchor's own
        answers.put("getLiveExtInfo", "{\"errorCode\":0,\"data\":{\"liveRoomId\":9002,\"playerId\":123456,\"title\":\"My show\","
                + "\"liveState\":0,\"liveType\":1}}");
        answers.put("getRoomUserInfo", "{\"errorCode\":0,\"data\":{\"userId\":123456,\"bindMobile\":true}}");
        // the desktop's 发布 → 开直播: the server allows a video live, the app checks its unfinished gift downloads
        answers.put("permission", "{\"errorCode\":0,\"data\":{\"permissionCode\":0,\"actionType\":1}}");
        server = new LiveServerAnswer(answers);
        // camera and microphone allowed; the start button takes one tap a second (the app keeps the last across tests)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity desktop = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        desktop.findViewById(R.id.cl_main_bottom_pub).performClick();
        withText(desktop.getWindow().getDecorView(), "开直播").performClick();
        Intent toBefore = null;
        for (int i = 0; i < 200 && toBefore == null; i++) {
            idle(1);
            toBefore = shadowOf(desktop).getNextStartedActivity();
            if (toBefore != null && !BeforeLiveRoomActivity.class.getName().equals(toBefore.getComponent().getClassName())) {
                toBefore = null;
            }
        }
        assertNotNull("开直播 opened no pre-live page", toBefore);
        BeforeLiveRoomActivity before = Robolectric.buildActivity(BeforeLiveRoomActivity.class, toBefore).setup().get();
        idle(50);
        View page = before.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.tv_before_live_room_start).performClick();
        idle(50);
        Intent started = shadowOf(before).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9002L, started.getLongExtra("liveRoomId", 0L));
        String create = null;
        for (String sent : server.sent.toArray(new String[0])) {
            create = sent.contains("/create") ? sent : create;
        }
        assertTrue(create, create != null && create.contains("\"title\":\"My show\""));

        VideoLiveActivity room = Robolectric.buildActivity(VideoLiveActivity.class, started).setup().get();
        idle(100);
        assertEquals(1, room.getPresenter().getRoomRole());
        // the anchor's stream went into the room
        assertEquals(1, room.getPresenter().roomState);
    }

    /** The pre-live page for a video live, the server answering what it asks; the start button takes one tap a second. */
    private BeforeLiveRoomActivity openPreLivePage(Map<String, String> answers) throws Exception {
        answers.put("getLastLiveInfo", "{\"errorCode\":0,\"data\":{\"coverImgUrl\":\"http://img.example/c.jpg\",\"title\":\"My show\"}}");
        answers.put("create", "{\"errorCode\":0,\"data\":{\"roomId\":9002}}");
        server = new LiveServerAnswer(answers);
        Field lastClick = Methods.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Intent toBefore = new Intent(RuntimeEnvironment.getApplication(), BeforeLiveRoomActivity.class).putExtra("liveType", 1);
        BeforeLiveRoomActivity before = Robolectric.buildActivity(BeforeLiveRoomActivity.class, toBefore).setup().get();
        idle(50);
        return before;
    }

    @Test
    public void anchorWhoRefusedCameraAndMicrophoneStillGoesLive() throws Exception {
        // camera and microphone not allowed: the page only asks for them
        BeforeLiveRoomActivity before = openPreLivePage(new HashMap<String, String>());
        View page = before.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.tv_before_live_room_start).performClick();
        idle(50);
        Intent started = shadowOf(before).getNextStartedActivity();
        assertNotNull("the room was made but not opened", started);
        assertEquals(VideoLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9002L, started.getLongExtra("liveRoomId", 0L));
    }

    @Test
    public void tappingTheCoverOpensTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BeforeLiveRoomActivity before = openPreLivePage(new HashMap<String, String>());
        View page = before.getSupportFragmentManager().getFragments().get(0).getView();
        // the page asks for the location on its own first
        Dialog location = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.iv_cover_img).performClick();
        idle(5);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("tapping the cover asked nothing", asked != null && asked != location && asked.isShowing()
                && withText(asked.getWindow().getDecorView(), "开启") != null);
        withText(asked.getWindow().getDecorView(), "开启").performClick();
        idle(5);
        Intent album = shadowOf(before).getNextStartedActivity();
        assertNotNull("the album did not open", album);
        assertEquals("com.obvadex.renren.android.lib.camera.activitys.AlbumActivity", album.getComponent().getClassName());
    }
}
