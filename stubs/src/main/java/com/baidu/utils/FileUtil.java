// Stand-in for a missing part of the Baidu music SDK (com.baidu.utils): file and folder helpers for
// the SDK's caches and downloads.
package com.baidu.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileUtil {
    private FileUtil() {
    }

    /** Whether the folder exists (made when missing). */
    public static boolean checkDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createNewDirectory(String path) {
        return checkDir(path);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return !f.exists() || f.delete();
    }

    /** The extension of a file name or URL with its dot (".lrc"), or "" when there is none. */
    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot) : "";
    }

    /** The name with the characters that file systems refuse replaced by "_". */
    public static String filterFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
    }

    /** Writes the stream to the file; returns the path, or null when there is no stream or writing fails. */
    public static String writeToFile(InputStream in, String path) {
        if (in == null || path == null) {
            return null;
        }
        File target = new File(path);
        if (target.getParentFile() != null) {
            checkDir(target.getParent());
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return path;
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }

    /** The bytes of all files below the folder. */
    public static long getDirLength(String path) {
        return length(new File(path));
    }

    private static long length(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                sum += length(c);
            }
        }
        return sum;
    }

    /** Deletes the folder's oldest files until at least the given bytes are freed; returns how many. */
    public static int removeOldFiles(String path, long bytes) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return 0;
        }
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = 0;
        long freed = 0;
        for (File f : files) {
            if (freed >= bytes) {
                break;
            }
            if (f.isFile()) {
                long len = f.length();
                if (f.delete()) {
                    freed += len;
                    count++;
                }
            }
        }
        return count;
    }

    /** Deletes the files ending with the suffix in each of the folders. */
    public static void clearFiles(List<String> dirs, String suffix) {
        if (dirs == null) {
            return;
        }
        for (String d : dirs) {
            File[] files = d == null ? null : new File(d).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(suffix)) {
                    f.delete();
                }
            }
        }
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static void clearDir(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                clearDir(c.getPath());
            }
            c.delete();
        }
    }
}
