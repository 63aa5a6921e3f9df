package com.meltavex.mobile.android.game.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded game package "abc_.zip" is unpacked into "abc_", the old "abc" removed and "abc_"
 * renamed to "abc", everything inside the game's folder; an entry that points out of it is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class ZipTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // the games' root, where the unpacked game gets its .nomedia
        Variables.context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        new File("zzlevels91/one.lua").delete();
        new File("zzlevels91").delete();
        new File("zzsaves91").delete();
    }

    private static void zip(File file, String... entries) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String name : entries) {
            out.putNextEntry(new ZipEntry(name));
            if (!name.endsWith("/")) {
                out.write(("data of " + name).getBytes(StandardCharsets.UTF_8));
            }
            out.closeEntry();
        }
        out.close();
    }

    @Test
    public void packageReplacesOldGameFolderAndEscapingEntryIsRefused() throws Exception {
        File root = tmp.getRoot();
        File old = new File(root, "abc/old.lua");
        old.getParentFile().mkdirs();
        old.createNewFile();
        File pkg = new File(root, "abc_.zip");
        zip(pkg, "main.lua", "zzlevels91/one.lua", "zzsaves91/");

        new Zip(2048).extractAndCleanup(pkg.getPath());
        File game = new File(root, "abc");
        assertEquals("data of main.lua", new String(Files.readAllBytes(new File(game, "main.lua").toPath()), "UTF-8"));
        assertTrue(new File(game, "zzlevels91/one.lua").isFile());
        assertFalse(new File(game, "old.lua").exists());
        assertFalse(new File(root, "abc_").exists());
        // the package's folders belong to the game, not to the working directory
        assertTrue(new File(game, "zzsaves91").isDirectory());
        assertFalse(new File("zzlevels91").exists() || new File("zzsaves91").exists());

        File evil = new File(root, "evil_.zip");
        zip(evil, "../escaped.txt");
        try {
            new Zip(2048).extractAndCleanup(evil.getPath());
            fail("entry outside the game folder was written");
        } catch (IOException expected) {
        }
        assertFalse(new File(root, "escaped.txt").exists());
    }

    @Test
    public void oldGameFolderWithEmptySubfolderIsReplaced() throws Exception {
        File root = tmp.getRoot();
        new File(root, "abc/saves").mkdirs();
        new File(root, "abc/old.lua").createNewFile();
        File pkg = new File(root, "abc_.zip");
        zip(pkg, "main.lua");

        new Zip(2048).extractAndCleanup(pkg.getPath());
        assertTrue(new File(root, "abc/main.lua").isFile());
        assertFalse(new File(root, "abc_").exists());
    }
}
