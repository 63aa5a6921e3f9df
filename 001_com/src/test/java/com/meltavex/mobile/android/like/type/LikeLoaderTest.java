package com.meltavex.mobile.android.like.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.mobile.android.chat.DownloadBackgroundManager;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.NetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Like images fetched into the like cache: a like counts as loaded once its picture is saved. */
@RunWith(RobolectricTestRunner.class)
public class LikeLoaderTest {
    private LoginTestServer server;

    @Before
    public void setUp() throws Exception {
        Variables.user_id = 42;
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new LoginTestServer().handle("/like/ok.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        new File(LikeLoader.cacheDir).mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Like like(int type, String picture) {
        Like like = new Like();
        like.type = type;
        like.picUrl = NetConfig.getServerAddress() + picture;
        return like;
    }

    @Test
    public void aLikeWhosePictureArrivesIsLoadedFromTheSavedFile() throws Exception {
        final Like like = like(9101, "/like/ok.png");
        List<Like> likes = new ArrayList<>();
        likes.add(like);

        LikeLoader.loadAll(likes);

        assertTrue(LoginTestServer.await(() -> like.status == LoadStatus.LOADED));
        assertTrue(new File(like.localPath).length() > 0);
        assertTrue(LikePkgManager.getCommonLikes().contains(like));
    }

    @Test
    public void aLikeWhosePictureIsMissingIsNotLoaded() throws Exception {
        final Like like = like(9102, "/like/missing.png");
        List<Like> likes = new ArrayList<>();
        likes.add(like);
        final DownloadBackgroundBaseInfo info = new DownloadBackgroundBaseInfo();
        info.filePath = LikeLoader.cacheDir + File.separator + "#9102.png";

        LikeLoader.loadAll(likes);

        assertTrue(LoginTestServer.await(() -> server.paths.contains("/like/missing.png")));
        assertTrue(LoginTestServer.await(() -> !DownloadBackgroundManager.getInstance().isDownloading(info)));
        assertEquals(LoadStatus.UNLOADED, like.status);
        assertFalse(LikePkgManager.getCommonLikes().contains(like));
    }

    @Test
    public void aPackageWhosePicturesArriveIsFullyLoaded() throws Exception {
        final LikePkg pkg = new LikePkg();
        pkg.pkgId = 9100;
        pkg.likes.add(like(9103, "/like/ok.png"));

        LikeLoader.loadPkg(pkg);

        assertTrue(LoginTestServer.await(() -> pkg.getLoadPercent() == 100));
        assertEquals(LoadStatus.LOADED, pkg.likes.get(0).status);
    }
}
