package com.meltavex.mobile.android.game.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/**
 * The game center's home page, opened as the app opens it (its proxy, the plug-in host): the
 * batch answer fills the message bar and "my games" with the listed game that is installed; the
 * message bar opens the news list, whose rows show each message's date; the title bar's menu opens
 * the notification settings with the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterMainFragmentTest {

    private final GameCenterTestServer server = new GameCenterTestServer();
    private DexLoadActivity host;

    @Before
    public void openHome() throws Exception {
        server.start().json("batch/run", "[{\"more_url\": \"http://more.example/\"},"
                + "{\"app_message_list\": [{\"app_id\": 1, \"title\": \"Banner\"}]},"
                + "{\"count\": 2, \"app_message_list\": [{\"message_id\": 11, \"title\": \"News A\"}, {\"message_id\": 12, \"title\": \"News B\"}]},"
                + "{\"app_game_model_list\": [{\"app_id\": 1, \"app_name\": \"Tiles\", \"app_package\": \"com.tiles\"},"
                + " {\"app_id\": 2, \"app_name\": \"Maze\", \"app_package\": \"com.maze\"}]},"
                + "{\"code\": 1}]");
        PackageInfo tiles = new PackageInfo();
        tiles.packageName = "com.tiles";
        tiles.applicationInfo = new ApplicationInfo();
        tiles.applicationInfo.packageName = "com.tiles";
        tiles.applicationInfo.sourceDir = "/data/app/tiles.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tiles);

        TerminalIAcitvity caller = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        GameCenterMainFragmentProxy.openMainFragment(caller);
        host = GameCenterTestServer.openNext(caller);
        GameCenterTestServer.waitFor(() -> text(R.id.gamecenter_mygames_titlebar).length() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView list = null;
        for (int i = 0; view instanceof ViewGroup && list == null && i < ((ViewGroup) view).getChildCount(); i++) {
            list = listIn(((ViewGroup) view).getChildAt(i));
        }
        return list;
    }

    @Test
    public void homeShowsMessagesAndInstalledGames() {
        assertEquals("我的游戏(1)", text(R.id.gamecenter_mygames_titlebar));
        assertEquals("Tiles", text(R.id.gamecenter_my_game_item_title));
        assertTrue(text(R.id.gamecenter_message_contentText).startsWith("2"));
    }

    @Test
    public void emptyGameListEndsLoadingWithEmptyView() throws Exception {
        server.json("batch/run", "[{\"more_url\": \"http://more.example/\"}, {}, {}, {\"app_game_model_list\": []}, {\"code\": 1}]");
        TerminalIAcitvity caller = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        GameCenterMainFragmentProxy.openMainFragment(caller);
        DexLoadActivity empty = GameCenterTestServer.openNext(caller);
        final GameCenterMainFragment home = (GameCenterMainFragment) empty.getContainerManage().getTopFragment();
        GameCenterTestServer.waitFor(() -> !home.isProgressBarShowing());
        assertTrue(home.emptyView.isShowing());
    }

    @Test
    public void messageBarOpensNewsListWithDates() throws Exception {
        server.json("client/getGameMessageList", "{\"app_message_list\": ["
                + "{\"message_id\": 11, \"title\": \"News A\", \"icon\": \"http://img.example/a.png\", \"message_time\": 1400000000000}]}");
        host.findViewById(R.id.gamecenter_message_bar).performClick();
        GameCenterTestServer.waitFor(() -> host.findViewById(R.id.game_center_news_item_tv_time) != null);
        ListView list = (ListView) host.findViewById(R.id.news_list);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("News A", ((TextView) row.findViewById(R.id.game_center_news_item_tv_detail)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1400000000000L),
                ((TextView) row.findViewById(R.id.game_center_news_item_tv_time)).getText().toString());
    }

    @Test
    public void menuOpensNotificationSettings() throws Exception {
        server.json("client/getMessageState", "{\"app_block_message_list\": [{\"app_id\": 1, \"app_name\": \"Tiles\", \"block_state\": 0}]}");
        GameCenterMainFragment home = (GameCenterMainFragment) host.getContainerManage().getTopFragment();
        home.titleBarRightIcon.performClick();
        ListView items = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(null, 0, 0);
        GameCenterTestServer.waitFor(() -> host.findViewById(R.id.game_name_view) != null);
        assertEquals("Tiles", text(R.id.game_name_view));
    }
}
