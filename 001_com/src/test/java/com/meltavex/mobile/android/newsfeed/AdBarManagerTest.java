package com.meltavex.mobile.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.ui.JsObject;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad bar over the old desktop's feed: a tap in the bar's ad reaches the app through the page's
 * "android" script object, and a jump-type link opens the app page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBarManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
        AdBarManager.jumpType = 0;
        ActiveAndroid.dispose();
    }

    @Test
    public void appCenterJumpOpensTheAppBoxOverHttps() throws Exception {
        server = new LoginTestServer().signIn();
        Variables.user_id = 7;
        Intent intent = new Intent(app, DesktopActivity.class);
        intent.putExtra("autoLogin", false);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AdBarManager bar = ((NewsfeedContentFragment) desktop.getTopFragment()).adBarManager;

        // the ad's link calls android.jumpUrl(url, "") in the bar's page
        JsObject page = (JsObject) Shadows.shadowOf(bar.adWebView).getJavascriptInterface("android");
        page.jumpUrl("http://ad.social.example/jump?renren_banner_ad_jump_type=app_center", "");
        ShadowLooper.idleMainLooper();

        TerminalIAcitvity opened = LoginTestServer.openStarted(TerminalIAcitvity.class);
        String url = Shadows.shadowOf(find(opened.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://appbox.social.example/index?sid="));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
