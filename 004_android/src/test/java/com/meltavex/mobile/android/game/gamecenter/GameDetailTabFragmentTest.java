package com.meltavex.mobile.android.game.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.GameCenterTestServer;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's detail page, opened by app id through its proxy: the server's detail fills the header;
 * its gift page lists the game's gifts and a claimed code shows in its row; a game taken off the
 * shelf (app_os 1) says so and its button no longer acts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTabFragmentTest {

    private final GameCenterTestServer server = new GameCenterTestServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DexLoadActivity openDetail(int appOs) throws Exception {
        server.json("client/getGameDetail", "{\"app_id\": 5000000001, \"app_name\": \"Tiles\", \"app_size\": \"12M\","
                + " \"app_friendcontent\": \"3 friends play\", \"app_package\": \"com.tiles\", \"app_os\": " + appOs + "}");
        TerminalIAcitvity caller = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        GameDetailTabFragmentProxy.openGameDetail(caller, 5000000001L, 3);
        final DexLoadActivity host = GameCenterTestServer.openNext(caller);
        GameCenterTestServer.waitFor(() -> text(host, R.id.game_detail_tab_name).length() > 0);
        return host;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(DexLoadActivity host, int id) {
        return text(host.getWindow().getDecorView(), id);
    }

    @Test
    public void detailThenGiftCodeClaimed() throws Exception {
        server.json("gift/getGameGiftList", "{\"app_game_package_list\": [{\"app_id\": 5000000001, \"package_id\": 31,"
                + " \"package_name\": \"Starter pack\", \"content\": \"100 coins\", \"code_count_by_user\": 0}]}")
                .json("gift/getGiftCode", "{\"package_id\": 31, \"code\": \" AB12-CD34 \", \"code_count\": 1}");
        DexLoadActivity detail = openDetail(2);
        assertEquals("3 friends play", text(detail, R.id.game_detail_tab_friend));
        assertEquals(View.GONE, detail.findViewById(R.id.game_detail_tab_status_tip).getVisibility());

        detail.findViewById(R.id.game_detail_tab_gift).performClick();
        final DexLoadActivity gifts = GameCenterTestServer.openNext(detail);
        final ListView list = (ListView) gifts.findViewById(R.id.game_more_list);
        GameCenterTestServer.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        final View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("Starter pack", text(row, R.id.gift_title));
        row.findViewById(R.id.receive).performClick();
        GameCenterTestServer.waitFor(() -> text(row, R.id.code_text).length() > 0);
        assertEquals("AB12-CD34", text(row, R.id.code_text));
        assertEquals("再次领取", text(row, R.id.receive));
    }

    @Test
    public void gameOffTheShelfCannotBeDownloaded() throws Exception {
        DexLoadActivity detail = openDetail(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.game_detail_tab_status_tip).getVisibility());
        TextView action = (TextView) detail.findViewById(R.id.game_detail_tab_action);
        assertEquals(detail.getString(R.string.bottom_offline), action.getText().toString());
        assertFalse(action.isClickable());
    }
}
