package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The owner of a page profile taps its cover and picks 本地图片: the gallery opens for one photo,
 * its answer coming back with the profile's pick request code.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPageCoverPickTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0L;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void localPictureOpensTheGalleryForTheCover() throws Exception {
        // batch.run for a page: page info, cover, the page's group chats
        server = new LoginTestServer().signIn().reply("/api/batch/run", "["
                + JSONObject.quote("{\"id\":600000001,\"page_name\":\"Sea Club\",\"fans_count\":3}") + ","
                + JSONObject.quote("{}") + "," + JSONObject.quote("{}") + "]");
        Variables.user_id = 600000001L;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserFragment2.openProfile(app, 600000001L, "Page");
        final TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(LoginTestServer.await(() -> shows(host.getWindow().getDecorView(), "Sea Club")));

        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // starts made before the tap (the profile page's own opening)
        }
        host.findViewById(R.id.cover).performClick();
        ShadowLooper.idleMainLooper();
        // the cover menu's first item: 本地图片
        AdapterView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ProfileUpload.REQUEST_PHOTO_PICK, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("max_count", 0));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static AdapterView findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
