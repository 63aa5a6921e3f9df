package com.meltavex.mobile.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryPickTest;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

/**
 * A home-screen widget placed while nobody is logged in: the host inflates its RemoteViews
 * layout, which shows the log-in prompt, and a tap on the news area opens the log-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class RapidPubWidgetTest {

    private static final String PROMPT = "您还没有登录，请点击登录";

    @Test
    public void placedWidgetsShowTheLoginPrompt() {
        // Nobody logged in (other tests in this JVM may have left a session behind).
        Variables.user_id = 0;
        AppState.userId = 0;
        SettingManager.getInstance().setLastUserId(0L);
        SettingManager.getInstance().setSessionKey("");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

        int id = host.createWidgets(RapidPubWidget_small.class, R.layout.rapidpubwidget_small, 1)[0];
        assertEquals(PROMPT, ((TextView) host.getViewFor(id).findViewById(R.id.news_node_text)).getText().toString());

        id = host.createWidgets(com.meltavex.mobile.android.ui.widget.RapidPubWidget_small.class,
                R.layout.rapid_widget_layout_small, 1)[0];
        View view = host.getViewFor(id);
        assertEquals(PROMPT, ((TextView) view.findViewById(R.id.rapid_widget_news_content_small)).getText().toString());
        view.findViewById(R.id.rapid_widget_layout_news_small).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Login.class.getName(), started.getComponent().getClassName());
    }

    /** The media store, which scans the output file that a camera intent names. */
    public static class MediaScan extends GalleryPickTest.Media {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }
    }

    @Test
    public void theCameraPageRecreatedWhileShootingStartsNoSecondCamera() {
        // the widget's camera button: the system may recreate the page while the camera is in front
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> camera : Arrays.asList(
                com.meltavex.mobile.android.ui.widget.RapidPubCamera.class, RapidPubCamera.class)) {
            ActivityController<? extends Activity> page = Robolectric.buildActivity(camera).setup();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
            page.recreate();
            assertNull(camera.getName(), shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aCameraThatWritesNoFileAndReturnsNoDataClosesThePage() {
        // a camera app may answer OK with no result intent when it was given an output file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> camera : Arrays.asList(
                com.meltavex.mobile.android.ui.widget.RapidPubCamera.class, RapidPubCamera.class)) {
            ActivityController<? extends Activity> page = Robolectric.buildActivity(camera).setup();
            Intent shoot = shadowOf(app).getNextStartedActivity();
            shadowOf(page.get()).receiveResult(shoot, Activity.RESULT_OK, null);
            assertTrue(camera.getName(), page.get().isFinishing());
            assertNull(camera.getName(), shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void confirmingTheNewsWidgetSetupWithoutPickingStoresOneHour() {
        Application app = RuntimeEnvironment.getApplication();
        Intent setup = new Intent(app, NewsWidgetConfigView.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        Robolectric.buildActivity(NewsWidgetConfigView.class, setup).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60 * 60 * 1000,
                app.getSharedPreferences("widget_config", Context.MODE_PRIVATE).getInt("widget_timer_7", 0));
    }
}
