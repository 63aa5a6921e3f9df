package com.meltavex.mobile.android.img.recycling;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片地址的写法与磁盘缓存的位置
 */
public class RecyclingUtils {

    /**
     * 地址前缀："http://"、"https://"、"file://"、"drawable://"(资源id)、"assets://"、"content://"
     */
    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"),
        UNKNOWN("");

        private final String scheme;
        private final String prefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.prefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && s.belongsTo(uri)) {
                        return s;
                    }
                }
                if (uri.startsWith("/")) {
                    return FILE;
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            return uri.toLowerCase().startsWith(prefix);
        }

        public String wrap(String path) {
            return prefix + path;
        }

        public String crop(String uri) {
            if (!belongsTo(uri)) {
                return uri;
            }
            return uri.substring(prefix.length());
        }
    }

    public static class ImageLoadException extends IOException {
        /** 图片数据无法解码 */
        public static final int DECODE_ERROR = 1;

        private int errorCode;

        public ImageLoadException(String message) {
            super(message);
        }

        public ImageLoadException(String message, int errorCode) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private static File cacheRoot;

    public static void setCacheDir(File dir) {
        cacheRoot = dir;
    }

    public static File getCacheDir(Context context) {
        if (cacheRoot == null && context != null) {
            cacheRoot = new File(context.getCacheDir(), "images");
        }
        if (cacheRoot != null && !cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
        return cacheRoot;
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        } catch (IOException e) {
            return String.valueOf(text.hashCode());
        }
    }

    /** 内存缓存键：地址加尺寸等参数 */
    public static String getCacheKey(String uri, LoadOptions options) {
        return options == null ? uri : uri + options.keySuffix();
    }

    public static String buildRequestKey(String uri, LoadOptions options) {
        return getCacheKey(uri, options);
    }

    /** 网络图片在磁盘缓存里的文件 */
    public static File getCacheFile(Context context, String url) {
        File dir = getCacheDir(context);
        return dir == null ? null : new File(dir, md5(url));
    }

    public static String getFileCachePath(String url) {
        File file = getCacheFile(com.meltavex.mobile.android.base.RenrenApplication.getContext(), url);
        return file == null ? null : file.getAbsolutePath();
    }

    public static boolean isImageCached(String url) {
        String path = getFileCachePath(url);
        return path != null && new File(path).exists();
    }

    /** 资源id的字符串形式，再用Scheme.DRAWABLE.wrap成地址 */
    public static String resIdToString(int resId) {
        return String.valueOf(resId);
    }

    public static String toResourcePath(int resId) {
        return resIdToString(resId);
    }

    public static String resourceIdToString(int resId) {
        return resIdToString(resId);
    }

    public static String getDrawableName(int resId) {
        return resIdToString(resId);
    }

    public static String getResourcePath(int resId) {
        return resIdToString(resId);
    }

    public static String toResString(int resId) {
        return resIdToString(resId);
    }

    /** 地址路径的扩展名(含"."), 取不到时为".jpg" */
    public static String getFileSuffix(String url) {
        if (url != null) {
            String path = Uri.parse(url).getPath();
            if (path != null) {
                int slash = path.lastIndexOf('/');
                int dot = path.lastIndexOf('.');
                if (dot > slash && dot < path.length() - 1 && path.length() - dot <= 6) {
                    return path.substring(dot);
                }
            }
        }
        return ".jpg";
    }

    public static Uri resourceIdToUri(int resId) {
        return Uri.parse(Scheme.DRAWABLE.wrap(resIdToString(resId)));
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** 内存缓存的容量：最大堆内存的 fraction，单位 KB */
    public static int getMemoryCacheSize(float fraction) {
        return Math.max(1, Math.round(fraction * Runtime.getRuntime().maxMemory() / 1024f));
    }

    /**
     * 把本地图片文件放进url的磁盘缓存，之后按url加载时不必再下载。失败返回false
     */
    public static boolean copyCacheToUrl(String localPath, String url) {
        if (localPath == null || url == null) {
            return false;
        }
        File src = new File(localPath);
        String destPath = getFileCachePath(url);
        if (!src.isFile() || destPath == null) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 把url对应的缓存图片存到path；没有缓存时把bitmap按JPEG存进去。都不成时返回null
     */
    public static File saveImageToFile(String url, String path, boolean overwrite, android.graphics.Bitmap bitmap) {
        File saved = copyCachedFile(url, path, overwrite, null);
        if (saved != null || bitmap == null || path == null) {
            return saved;
        }
        File dest = new File(path);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 把已缓存的网络图片(或本地文件)复制到destPath；目标已存在且overwrite为false时不复制。
     * 没有缓存或复制失败返回null。context为null时用应用的Context
     */
    public static File copyCachedFile(String url, String destPath, boolean overwrite, Context context) {
        if (url == null || destPath == null) {
            return null;
        }
        File src;
        if (Scheme.ofUri(url) == Scheme.FILE) {
            src = new File(url.startsWith("/") ? url : Scheme.FILE.crop(url));
        } else {
            src = getCacheFile(context != null ? context
                    : com.meltavex.mobile.android.base.RenrenApplication.getContext(), url);
        }
        if (src == null || !src.exists()) {
            return null;
        }
        File dest = new File(destPath);
        if (dest.exists() && !overwrite) {
            return dest;
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return dest;
        } catch (IOException e) {
            dest.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
