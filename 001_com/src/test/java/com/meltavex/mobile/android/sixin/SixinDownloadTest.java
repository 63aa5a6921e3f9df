package com.meltavex.mobile.android.sixin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.meltavex.mobile.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Field;

/**
 * The companion app's download, as the "download started" notice starts it: its OK button hands
 * the apk's address to the platform download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SixinDownloadTest {

    @After
    public void tearDown() throws Exception {
        Field instance = SixinUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SixinUtils.appContext = null;
    }

    @Test
    public void downloadNoticeOkFetchesTheApkOverHttps() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SixinDialogActivity.show(caller, R.string.download_initiated, R.string.is_inactive, R.string.deal, 0, 2);
        SixinDialogActivity notice = Robolectric.buildActivity(SixinDialogActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        notice.findViewById(R.id.ok_btn).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https", shadowOf(downloads.getRequest(0)).getUri().getScheme());
    }
}
