package com.baidu.music;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.music.helper.ConfigurationHelper;
import com.baidu.music.manager.DownloadManager;
import com.baidu.music.model.AdTactics;
import com.baidu.music.model.Lyric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music library's settings file, its ad tactics reply, its lyric offset and its download
 * limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Test
    public void writingOneSettingKeepsTheOthers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationHelper config = ConfigurationHelper.getInstance(context);
        config.writeConfig("cache_size", "600");
        config.writeConfig("quality", "128");

        assertEquals("600", config.readConfig("cache_size"));
        assertEquals("128", config.readConfig("quality"));
    }

    @Test
    public void tacticsReplyWithoutResultObjectKeepsItsErrorCode() {
        AdTactics tactics = new AdTactics();
        tactics.parse("{\"error_code\":22001,\"result\":\"\"}");

        assertEquals("22001", tactics.mErrorCode);
        assertEquals(22001, tactics.getErrorCode());
    }

    @Test
    public void headerOffsetStaysWhenTheUserAdjustsTheTime() {
        Lyric lyric = new Lyric((Lyric.ParserHandler) null);
        lyric.init("[offset:500]\n[00:01.00]first line\n[00:02.00]second line\n");
        assertEquals(500, lyric.getOffset());

        lyric.adjustTime(100);

        assertEquals(600, lyric.getOffset());
    }

    @Test
    public void downloadLimitCanBeRaised() {
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());

        manager.setMaxDownloadingSize(8);
        manager.setMaxDownloadingSize(2);
    }
}
