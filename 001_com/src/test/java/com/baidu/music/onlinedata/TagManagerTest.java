package com.baidu.music.onlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.music.model.BaseObject;
import com.baidu.music.player.OnlinePlayer;
import com.baidu.music.util.NetworkUtil;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.net.NetConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading a tag's songs. The music library asks its own host, so the phone is put on Unicom's WAP
 * network, whose proxy setting sends the library's requests to the local server. The player's
 * native engine isn't loaded: its wrapper starts empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TagManagerTest.ShadowOnlinePlayer.class)
public class TagManagerTest {
    @Implements(value = OnlinePlayer.class, isInAndroidSdk = false)
    public static class ShadowOnlinePlayer {
        @Implementation
        protected void __constructor__(Context context, Looper looper) {
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;

    @After
    public void tearDown() {
        System.clearProperty("unicom.wap.proxy");
        PlayinglistManager.mPlayer = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tagWithNoSongsReportsAnError() throws Exception {
        server = new LoginTestServer().handle("/rest/2.0/music/tag/songlist", exchange -> {
            byte[] body = "{\"error_code\":22000,\"songlist\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wap).setExtraInfo("3gwap");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        System.setProperty("unicom.wap.proxy", NetConfig.getServerAddress().substring("http://".length()));
        // the library never reaches its real host: the proxy is the local server
        assertEquals("localhost", NetworkUtil.getUnicomProxy(app).getHostName());
        List<Integer> errors = new ArrayList<Integer>();
        TagManager tags = TagManager.getTagManagerInstance(app);
        tags.initPlayer(app);
        tags.setPlayListListener(new PlayinglistManager.OnPlayListListener() {
            public void onPlayError(int errorCode) {
                errors.add(errorCode);
            }
            public int onGetPlayMode() {
                return 0;
            }
            public void onPlayListEnd() {
            }
            public void onPlayerPrepared() {
            }
            public void onPlaySate(int state) {
            }
            public void onSeekComplete(boolean isSucces, int position) {
            }
            public void onPlayListChanged() {
            }
            public void onPlayInfoChanged() {
            }
        });

        tags.loadTag("pop");

        assertTrue(LoginTestServer.await(() -> !errors.isEmpty()));
        assertEquals(BaseObject.OK, (int) errors.get(0));
    }
}
