package com.meltavex.mobile.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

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
}
