package com.meltavex.mobile.android.game.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.GameCenterTestServer;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game list opened through its proxy lists the server's games by name and description. */
@RunWith(RobolectricTestRunner.class)
public class GameListFragmentTest {

    private final GameCenterTestServer server = new GameCenterTestServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listShowsServerGames() throws Exception {
        server.start().json("client/getGameList", "{\"app_game_model_list\": ["
                + "{\"app_id\": 1, \"app_name\": \"Tiles\", \"app_description\": \"Match three\"}, {\"app_id\": 2, \"app_name\": \"Maze\"}]}");
        TerminalIAcitvity caller = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        GameListFragmentProxy.startGameList(caller, 0, 7L);
        DexLoadActivity host = GameCenterTestServer.openNext(caller);
        final ListView list = (ListView) host.findViewById(R.id.game_list);
        GameCenterTestServer.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        int first = list.getHeaderViewsCount();
        assertEquals("Tiles", ((TextView) list.getChildAt(first).findViewById(R.id.mini_game_title_text)).getText().toString());
        assertEquals("Match three", ((TextView) list.getChildAt(first).findViewById(R.id.mini_game_subtitle_text)).getText().toString());
        assertEquals("Maze", ((TextView) list.getChildAt(first + 1).findViewById(R.id.mini_game_title_text)).getText().toString());
    }
}
