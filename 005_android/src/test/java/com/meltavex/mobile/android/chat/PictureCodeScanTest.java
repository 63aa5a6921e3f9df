package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.meltavex.mobile.net.NetConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;
import java.util.ArrayList;

/**
 * 识别二维码 in the picture viewers: a picture holding a profile's QR code (made with ZXing) opens
 * that profile through the barcode plug-in, as the scanner does, from the chat's picture viewer and
 * from the photo viewer; a picture without a code gets the scanner's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCodeScanTest {

    private HttpServer server;
    private final String secretKey = ServiceProvider.secretKey;

    public static class Caller extends BaseActivity {
    }

    /** Runs the main looper until the check holds (loads and replies come back on other threads). */
    private static boolean await(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (check.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Before
    public void usePlugin() throws Exception {
        // the photo viewer's once-a-second start guard is static, kept from other tests
        Field lastStart = RenrenPhotoActivity.class.getDeclaredField("lastStartTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // the plug-in's classes, as QrCodeUtil finds a loaded plug-in
        DexLoadActivity.classLoaderCache.put(AddonConstants.Barcode.class.getName(), getClass().getClassLoader());
    }

    @After
    public void forgetPlugin() {
        DexLoadActivity.classLoaderCache.remove(AddonConstants.Barcode.class.getName());
        if (server != null) {
            NetConfig.setServerAddress(null);
            ServiceProvider.secretKey = secretKey;
            server.stop(0);
        }
    }

    private static File picture(String name, String code) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** the first page the app opens after the scan is the profile of the code's uid */
    private static void assertProfileOpens(long uid) throws Exception {
        Intent profile = null;
        for (int i = 0; i < 250 && profile == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.hasExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT)) {
                profile = started;
            }
        }
        assertEquals(ProfileFragment2016.class.getName(), profile.getStringExtra(TerminalIAcitvity.KEY_SHOW_FRAGMENT));
        assertEquals(uid, profile.getBundleExtra(TerminalIAcitvity.KEY_FRAGMENT_ARGS).getLong("uid"));
    }

    private static AdapterView findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the viewer's "more", then its first item, 识别二维码 */
    private static void scanShownPage(ChatImageViewActivity viewer) {
        viewer.rightButton.performClick();
        AdapterView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(viewer.getString(R.string.identify_barcode), menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
    }

    @Test
    public void chatViewerOpensTheProfileOfTheCodeAndRefusesAPictureWithout() throws Exception {
        ArrayList<Bundle> images = new ArrayList<Bundle>();
        File[] files = {picture("code.png", "http://mt.app.example/qr/profile/12345"), picture("plain.png", null)};
        for (File file : files) {
            Bundle image = new Bundle();
            image.putString("small_url", "http://img.test/s.jpg");
            image.putString("large_url", "http://img.test/l.jpg");
            image.putString("local_url", file.getPath());
            images.add(image);
        }
        Activity chat = Robolectric.buildActivity(Caller.class).setup().get();
        ChatImageViewActivity.show((BaseActivity) chat, (ChatMessageModel) null, images, 0, null);
        ChatImageViewActivity viewer = Robolectric.buildActivity(ChatImageViewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        final ChatImageViewActivity.ViewPagerAdapter pages = (ChatImageViewActivity.ViewPagerAdapter) pager.getAdapter();
        assertTrue(await(() -> pages.getCurrentBitmap() != null));
        scanShownPage(viewer);
        assertProfileOpens(12345L);

        pager.setCurrentItem(1);
        assertTrue(await(() -> pages.getCurrentBitmap() != null
                && pages.getPrimaryView() == pager.getChildAt(1)));
        scanShownPage(viewer);
        final String refused = viewer.getString(R.string.result_failed_why);
        assertTrue(await(() -> ShadowToast.showedToast(refused)));
    }

    @Test
    public void photoViewerOpensTheProfileOfTheCode() throws Exception {
        // the app's server, answering the viewer's photo list as the net layer reads it (gzipped)
        final byte[] list = ("{\"index\":1,\"count\":1,\"album_id\":9,\"album_name\":\"Trip\","
                + "\"photo_list\":[{\"id\":11,\"img_large\":\"http://img.test/11.jpg\"}]}").getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/photos/getPhotoListByPid", (HttpExchange exchange) -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(body);
            gzip.write(list);
            gzip.close();
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        NetConfig.setServerAddress("http://localhost:" + server.getAddress().getPort());
        ServiceProvider.secretKey = "test-secret";
        // the photo as the viewer keeps it once downloaded
        File cached = RecyclingUtils.getCacheFile(RuntimeEnvironment.getApplication(), "http://img.test/11.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(picture("code11.png", "http://mt.app.example/qr/profile/678").renameTo(cached));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenrenPhotoActivity.launchAlbumPhoto(caller, 7L, "Ann", 9L, "Trip", 11L, 0, null);
        final RenrenPhotoActivity viewer = Robolectric.buildActivity(RenrenPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.renren_photo_view_pager);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));

        // the menu's 识别二维码 hands action 11 to the viewer's menu handler
        Field menu = RenrenPhotoActivity.class.getDeclaredField("menuHandler");
        menu.setAccessible(true);
        ((Handler) menu.get(viewer)).sendEmptyMessage(11);
        assertProfileOpens(678L);
    }
}
