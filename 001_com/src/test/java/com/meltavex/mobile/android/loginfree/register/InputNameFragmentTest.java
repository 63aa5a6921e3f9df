package com.meltavex.mobile.android.loginfree.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up's name page, opened as the verify-code page opens it: the host shows the page from the
 * resource numbers its code names, and "next" with no name asks for one instead of sending it.
 */
@RunWith(RobolectricTestRunner.class)
public class InputNameFragmentTest {

    @Test
    public void nextWithoutNameAsksForOne() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("is_allow_upload_contact", 0).commit();
        new BaseRegisterFragment$Builder(app, InputNameFragment.class).start();
        Intent open = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TerminalIAcitvity.class.getName(), open.getComponent().getClassName());

        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        EditText name = (EditText) host.findViewById(2131428586);
        Button next = (Button) host.findViewById(2131428587);
        assertNotNull(name);
        name.setText("   ");
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(app.getString(2131100342)));
        assertTrue(ShadowToast.showedToast("Please enter your name"));
    }
}
