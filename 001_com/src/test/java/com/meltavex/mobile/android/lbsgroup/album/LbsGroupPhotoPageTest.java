package com.meltavex.mobile.android.lbsgroup.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A group album's photo pager: the owner deletes the photo on screen from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupPhotoPageTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
        Variables.user_id = 0;
    }

    private static String photo(int id) {
        return "{\"photo_id\":" + id + ",\"album_id\":4,\"owner_id\":42,\"large_url\":\"http://img.test/" + id + ".jpg\"}";
    }

    @Test
    public void aDeletedPhotoLeavesThePagerWhileItLaysOut() throws Exception {
        Variables.user_id = 42L;
        server = new LoginTestServer().signIn()
                .reply("/api/photos/requestGroupPhotosByPhoto", "{\"size\":3,\"offset\":0,\"group_photo_list\":["
                        + photo(1) + "," + photo(2) + "," + photo(3) + "]}")
                .reply("/api/photos/deleteGroupPhoto", "{\"result\":1}");
        Application app = RuntimeEnvironment.getApplication();
        AlbumInfo opened = new AlbumInfo(9, 4);
        opened.photoId = 2;
        Intent intent = new Intent(app, LbsGroupPhotoNew.class);
        intent.putExtra("info", opened);
        final LbsGroupPhotoNew page = Robolectric.buildActivity(LbsGroupPhotoNew.class, intent).setup().get();
        assertTrue(LoginTestServer.await(() -> page.adapter.getCount() == 3 && page.viewPager.getCurrentItem() == 1));

        // the photo menu's "delete"
        page.menuHandler.sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        // the reply is in before the pager's next layout pass
        for (int i = 0; i < 100 && !server.paths.contains("/api/photos/deleteGroupPhoto"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
        page.viewPager.requestLayout();
        page.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertTrue(LoginTestServer.await(() -> page.adapter.getCount() == 2));
        assertEquals(3, page.photoList.get(page.viewPager.getCurrentItem()).photoId);
    }
}
