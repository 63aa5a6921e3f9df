package com.obvadex.renren.android.lib.base.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /** 删除文件; 是目录时连同其中内容一起删除 */
    public static boolean deleteFiles(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
