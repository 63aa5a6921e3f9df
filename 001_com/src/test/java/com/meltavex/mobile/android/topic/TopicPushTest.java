package com.meltavex.mobile.android.topic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The topic page, opened as its push opens it (1091 with jump 1 and the topic's tag): the pull-down
 * header shows the first frame of the skin's pull-down animation, and the topic's posts are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        Variables.user_id = 0L;
        ServiceProvider.sessionKey = null;
        Field ready = DesktopActivityManager.class.getDeclaredField("desktopReady");
        ready.setAccessible(true);
        ready.setBoolean(DesktopActivityManager.getInstance(), false);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushOpensTheTopicWithItsPullDownArtAndPosts() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"id\":5,\"title\":\"sea\",\"share_description\":\"By the sea\"}") + ","
                + JSONObject.quote("{\"has_more\":0,\"feed_list\":[{\"id\":1,\"type\":502,\"source_id\":11,"
                        + "\"user_id\":7,\"user_name\":\"ann\",\"title\":\"waves today\"}]}") + "]");
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 1091)
                .putExtra("jump", "1").putExtra("tag", "sea"));
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof TopicCollectionFragment);
        Drawable frame = ((ImageView) host.findViewById(R.id.profile_pulldown_refresh_progress)).getDrawable();
        assertNotNull(frame);
        assertTrue(frame.getIntrinsicWidth() > 0);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "waves today")));
        ShadowLooper.idleMainLooper();
        View decor = host.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }
}
