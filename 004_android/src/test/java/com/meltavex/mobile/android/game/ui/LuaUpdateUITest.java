package com.meltavex.mobile.android.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.GameCenterTestServer;
import com.meltavex.mobile.android.game.control.GameConfig;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A script game's first launch: the update page asks the server where the package is, the user
 * confirms, the package downloads (progress shown in percent, so it ends at 100% and the page moves
 * on to configuring) and is unpacked into the game's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaUpdateUITest {

    private final GameCenterTestServer server = new GameCenterTestServer();

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void packageDownloadsAndUnpacks() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("main.lua"));
        out.write(new byte[4000]);
        out.closeEntry();
        out.close();
        server.start().file("/tiles.zip", zip.toByteArray())
                .json("client/getGameDownloadInfo", "{\"app_id\": 5, \"app_newdownloadurl\": \"http://dl.example/tiles.zip\"}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        TerminalIAcitvity caller = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        GameBaseInfo game = new GameBaseInfo();
        game.name = "tiles";
        game.appId = 5;
        LuaUpdateUIProxy.launch(caller, game);
        final DexLoadActivity host = GameCenterTestServer.openNext(caller);
        GameCenterTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));

        final TextView status = (TextView) host.findViewById(R.id.loading_statu);
        GameCenterTestServer.waitFor(() -> status.getText().toString().startsWith("正在配置资源文件"));
        assertEquals(View.GONE, host.findViewById(R.id.loading_hint_layout).getVisibility());
        final File unpacked = new File(GameConfig.getGameDir("tiles"), "main.lua");
        GameCenterTestServer.waitFor(() -> unpacked.isFile());
        assertEquals(4000, unpacked.length());
    }
}
