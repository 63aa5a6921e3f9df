package com.meltavex.mobile.android.loginfree;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Forgotten password's new-password page, as the code page opens it: a password shorter than
 * eight characters shows the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordStep3FragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShortPasswordShowsTheTip() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("telephone", "13800000000");
        bundle.putString("code", "123456");
        TerminalIAcitvity.show(app, ForgetPasswordStep3Fragment.class, bundle);
        TerminalIAcitvity page = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertEquals(View.GONE, page.findViewById(R.id.forget_password_tip).getVisibility());

        ((EditText) page.findViewById(R.id.planb_login_from_publish_input_password_edt1)).setText("short");
        ((EditText) page.findViewById(R.id.planb_login_from_publish_input_password_edt)).setText("short");
        page.findViewById(R.id.planb_login_from_publish_login_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.forget_password_tip).getVisibility());
    }
}
