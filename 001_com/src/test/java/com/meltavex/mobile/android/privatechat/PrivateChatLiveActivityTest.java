package com.meltavex.mobile.android.privatechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The private video chat, opened as its push (9101) opens it: the invite is accepted, the channel
 * joined, and the back key asks whether to end; ending it tells the server and shows the call hung up.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatLiveActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;
    private ActivityController<PrivateChatLiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    @Test
    public void pushOpensTheChatWhoseEndDialogEndsItAndShowsItHungUp() throws Exception {
        server.reply("/api/profile/profileGetInfo", "{\"user_id\":7,\"user_name\":\"Ann Lee\"}")
                .reply("/api/client/setHostAnswer", "{\"roomId\":88}")
                .reply("/api/livevideo/finish1v1Live", "{\"result\":1}");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 9101).putExtra("userId", "7"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivateChatLiveActivity.class.getName(), open.getComponent().getClassName());
        controller = Robolectric.buildActivity(PrivateChatLiveActivity.class, open).setup();
        final PrivateChatLiveActivity page = controller.get();
        final TextView name = (TextView) page.findViewById(R.id.anchor_name);
        // the invite accepted, room 88's channel joined, the other side's name shown
        assertTrue(LoginTestServer.await(() -> "Ann Lee".contentEquals(name.getText()) && toasted("已成功进入频道")));
        assertSent("/api/client/setHostAnswer", "targetUserId=7");
        layOut(page.getWindow().getDecorView());

        // back in the channel: the end dialog, with its question and two buttons
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateChatHintDialog && dialog.isShowing());
        View panel = dialog.getWindow().getDecorView();
        layOut(panel);
        assertEquals("确定结束当前聊天吗?", ((TextView) panel.findViewById(R.id.tipsTv)).getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.hintTv).getVisibility());
        Button end = (Button) panel.findViewById(R.id.cancel);
        assertEquals("结束", end.getText().toString());
        assertEquals("再聊两句", ((Button) panel.findViewById(R.id.enable)).getText().toString());

        // ending: the server is told of room 88, and the page shows the call hung up
        end.performClick();
        assertTrue(LoginTestServer.await(() -> "挂断".contentEquals(((TextView) page.findViewById(R.id.chat_status)).getText())));
        assertSent("/api/livevideo/finish1v1Live", "roomId=88");
        assertEquals(View.GONE, page.findViewById(R.id.bottom_candy_layout).getVisibility());
        assertTrue(((RelativeLayout.LayoutParams) page.findViewById(R.id.duration_layout).getLayoutParams())
                .getRules()[RelativeLayout.CENTER_HORIZONTAL] != 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.waiting_pic).getVisibility());
        layOut(page.getWindow().getDecorView());
        assertTrue(LoginTestServer.await(page::isFinishing));
    }

    /** The request to path carried the form field given as name=value. */
    private void assertSent(String path, String field) throws Exception {
        String body = "&" + URLDecoder.decode(server.bodies.get(path), "UTF-8") + "&";
        assertTrue(body, body.contains("&" + field + "&"));
    }

    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // the page's own toasts carry their text in a view of their own
            View view = toast.getView();
            if (view != null && text.contentEquals(((TextView) view.findViewById(R.id.message)).getText())) {
                return true;
            }
        }
        return false;
    }

    private static void layOut(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
