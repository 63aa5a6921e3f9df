package com.meltavex.mobile.android.ui.emotion.privacyimage;

import java.io.File;

/**
 * 涂鸦图片的保存目录
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * base 下名为 name 的目录（name 为空时就是 base），不存在时创建；返回的路径以 "/" 结尾
     */
    public String getDirPath(String base, String name) {
        String path = base;
        if (name != null && name.length() > 0) {
            path = base + File.separator + name;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** 删除文件；返回删除后文件是否已不存在 */
    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
