package com.meltavex.mobile.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenrenUrlParserTest {

    @Test
    public void parseSplitsSchemePathAndWellFormedParams() {
        RenrenUrlParser parser = new RenrenUrlParser(" app://profile/open?uid=42&bad&=2&empty=&uid=7 ");
        parser.parse();
        assertEquals("app", parser.getScheme());
        assertEquals("profile/open", parser.getPath());
        assertEquals(1, parser.getParams().size());
        assertEquals("7", parser.getParams().get("uid"));
    }

    @Test
    public void parseWithoutQueryLeavesParamsUnset() {
        RenrenUrlParser parser = new RenrenUrlParser("app://home");
        parser.parse();
        assertEquals("home", parser.getPath());
        assertNull(parser.getParams());
    }

    @Test
    public void chatLinkOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        RenrenUrlHandler.handleUrlAction(app, null, new RenrenUrlParser("app://chat?friId=7&userName=Ann"));

        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.meltavex.mobile.android.chat.ChatContentActivity", started.getComponent().getClassName());
    }
}
