package com.meltavex.mobile.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayCenterActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.ApplyAccompanyPlayActivity;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.setting.alipay.BindAlipayFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The ID-card page as a user who is no partner yet reaches it: the accompany-play centre sends them
 * to apply, the server asks for real-name binding (35005), and the binding page's button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindIDCardFragmentTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void applyingWithoutRealNameOpensTheIdCardPage() throws Exception {
        server = new LoginTestServer().signIn()
                .reply("/api/partner/isPartner", "{\"isPartner\":0}")
                .reply("/api/livevideo/livevideoVerifyUser", "{\"error_code\":35005,\"error_msg\":\"\"}");
        Robolectric.buildActivity(AccompanyPlayCenterActivity.class).setup();
        final ApplyAccompanyPlayActivity[] apply = new ApplyAccompanyPlayActivity[1];
        assertTrue(LoginTestServer.await(() -> (apply[0] = LoginTestServer.openStarted(ApplyAccompanyPlayActivity.class)) != null));
        ((CheckBox) apply[0].findViewById(R.id.cb_checkd_protocol)).setChecked(true);
        apply[0].findViewById(R.id.iv_apply_accompany_play_not_bg).performClick();
        final TerminalIAcitvity[] bindAlipay = new TerminalIAcitvity[1];
        assertTrue(LoginTestServer.await(() -> (bindAlipay[0] = LoginTestServer.openStarted(TerminalIAcitvity.class)) != null));

        bindAlipay[0].findViewById(R.id.bind_id_card_button).performClick();
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertNotNull(host);
        ShadowLooper.idleMainLooper();
        assertEquals(BindIDCardFragment.class, host.getContainerManage().getCurrentFragment().getClass());
        View photo = host.findViewById(R.id.bid_card_photo_layout);
        assertTrue(photo.isLaidOut());
        int width = (Variables.screenWidthForPortrait - Methods.dipToPx(60)) / 2;
        assertEquals(width, photo.getWidth());
        assertEquals(width, host.findViewById(R.id.bid_card_diy_home_zhuitongkuan_intro).getLayoutParams().width);
        assertEquals(View.VISIBLE, host.findViewById(R.id.commit_btn).getVisibility());
    }

    @Test
    public void openingTheAlipayPageAsksForTheSignAndReportsTheAuthorisation() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/user/bindAlipay_GetSign", "{\"sign\":\"s1\"}");
        BindAlipayFragment.startBindAlipay(RuntimeEnvironment.getApplication(), true, false);
        LoginTestServer.openStarted(TerminalIAcitvity.class);
        // the stand-in authorisation answers "not signed in": the page shows it and stops loading
        assertTrue(LoginTestServer.await(() -> "not signed in".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.paths.contains("/api/user/bindAlipay_GetSign"));
    }

    @Test
    public void aClearedPhotoIsNotRestoredOnTheNextVisit() throws Exception {
        server = new LoginTestServer().signIn();
        File photo = File.createTempFile("idcard", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        SettingManager.getInstance().setIdCardDraft("{\"photo\":\"" + photo.getAbsolutePath() + "\"}");
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), BindIDCardFragment.class, new Bundle());
        ActivityController<TerminalIAcitvity> page = Robolectric.buildActivity(TerminalIAcitvity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View clear = page.get().findViewById(R.id.clear_photo_btn);
        assertTrue(LoginTestServer.await(() -> clear.getVisibility() == View.VISIBLE));

        clear.performClick();
        page.destroy();
        assertFalse(SettingManager.getInstance().getIdCardDraft().contains(photo.getName()));
    }
}
