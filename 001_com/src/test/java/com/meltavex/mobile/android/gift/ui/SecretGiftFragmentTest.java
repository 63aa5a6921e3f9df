package com.meltavex.mobile.android.gift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Sending a gift from a profile (outside live rooms): the gift list, the right to send and the
 * coin balance come in one batch, gifts out of sale are left out, and a send the balance can't
 * pay (status 4) offers the recharge page instead of closing.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretGiftFragmentTest {
    private static final String GIFT = "{\"id\":%d,\"name\":\"%s\",\"status\":%d,\"limitType\":0,\"price\":10}";
    private LoginTestServer server;
    private final String secretKey = ServiceProvider.secretKey;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
        SettingManager.getInstance().setCostInfoDialogHidden(false);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsGiftsAndAnUnpaidSendOffersRecharge() throws Exception {
        String list = "{\"message\":\"Happy day\",\"privateGiftInfoList\":[" + String.format(GIFT, 1, "Rose", 1) + ","
                + String.format(GIFT, 2, "Gone", 0) + "," + String.format(GIFT, 3, "Cake", 1) + "]}";
        server = new LoginTestServer()
                .reply("/api/batch/run", "[" + list + ",{\"result\":1},{\"TokensAccountResponse\":{\"tokensAmount\":\"3.00\"}}]")
                .reply("/api/gift/sendPrivateGift", "{\"status\":4}");
        ServiceProvider.secretKey = "test-secret";
        SettingManager.getInstance().setCostInfoDialogHidden(true);
        SecretGiftFragment.openSecretGift(RuntimeEnvironment.getApplication(), 9L, "Ann", 1);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        TextView balance = host.findViewById(R.id.fragment_secret_gift_layout_recharge_count_tv);
        TextView tag = host.findViewById(R.id.fragment_secret_gift_layout_tag_tv);
        assertTrue(LoginTestServer.await(() -> "3".contentEquals(balance.getText())));
        // the first gift is chosen once the grid has laid out (300 ms on)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Rose", tag.getText().toString());
        assertTrue(find(host.getWindow().getDecorView(), "Cake") != null);
        assertTrue(find(host.getWindow().getDecorView(), "Gone") == null);
        assertEquals("Happy day", ((TextView) host.findViewById(R.id.fragment_secret_gift_layout_edit)).getHint().toString());

        host.findViewById(R.id.fragment_secret_gift_layout_send_btn).performClick();
        String toCharge = host.getString(R.string.live_giftmanager_tocharge);
        assertTrue(LoginTestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), toCharge) != null));
        assertTrue(server.paths.contains("/api/gift/sendPrivateGift"));
        assertTrue(!host.isFinishing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), toCharge).performClick();
        Intent recharge = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TokenMoneyRechargeActivity.class.getName(), recharge.getComponent().getClassName());
    }
}
