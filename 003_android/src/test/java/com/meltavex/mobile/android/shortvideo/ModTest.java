package com.meltavex.mobile.android.shortvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meltavex.mobile.android.shortvideo.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The app reaches this plug-in by name through ModInterface.Loader; the settings' "clear cache"
 * command then empties the short-video cache folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class ModTest {

    @Test
    public void settingsClearCacheEmptiesShortVideoCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File piece = new File(StorageUtils.getStoragePath(app, "cache"), "piece_1.mp4");
        assertTrue(piece.createNewFile());

        ModInterface.Loader.getInstance().clearCache(app);
        ModInterface.Loader.reset();

        assertFalse(piece.exists());
    }
}
