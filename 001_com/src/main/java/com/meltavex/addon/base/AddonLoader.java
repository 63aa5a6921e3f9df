package com.meltavex.addon.base;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

/**
 * Loads add-on apks. An add-on shipped in the app's assets is copied to the private "addons"
 * directory first; one downloaded to the external files directory ("addons") is loaded from there.
 * The last loaded apk is kept as getAddonApk().
 */
public class AddonLoader {

    private static final String ADDON_DIR = "addons";
    private static final String DEX_DIR = "addon_dex";

    private final Context context;
    private AddonApk addonApk;

    public AddonLoader(Context context) {
        this.context = context;
    }

    public AddonApk getAddonApk() {
        return addonApk;
    }

    /** An add-on from the assets */
    public ClassLoader loadAddon(String apkName, ClassLoader parent) throws IOException {
        return createLoader(apkName, copyFromAssets(apkName), parent);
    }

    public ClassLoader createClassLoader(String apkName, ClassLoader parent) throws IOException {
        return loadAddon(apkName, parent);
    }

    /** An add-on downloaded to the external files directory */
    public ClassLoader loadAddonFromSdCard(String apkName, ClassLoader parent) throws IOException {
        File dir = context.getExternalFilesDir(ADDON_DIR);
        File apk = dir == null ? null : new File(dir, apkName);
        if (apk == null || !apk.isFile()) {
            throw new IOException("add-on not found: " + apkName);
        }
        return createLoader(apkName, apk, parent);
    }

    private ClassLoader createLoader(String apkName, File apk, ClassLoader parent) {
        addonApk = new AddonApk(apkName, apk.getAbsolutePath());
        File optimized = context.getDir(DEX_DIR, Context.MODE_PRIVATE);
        return new DexClassLoader(apk.getAbsolutePath(), optimized.getAbsolutePath(), null, parent);
    }

    private File copyFromAssets(String apkName) throws IOException {
        File target = new File(context.getDir(ADDON_DIR, Context.MODE_PRIVATE), apkName);
        InputStream in = context.getAssets().open(apkName);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }
}
