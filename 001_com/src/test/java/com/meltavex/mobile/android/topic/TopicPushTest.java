package com.meltavex.mobile.android.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.friends.at.view.HListView;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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

    /** Opens the topic page by its push, its one post written by the given user (42 is the viewer). */
    private TerminalIAcitvity openByPush(long author) throws Exception {
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"id\":5,\"title\":\"sea\",\"share_description\":\"By the sea\"}") + ","
                + JSONObject.quote("{\"has_more\":0,\"feed_list\":[{\"id\":1,\"type\":502,\"source_id\":11,"
                        + "\"user_id\":" + author + ",\"user_name\":\"ann\",\"title\":\"waves today\"}]}") + "]");
        Variables.user_id = 42L;
        ServiceProvider.sessionKey = "session";
        Method ready = DesktopActivityManager.class.getDeclaredMethod("setDesktopReady");
        ready.setAccessible(true);
        ready.invoke(DesktopActivityManager.getInstance());
        new CommonNewsPushReceiver().onReceive(app, new Intent().putExtra("model_type", 1091)
                .putExtra("jump", "1").putExtra("tag", "sea"));
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(host.getTopFragment() instanceof TopicCollectionFragment);
        return host;
    }

    @Test
    public void pushOpensTheTopicWithItsPullDownArtAndPosts() throws Exception {
        final TerminalIAcitvity host = openByPush(7L);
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

    @Test
    public void feedReceiversTakeOnlyTheAppsOwnBroadcasts() throws Exception {
        final TerminalIAcitvity host = openByPush(42L);
        Set<String> closed = new HashSet<String>();
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver.getClass().getName().startsWith(TopicCollectionFragment.class.getName() + "$")) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
                closed.add(wrapper.intentFilter.getAction(0));
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("com.meltavex.mobile.android.TALK_TOPIC_FEED_ACTION",
                "com.meltavex.mobile.android.REFRESH_FEED_ACTION", "com.meltavex.mobile.android.UPDATE_FEED_ACTION",
                "com.meltavex.mobile.android.DELETE_FEED_ACTION", "com.meltavex.mobile.android.DELETE_PROFILE_SHARE",
                "com.meltavex.mobile.android.DELETE_PROFILE_STATUS")), closed);

        // the viewer deletes the post from its menu: the app's broadcast takes it off the page
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "waves today")));
        host.findViewById(R.id.head_more_btn).performClick();
        ShadowLooper.idleMainLooper();
        View menu = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        HListView others = (HListView) menu.findViewById(R.id.newsfeed_pop_other_hlv);
        for (int i = 0; i < others.getAdapter().getCount(); i++) {
            if (shows(others.getAdapter().getView(i, null, others), "删除")) {
                others.performItemClick(null, i, i);
            }
        }
        assertTrue(LoginTestServer.await(() -> !shows(host.getWindow().getDecorView(), "waves today")));
    }
}
