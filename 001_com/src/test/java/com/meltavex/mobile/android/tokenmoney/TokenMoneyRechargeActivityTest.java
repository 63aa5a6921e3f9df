package com.meltavex.mobile.android.tokenmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenConsumeDetailsActivity;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenConsumeListActivity;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.obvadex.net.clients.CommonOkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The coin recharge page as the profile opens it: it lists the server's products and balance,
 * prices a typed amount within its bounds, and a bought product goes through the order and the
 * (unpaid) Alipay stand-in without reaching the paid details page.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenMoneyRechargeActivityTest {
    private static final String PRODUCT = "{\"id\":%d,\"unitPrice\":\"%s\",\"tokensCount\":\"%s\",\"activityInfo\":\"\","
            + "\"productName\":\"p\",\"createTime\":0,\"hasActivity\":false,\"isDiscount\":false}";
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private Field clientField;
    private Object realClient;

    @Before
    public void serverAnswers() throws Exception {
        final String products = "{\"errorCode\":0,\"data\":{\"customRechargeProduct\":" + String.format(PRODUCT, 9, "0.1", "0")
                + ",\"predefineProducts\":[" + String.format(PRODUCT, 3, "6.00", "60") + "," + String.format(PRODUCT, 4, "58.00", "580") + "]}}";
        clientField = CommonOkHttpClient.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        realClient = clientField.get(null);
        clientField.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            paths.add(path);
            String json = "{\"errorCode\":1,\"errorMsg\":\"\"}";
            if (path.endsWith("tokens/productList")) {
                json = products;
            } else if (path.endsWith("tokens/account")) {
                json = "{\"errorCode\":0,\"tokensAccountResponse\":{\"userId\":1,\"tokensAmount\":\"120\"}}";
            } else if (path.endsWith("tokens/billList")) {
                okio.Buffer body = new okio.Buffer();
                chain.request().body().writeTo(body);
                json = body.readUtf8().contains("\"type\":1") ? "{\"errorCode\":0,\"count\":2,\"infoList\":["
                        + "{\"bizDesc\":\"Recharge\",\"tokensAmount\":\"60\",\"transStatus\":\"done\",\"transTime\":\"2026-01-02\",\"transId\":\"T1\"},"
                        + "{\"bizDesc\":\"Recharge\",\"tokensAmount\":\"580\",\"transStatus\":\"done\",\"transTime\":\"2026-01-03\",\"transId\":\"T2\"}]}"
                        : "{\"errorCode\":0,\"count\":0,\"infoList\":[]}";
            } else if (path.endsWith("tokens/order")) {
                json = "{\"errorCode\":0,\"data\":{\"orderId\":77,\"thirdPayInfo\":{\"body\":\"order=77\"}}}";
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build());
    }

    @After
    public void restore() throws Exception {
        clientField.set(null, realClient);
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

    private static <T extends Activity> T openStarted(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listsProductsPricesInputAndAlipayStaysUnpaid() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TokenMoneyRechargeActivity.Companion.start(caller);
        TokenMoneyRechargeActivity page = openStarted(caller, TokenMoneyRechargeActivity.class);
        TextView buy = page.findViewById(R.id.tv_token_money_recharge);
        RecyclerView list = page.findViewById(R.id.h);
        assertTrue(LoginTestServer.await(() -> "120".contentEquals(((TextView) page.findViewById(R.id.t)).getText())));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("立即充值6.00元", buy.getText().toString());

        // a typed amount is priced at the custom rate (1 / 0.1) and held within 1..10000 yuan
        EditText amount = page.findViewById(R.id.b);
        amount.setText("58");
        assertEquals("580", ((TextView) page.findViewById(R.id.k)).getText().toString());
        assertEquals("立即充值58元", buy.getText().toString());
        amount.setText("20000");
        assertEquals("10000", amount.getText().toString());
        assertEquals("100000", ((TextView) page.findViewById(R.id.k)).getText().toString());

        // the second product, paid by Alipay: the stand-in answers unpaid
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_container).performClick();
        assertEquals("", amount.getText().toString());
        assertEquals("立即充值58.00元", buy.getText().toString());
        buy.performClick();
        DialogFragment methods = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TokenMoneyRechargeMethodDialog");
        assertEquals("支付金额：58.00元", ((TextView) methods.getView().findViewById(R.id.tv_dialog_token_money_recharge_method_amount)).getText().toString());
        // a tap a second after any earlier one (orders asked for within a second are turned away)
        Field lastClick = TokenMoneyUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        methods.getView().findViewById(R.id.tv_dialog_token_money_recharge_method_alipay).performClick();
        assertTrue(LoginTestServer.await(() -> ShadowToast.showedToast("充值失败")));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("tokens/order")));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void billsListTheRechargesAndOpenTheirDetails() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TokenMoneyRechargeActivity.Companion.start(caller);
        TokenMoneyRechargeActivity page = openStarted(caller, TokenMoneyRechargeActivity.class);
        // the title bar's right-hand "账单"
        find(page.getWindow().getDecorView(), "账单").performClick();
        TokenConsumeListActivity bills = openStarted(page, TokenConsumeListActivity.class);
        assertTrue(LoginTestServer.await(() -> {
            RecyclerView list = bills.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }));
        ShadowLooper.idleMainLooper();
        RecyclerView list = bills.findViewById(R.id.recycler_view);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("580果", ((TextView) row.findViewById(R.id.tv_tokens_amount)).getText().toString());
        row.performClick();
        TokenConsumeDetailsActivity details = openStarted(bills, TokenConsumeDetailsActivity.class);
        assertEquals("充值个数", ((TextView) details.findViewById(R.id.tv_token_consume_details_count_title)).getText().toString());
        assertEquals("T2", ((TextView) details.findViewById(R.id.tv_token_consume_details_trans_id)).getText().toString());
    }
}
