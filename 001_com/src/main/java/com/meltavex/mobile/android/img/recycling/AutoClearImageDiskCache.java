package com.meltavex.mobile.android.img.recycling;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片磁盘缓存超过上限时，从最久没改过的文件删起，删到上限的一半
 */
public class AutoClearImageDiskCache {

    private static final long MAX_SIZE = 100L * 1024 * 1024;

    private static AutoClearImageDiskCache instance;

    public static synchronized AutoClearImageDiskCache getInstance() {
        if (instance == null) {
            instance = new AutoClearImageDiskCache();
        }
        return instance;
    }

    public void clearIfNeeded() {
        File dir = RecyclingUtils.getCacheDir(RenrenApplication.getContext());
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= MAX_SIZE) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= MAX_SIZE / 2) {
                break;
            }
            long length = f.length();
            if (f.isFile() && f.delete()) {
                total -= length;
            }
        }
    }
}
