package com.meltavex.mobile.android.live.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The VIP page as the profile opens it: the server's products are laid out two a row at their
 * discounted prices, the chosen one sets the pay button, and paying creates the order but, with
 * payment unavailable, never asks for the paid order nor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVipDialogTest {
    private static final String GOOD = "{\"id\":%d,\"productName\":\"p\",\"monthCount\":\"%s\",\"unitPrice\":\"%s\",\"suggest\":0,"
            + "\"isDiscount\":%s,\"discount\":\"0.8\",\"hasActivity\":false}";
    private LoginTestServer server;
    private final String secretKey = ServiceProvider.secretKey;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    @Test
    public void listsDiscountedProductsAndPayingStaysUnpaid() throws Exception {
        server = new LoginTestServer()
                .reply("/api/batch/run", "[{\"liveVipState\":1},{\"livevipProductList\":[" + String.format(GOOD, 1, "1", "30", "true")
                        + "," + String.format(GOOD, 2, "3", "80", "false") + "," + String.format(GOOD, 3, "12", "300", "false") + "]}]")
                .reply("/api/livevideo/createLiveVipOrder", "{\"liveVipOrderInfo\":{\"rrPayProductId\":5,\"productCount\":1,"
                        + "\"ticket\":\"t\",\"liveVipOrderId\":8}}");
        ServiceProvider.secretKey = "test-secret";
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVipService.openVipPage(profile, true, null, null);
        Dialog page = ShadowDialog.getLatestDialog();
        ViewGroup list = page.findViewById(R.id.vip_list_layout);
        assertTrue(LoginTestServer.await(() -> list.getChildCount() == 2));
        // the renewal of the first (discounted: 30 x 0.8) product is preselected
        assertEquals("立即续费24元", ((Button) page.findViewById(R.id.confirm_pay)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.live_vip_item_layout_two).getVisibility() != android.view.View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.live_vip_item_layout_two).performClick();
        assertEquals("立即续费80元", ((Button) page.findViewById(R.id.confirm_pay)).getText().toString());

        page.findViewById(R.id.pay_alipay_layout).performClick();
        // a tap a second after any earlier one (the pay button turns away taps within a second)
        Field lastClick = TokenMoneyUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.findViewById(R.id.confirm_pay).performClick();
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/livevideo/createLiveVipOrder")));
        Thread.sleep(300);
        LoginTestServer.await(() -> true);
        assertFalse(server.paths.contains("/api/livevideo/getLiveVipOrderInfo"));
        assertTrue(page.isShowing());
    }

    @Test
    public void productWithoutMonthCountIsListedWithoutMonthlyPrice() throws Exception {
        server = new LoginTestServer()
                .reply("/api/batch/run", "[{\"liveVipState\":1},{\"livevipProductList\":[" + String.format(GOOD, 1, "", "30", "false")
                        + "," + String.format(GOOD, 2, "3", "90", "false") + "]}]");
        ServiceProvider.secretKey = "test-secret";
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVipService.openVipPage(profile, true, null, null);
        Dialog page = ShadowDialog.getLatestDialog();
        ViewGroup list = page.findViewById(R.id.vip_list_layout);
        assertTrue(LoginTestServer.await(() -> list.getChildCount() == 1));
        View first = list.getChildAt(0).findViewById(R.id.live_vip_item_layout_one);
        View second = list.getChildAt(0).findViewById(R.id.live_vip_item_layout_two);
        assertEquals("30元/个月", ((TextView) first.findViewById(R.id.money)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.average_price).getVisibility());
        assertEquals("每月30元", ((TextView) second.findViewById(R.id.average_price)).getText().toString());
        assertEquals("立即续费30元", ((Button) page.findViewById(R.id.confirm_pay)).getText().toString());
    }
}
