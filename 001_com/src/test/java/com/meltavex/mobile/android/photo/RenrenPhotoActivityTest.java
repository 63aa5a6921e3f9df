package com.meltavex.mobile.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The photo viewer, opened from an album photo as the feed and the album pages open it. A second
 * tap within the same second opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RenrenPhotoActivityTest {

    private LoginTestServer server;

    @Before
    public void resetStartGuard() throws Exception {
        // the viewer's once-a-second guard is static, kept from other tests while each test's clock starts anew
        Field lastStart = RenrenPhotoActivity.class.getDeclaredField("lastStartTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void albumPhotoOpensTheViewerOncePerSecond() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 11L, 0, null);
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 12L, 0, null);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RenrenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9L, intent.getLongExtra("aid", 0));
        assertEquals(11L, intent.getLongExtra("pid", 0));
        assertNull(shadowOf(caller).getNextStartedActivity());

        Activity viewer = Robolectric.buildActivity(RenrenPhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void viewerShowsThePhotosOfTheList() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/photos/getPhotoListByPid", "{\"index\":1,\"count\":3,"
                + "\"album_id\":9,\"album_name\":\"Trip\",\"photo_list\":[{\"id\":11,\"img_large\":\"http://img.test/11.jpg\"},"
                + "{\"id\":12,\"img_large\":\"http://img.test/12.jpg\"},{\"id\":13,\"img_large\":\"http://img.test/13.jpg\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 11L, 0, null);

        Activity viewer = Robolectric.buildActivity(RenrenPhotoActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.renren_photo_view_pager);
        assertTrue(LoginTestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
    }

    @Test
    public void confirmingThePrivacyDialogWithoutPickingKeepsThePhotoPrivate() throws Exception {
        server = new LoginTestServer().signIn()
                .reply("/api/photos/getPhotoListByPid", "{\"index\":1,\"count\":1,\"album_id\":9,\"album_name\":\"Trip\","
                        + "\"photo_list\":[{\"id\":11,\"user_id\":7,\"sourceControl\":-1,\"img_large\":\"http://img.test/11.jpg\"}]}")
                .reply("/api/photos/updatePhotoPrivacy", "{\"result\":1}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 11L, 0, null);

        RenrenPhotoActivity viewer = Robolectric.buildActivity(RenrenPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.renren_photo_view_pager);
        assertTrue(LoginTestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));

        // the menu's "change privacy" item, then the dialog's confirm button with no row picked
        viewer.menuHandler.sendEmptyMessage(10);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertFalse(LoginTestServer.await(() -> server.paths.contains("/api/photos/updatePhotoPrivacy")));
    }
}
