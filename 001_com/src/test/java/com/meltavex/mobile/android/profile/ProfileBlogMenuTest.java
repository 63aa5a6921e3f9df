package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.blog.BlogEditor;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * One's own profile, as the old desktop's profile head opens it: the title bar's menu button (from
 * the page's mode) drops the menu, whose fourth row opens the blog editor for request 1 (the code
 * on which the profile refreshes); the blog written there is posted. On a friend's profile, as the
 * contact list opens it, the menu's focus row adds or removes focus, which the menu then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileBlogMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
    }

    @Test
    public void menuButtonOpensEditorAndBlogPosts() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/user/getHeadUrl", "{\"user_id\":42,\"user_name\":\"Ann\"}")
                .reply("/api/user/getVisitors", "{\"count\":0}")
                .reply("/api/blog/postBlog", "{\"result\":1}");
        Variables.user_id = 42L;
        Intent intent = new Intent(app, DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        desktop.findViewById(R.id.flipper_item_head_profile).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        desktop.findViewById(R.id.flipperlayout).computeScroll();
        assertTrue(LoginTestServer.await(() -> desktop.getTopFragment() instanceof ProfileContentFragment));
        final ProfileContentFragment profile = (ProfileContentFragment) desktop.getTopFragment();
        // the page loads once the host's enter animation ends (Robolectric draws no frames)
        profile.onEnterAnimationEnd(null);
        assertTrue(LoginTestServer.await(() -> profile.dataLoaded && !profile.isLoading));

        ViewGroup right = profile.getTitleBar().getRightContainer();
        assertEquals(1, right.getChildCount());
        right.getChildAt(0).performClick();
        assertTrue(profile.dropdownWindow.isShowing());
        profile.dropdownList.performItemClick(null, 3, 3);
        ShadowActivity.IntentForResult started = shadowOf(desktop).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(1, started.requestCode);
        assertEquals(BlogEditor.class.getName(), started.intent.getComponent().getClassName());

        BlogEditor editor = Robolectric.buildActivity(BlogEditor.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.blog_title_editor)).setText("Sunday");
        ((EditText) editor.findViewById(R.id.blog_content_editor)).setText("A walk by the sea");
        find(editor.getWindow().getDecorView(), "发布").performClick();
        assertTrue(LoginTestServer.await(() -> ShadowToast.showedToast("发布成功")));
        assertTrue(server.bodies.toString().contains("title=Sunday"));
    }

    @Test
    public void addingFocusOnAFriendsProfileMarksTheFocus() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/addFocusFriend", "{\"result\":1}");
        final ProfileContentFragment profile = openFriendsProfile(0);
        assertFalse(profile.model.y);
        profile.addFocusFriend();
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/friends/addFocusFriend") && ShadowToast.getLatestToast() != null));
        // the flag the menu's focus row reads
        assertTrue(LoginTestServer.await(() -> profile.model.y));
    }

    @Test
    public void removingFocusOnAFriendsProfileClearsTheFocus() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/friends/delFocusFriend", "{\"result\":1}");
        final ProfileContentFragment profile = openFriendsProfile(1);
        assertTrue(profile.model.y);
        profile.delFocusFriend();
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/friends/delFocusFriend") && ShadowToast.getLatestToast() != null));
        assertTrue(LoginTestServer.await(() -> !profile.model.y));
    }

    /**
     * Friend 7's profile, opened as a contact row opens it, loaded. (The menu's rows all read the
     * same placeholder text here, so the focus row's action is called as the row calls it.)
     */
    private ProfileContentFragment openFriendsProfile(int focused) throws Exception {
        server.reply("/api/user/getHeadUrl", "{\"user_id\":7,\"user_name\":\"Ann\",\"is_friend\":1,\"is_focus_friend\":" + focused + "}")
                .reply("/api/user/getVisitors", "{\"count\":0}");
        Variables.user_id = 42L;
        ProfileContentFragment.show(app, 7L, "Ann");
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ProfileContentFragment profile = (ProfileContentFragment) host.getTopFragment();
        profile.onEnterAnimationEnd(null);
        assertTrue(LoginTestServer.await(() -> profile.dataLoaded && !profile.isLoading));
        return profile;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
