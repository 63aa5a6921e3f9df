package com.meltavex.mobile.android.voicelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity;
import com.meltavex.mobile.android.voicelive.activitys.GameBoardVoiceLiveRoomActivity;
import com.meltavex.mobile.android.voicelive.activitys.ListenMusicLiveRoomActivity;
import com.meltavex.mobile.android.voicelive.activitys.VoiceLiveListActivity;
import com.meltavex.mobile.android.voicelive.presenters.VoiceLiveRoomPresenter;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomSetHostListBottomDialog;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice room list as the app shows it: a tapped room opens the page for its liveType, which
 * enters the room (IM group through the IM stand-in), shows the server's room and seats; a seat
 * taken reaches the server and a message sent goes through the IM stand-in into the room's list.
 * The plain room's set-host dialog lists the server's managers and makes the chosen one host.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveRoomTest {
    private static final String ROOM = "{\"roomId\":%d,\"liveType\":%d,\"playerId\":5,\"userName\":\"Ann\",\"headUrl\":\"\","
            + "\"level\":1,\"title\":\"%s\",\"coverImgUrl\":\"\",\"tagId\":0,\"viewCount\":3,\"liveState\":0}";
    private final int appId = Constants.TxSdkAppId;
    private LoginCommonBean user;
    private LiveServerAnswer server;
    private final Map<String, String> answers = new HashMap<String, String>();

    @Before
    public void enter() throws Exception {
        user = UserManager.getUserInfo();
        LoginCommonBean me = new LoginCommonBean();
        me.uid = 42;
        me.user_name = "Me";
        UserManager.putUserManager(me);
        Constants.TxSdkAppId = 1400000001;
        IMLoginInIt.getInstance().init();
        V2TIMManager.getInstance().login("42", "sig", null);
        answers.put("getRecommendRoomList", "{\"errorCode\":0,\"data\":{\"count\":2,\"roomInfoList\":["
                + String.format(ROOM, 88, 3, "Evening room") + "," + String.format(ROOM, 77, 4, "Songs") + "]}}");
        answers.put("getRoomInfo", "{\"errorCode\":0,\"data\":{\"roomInfo\":{\"roomId\":88,\"roomName\":\"Evening room\",\"liveType\":3,\"owner\":5}}}");
        answers.put("getRoomInfoExt", "{\"errorCode\":0,\"data\":{\"drawGuessRoomInfo\":{\"status\":1,\"data\":["
                + "{\"position\":0,\"user\":5,\"userName\":\"Ann\"},{\"position\":1,\"user\":0}]}}}");
        answers.put("getRoomUserInfo", "{\"errorCode\":0,\"data\":{\"userId\":42,\"relation\":0,\"muteStatus\":false,"
                + "\"roleId\":0,\"voiceRoleId\":0,\"knightCount\":0,\"bindMobile\":true}}");
        answers.put("updateSeatStatus", "{\"errorCode\":0}");
        server = new LiveServerAnswer(answers);
    }

    @After
    public void leave() throws Exception {
        server.close();
        V2TIMManager.getInstance().logout(null);
        Constants.TxSdkAppId = appId;
        UserManager.putUserManager(user);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView roomList(VoiceLiveListActivity list) throws Exception {
        assertTrue(LoginTestServer.await(() -> {
            RecyclerView rv = list.findViewById(R.id.rv_recommend_live_room_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        }));
        RecyclerView rv = list.findViewById(R.id.rv_recommend_live_room_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void gameRoomFromTheListShowsSeatsTakesOneAndSendsAMessage() throws Exception {
        VoiceLiveListActivity list = Robolectric.buildActivity(VoiceLiveListActivity.class).setup().get();
        roomList(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        GameBoardVoiceLiveRoomActivity room = LoginTestServer.openStarted(GameBoardVoiceLiveRoomActivity.class);
        assertNotNull(room);
        View page = room.getWindow().getDecorView();

        // the server's room and seats: the owner on seat 0, seat 1 free
        assertTrue(LoginTestServer.await(() -> find(page, "空位") != null));
        assertNotNull(find(page, "Evening room"));
        assertNotNull(find(page, "Ann"));

        // the free seat taken: the seat request names it and me, and the seats read back show me there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        answers.put("getRoomInfoExt", "{\"errorCode\":0,\"data\":{\"drawGuessRoomInfo\":{\"status\":1,\"data\":["
                + "{\"position\":0,\"user\":5,\"userName\":\"Ann\"},{\"position\":1,\"user\":42,\"userName\":\"Me\"}]}}}");
        ((View) find(page, "空位").getParent()).performClick();
        assertTrue(LoginTestServer.await(() -> {
            for (String request : server.sent.toArray(new String[0])) {
                if (request.contains("updateSeatStatus") && request.contains("\"seatType\":1")
                        && request.contains("\"seatIndex\":1") && request.contains("\"targetUserId\":42")) {
                    return true;
                }
            }
            return false;
        }));
        assertTrue(LoginTestServer.await(() -> find(page, "Me") != null && find(page, "下麦") != null));

        // a message typed in the room goes to the room's IM group and shows in the room
        find(page, "发言").performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.bottom_input_layout).getVisibility());
        ((VoiceLiveRoomBottomInputLayout) room.findViewById(R.id.bottom_input_layout)).getEtVoiceLiveRoomInputMsg().setText("hello room");
        find(page, "发送").performClick();
        assertTrue(LoginTestServer.await(() -> find(page, "Me: hello room") != null));
    }

    @Test
    public void listeningRoomShowsItsRoomSendsToItsGroupAndUnknownTypesOpenNothing() throws Exception {
        VoiceLiveListActivity list = Robolectric.buildActivity(VoiceLiveListActivity.class).setup().get();
        roomList(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListenMusicLiveRoomActivity.class.getName(),
                list.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ListenMusicLiveRoomActivity room = Robolectric.buildActivity(ListenMusicLiveRoomActivity.class, open).setup().get();
        assertTrue(LoginTestServer.await(() -> "Evening room".contentEquals(
                ((TextView) room.findViewById(R.id.tv_voice_live_room_name)).getText())));

        // a message sent from the listening room reaches the IM stand-in and is shown
        room.findViewById(R.id.tv_voice_live_room_say).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.bottom_input_layout).getVisibility());
        ((VoiceLiveRoomBottomInputLayout) room.findViewById(R.id.bottom_input_layout)).getEtVoiceLiveRoomInputMsg().setText("hi all");
        find(room.getWindow().getDecorView(), "发送").performClick();
        assertTrue(LoginTestServer.await(() -> find(room.getWindow().getDecorView(), "Me: hi all") != null));

        // a type with no page in this app: the upgrade prompt, nothing started
        BaseVoiceLiveRoomActivity.Companion.start(9, list, 1L, -1);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("升级最新版本才可以使用呦"));
    }

    private List<String> sentTo(String path) {
        List<String> found = new ArrayList<String>();
        for (String request : server.sent.toArray(new String[0])) {
            if (request.contains(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private void chooseManager(FragmentActivity host, VoiceLiveRoomPresenter room, String name) throws Exception {
        VoiceLiveRoomSetHostListBottomDialog dialog = new VoiceLiveRoomSetHostListBottomDialog(room);
        dialog.show(host.getSupportFragmentManager(), "setHost");
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView rv = dialog.getViewBinding().rvDialogVoiceLiveRoomSetHostList;
        assertTrue(LoginTestServer.await(() -> rv.getAdapter().getItemCount() == 2));
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 800);
        ((View) find(rv, name).getParent()).performClick();
    }

    @Test
    public void setHostDialogListsTheManagersAndTakesOneOnASeatOffItBeforeMakingHost() throws Exception {
        answers.put("getRoomInfo", "{\"errorCode\":0,\"data\":{\"roomInfo\":{\"roomId\":66,\"roomName\":\"Talk\",\"liveType\":2,\"owner\":42}}}");
        answers.put("getRoomInfoExt", "{\"errorCode\":0,\"data\":{\"seatList\":[{\"userId\":\"42\"},{\"userId\":\"7\"},{}]}}");
        answers.put("getHostManagerList", "{\"errorCode\":0,\"data\":[{\"userId\":7,\"nickName\":\"Bo\"},{\"userId\":9,\"nickName\":\"Cy\"}]}");
        answers.put("updateHostManager", "{\"errorCode\":0}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceLiveRoomPresenter room = new VoiceLiveRoomPresenter(host, null);
        room.loadRoomInfo(66L, 2, true, false);
        assertTrue(LoginTestServer.await(() -> room.getTrtcRoom().getSeatIndex("7") == 1));

        // Bo sits on seat 1: he leaves the seat first, then is made host
        chooseManager(host, room, "Bo");
        assertTrue(LoginTestServer.await(() -> sentTo("updateHostManager").size() == 1));
        List<String> seat = sentTo("updateSeatStatus");
        assertEquals(1, seat.size());
        assertTrue(seat.get(0).contains("\"seatType\":0") && seat.get(0).contains("\"seatIndex\":1")
                && seat.get(0).contains("\"targetUserId\":7"));
        assertTrue(server.sent.indexOf(seat.get(0)) < server.sent.indexOf(sentTo("updateHostManager").get(0)));
        assertTrue(sentTo("updateHostManager").get(0).contains("\"roomId\":66")
                && sentTo("updateHostManager").get(0).contains("\"targetUserId\":7"));

        // Cy is on no seat: made host straight away
        chooseManager(host, room, "Cy");
        assertTrue(LoginTestServer.await(() -> sentTo("updateHostManager").size() == 2));
        assertTrue(sentTo("updateHostManager").get(1).contains("\"targetUserId\":9"));
        assertEquals(1, sentTo("updateSeatStatus").size());
    }
}
