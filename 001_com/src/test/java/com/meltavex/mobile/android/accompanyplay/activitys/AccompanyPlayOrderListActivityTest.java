package com.meltavex.mobile.android.accompanyplay.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.view.ScrollOverListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order list pages through the user's orders: tapping the footer loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyPlayOrderListActivityTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void emptyNextPageEndsTheFooterLoading() throws Exception {
        server = new LoginTestServer().signIn()
                .reply("/api/partner/isPartner", "{\"isPartner\":0}")
                .reply("/api/partner/getOrderList", "{\"OrderList\":[{\"orderId\":\"77\",\"status\":4,"
                        + "\"name\":\"Ann\",\"priceTypeName\":\"局\",\"payCount\":1,\"partnerSkillName\":\"Chess\",\"orderCreateTime\":1500000000}]}");
        AccompanyPlayOrderListActivity page = Robolectric.buildActivity(AccompanyPlayOrderListActivity.class).setup().get();
        ScrollOverListView list = page.findViewById(R.id.lv_accompany_play_order_list);
        // the first page, and any page the list asks for when its end shows, are answered
        assertTrue(LoginTestServer.await(() -> page.accompanyPlayOrderListAdapter.getCount() > 0 && !list.isLoadingMore));
        server.reply("/api/partner/getOrderList", "{\"OrderList\":[]}");
        int rows = page.accompanyPlayOrderListAdapter.getCount();
        int requests = server.sent.size();
        ViewGroup footer = (ViewGroup) list.getFooterViewList().get(0);
        TextView footerText = (TextView) footer.getChildAt(1);

        footer.performClick();

        assertEquals("正在加载...", footerText.getText().toString());
        assertTrue(LoginTestServer.await(() -> server.sent.size() > requests));
        assertFalse(server.sent.get(requests), server.sent.get(requests).contains("offset=0"));
        assertTrue(LoginTestServer.await(() -> !list.isLoadingMore && "加载更多".equals(footerText.getText().toString())));
        assertEquals(rows, page.accompanyPlayOrderListAdapter.getCount());
    }
}
