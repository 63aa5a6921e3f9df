package com.meltavex.mobile.android.loginfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.UserPrivacyProtocolDialog;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older welcome page's account log-in against a local server: when the server wants a picture
 * code (10006), the code row shows; the password went out hashed, never as typed. A log-in intent
 * to the page already open shows its log-in form.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThatNeedsAPictureCodeShowsTheCodeRow() throws Exception {
        server = new LoginTestServer().reply("/api/client/login",
                "{\"error_code\":10006,\"error_msg\":\"http://img.test/code.jpg\"}");
        WelcomeActivity page = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View codeRow = page.findViewById(R.id.welcome_hot_spot_verify_layout);
        assertEquals(View.GONE, codeRow.getVisibility());

        ((CheckBox) page.findViewById(R.id.cb_welcome_agreement)).setChecked(true);
        ((EditText) page.findViewById(R.id.welcome_hot_spot_account_layout)).setText("13800000000");
        ((EditText) page.findViewById(R.id.welcome_hot_spot_password_edit)).setText("secret1");
        page.findViewById(R.id.welcome_hot_spot_login_button).performClick();
        assertTrue(LoginTestServer.await(() -> codeRow.getVisibility() == View.VISIBLE));
        assertTrue(server.paths.contains("/api/client/login"));
        assertEquals("13800000000", Variables.loginAccount);
        assertTrue(!"secret1".equals(Variables.loginPassword));
    }

    @Test
    public void aLogInIntentToTheOpenPageShowsTheLogInForm() throws Exception {
        server = new LoginTestServer();
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity page = controller.get();
        assertEquals(View.GONE, page.findViewById(R.id.welcome_hot_spot_login_main).getVisibility());

        // a page that needs the user logged in asks for the form, and to come back after
        LoginUtils.startLogin(page);
        controller.newIntent(Shadows.shadowOf(page).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.welcome_hot_spot_login_main).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.welcome_hot_spot_login_back_btn).getVisibility());
    }

    @Test
    public void onceThePrivacyTermsAreAgreedTheButtonsWork() throws Exception {
        server = new LoginTestServer();
        SettingManager.getInstance().setPrivacyProtocolAgreed(false);
        WelcomeActivity page = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UserPrivacyProtocolDialog && privacy.isShowing());
        privacy.findViewById(R.id.tv_dialog_user_privacy_protocol_confirm).performClick();

        EditText phone = (EditText) page.findViewById(R.id.telephone_number);
        phone.setText("138");
        page.findViewById(R.id.delete_icon).performClick();
        assertSame(privacy, ShadowDialog.getLatestDialog());
        assertEquals("", phone.getText().toString());
    }
}
