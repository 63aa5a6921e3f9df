package com.meltavex.mobile.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The WeChat entry page as the app opens it (a share card's extras, or the sign-in screen's
 * is_third_login/login_type): WeChat's answer comes back as a new intent to the waiting page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RenrenApplication.class)
public class WXEntryActivityTest {

    @Before
    public void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.versionCode = 0x21020001;
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    @After
    public void signOut() {
        Variables.user_id = 0;
    }

    /** Opens the page with the extras, then hands it WeChat's answer to the request it sent. */
    private ActivityController<WXEntryActivity> openAndAnswer(Bundle extras) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        ActivityController<WXEntryActivity> page = Robolectric.buildActivity(WXEntryActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was sent to WeChat", answer);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        page.newIntent(answer);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void directShareToFriendIsAnsweredWithSuccess() {
        Bundle extras = new Bundle();
        extras.putString("title", "Trip");
        extras.putString("description", "Notes from the trip");
        extras.putString("type", "blog");
        extras.putLong("onwerid", 7L);
        extras.putLong("source_id", 5L);
        extras.putInt("share_type", 2);
        WXEntryActivity page = openAndAnswer(extras).get();
        assertEquals(page.getString(R.string.wx_errcode_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The panel closes 150 ms after a tap, so WeChat's answer opens a fresh page. */
    @Test
    public void panelShareAnswerOpensAFreshPageThatReportsSuccess() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", "Trip");
        extras.putString("type", "blog");
        extras.putLong("onwerid", 7L);
        extras.putLong("source_id", 5L);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        WXEntryActivity panel = Robolectric.buildActivity(WXEntryActivity.class, open).setup().get();
        panel.findViewById(R.id.share_wx_button).performClick();
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing was sent to WeChat", answer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(panel.isFinishing());

        WXEntryActivity fresh = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals(fresh.getString(R.string.wx_errcode_success), ShadowToast.getTextOfLatestToast());
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void signInAnswerReachesWeChatLogin() {
        Bundle extras = new Bundle();
        extras.putBoolean("is_third_login", true);
        extras.putInt("login_type", 2);
        WXEntryActivity page = openAndAnswer(extras).get();
        // the stand-in answers sign-in as refused
        assertEquals("登录被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** A photo whose privacy is not "everyone" goes to the Moments only from its owner. */
    @Test
    public void momentsShareOfPhotoFollowsItsPrivacy() throws Exception {
        Bundle photo = new Bundle();
        photo.putString("title", "");
        photo.putString("photo_tag", "lake");
        photo.putString("type", "photo");
        photo.putLong("onwerid", 7L);
        photo.putLong("source_id", 9L);
        photo.putInt("privacyLevel", 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(photo);

        WXEntryActivity stranger = Robolectric.buildActivity(WXEntryActivity.class, open).setup().get();
        stranger.findViewById(R.id.share_wx_pyq_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("由于隐私设置，无法分享该内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Variables.user_id = 7L;
        WXEntryActivity owner = Robolectric.buildActivity(WXEntryActivity.class, open).setup().get();
        owner.findViewById(R.id.share_wx_pyq_button).performClick();
        // the share waits for the share picture, which a loader thread sets (no img_url: the logo)
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the owner's photo was not sent to WeChat", answer);
    }
}
