/*
 * Manages the on-disk sticker cache. Each sticker lives in a directory under the sticker root,
 * named by the MD5 of its URL or asset name, and holds a JSON file called config plus the media it
 * names. The unzip routines extract an archive from a file or a stream into such a directory.
 * parseConfig reads config into a DyStickerConfig with media paths resolved against the directory.
 * parseParam reads the same keys into a DyStickersParam, taking the directory from a zip path.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.networkdetection.Utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DyStickerUtil {

    /**
     * The subdirectory name passed to Methods.getDirPath to form the cache root.
     */
    private static String stickerDirName = "DyStickers";

    /**
     * The asset looked up is name plus ".zip"; if it cannot be opened, the error is printed and
     * null is returned.
     */
    private static InputStream openZipAsset(Context context, String name) {
        InputStream zipStream = null;
        try {
            zipStream = context.getAssets().open(name + ".zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipStream;
    }

    private static String getStickerRoot() {
        return Methods.getDirPath(stickerDirName);
    }

    /**
     * A missing file returns false; otherwise the result comes from unzipStream.
     */
    public static boolean unzipFile(String zipFilePath, String destDir) {
        try {
            return unzipStream(new FileInputStream(zipFilePath), destDir);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false only when reading the archive itself fails. A failure on a single entry is
     * printed and skipped, so true can come back with some files missing.
     */
    public static boolean unzipStream(InputStream fi, String path) {
        try {
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fi));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                // ZipEntry's string form is its name, so a name ending in "/" marks a directory.
                // For example, "anim/" is created as a folder, while "anim/a.png" is written as a
                // file.
                if ((ze + "").lastIndexOf("/") != (ze + "").length() - 1) {
                    try {
                        byte data[] = new byte[4096];
                        String name = ze.getName();
                        File unzipFile = new File(path + "/" + name);
                        // skip entries that would land outside the target directory
                        if (!unzipFile.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // Parents are created on demand because a file entry may come before, or
                        // without, its directory entry.
                        File parent = new File(unzipFile.getParent());
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        FileOutputStream out = new FileOutputStream(unzipFile);
                        BufferedOutputStream Bout = new BufferedOutputStream(out, 4096);
                        int b;
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, so only this entry's bytes are copied.
                        while ((b = zin.read(data, 0, 4096)) != -1) {
                            Bout.write(data, 0, b);
                        }
                        Bout.flush();
                        Bout.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String name = ze.getName();
                        File unzipFile = new File(path + "/" + name);
                        // skip entries that would land outside the target directory
                        if (!unzipFile.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (!unzipFile.exists()) {
                            unzipFile.mkdirs();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            zin.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unpacks a sticker zip bundled in the assets if it is not cached yet and parses its config.
     */
    private static DyStickerConfig loadConfigFromAssets(String name) {
        try {
            // The cache check tests only that the directory exists, so an earlier partial
            // extraction is treated as cached and is not unzipped again.
            if (!isCachedKey(Md5.toMD5(name))) {
                InputStream res = openZipAsset(RenrenApplication.getContext(), name);
                String targetDir = resolveCachePath(Md5.toMD5(name));

                // The unzip result is ignored; if nothing usable was extracted, parseConfig below
                // returns null.
                unzipStream(res, targetDir);
            }
            return parseConfig(resolveCachePath(Md5.toMD5(name)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String toMd5Key(String url) {
        return Md5.toMD5(url);
    }

    /**
     * For example, root "/x/DyStickers" and key "abc" give "/x/DyStickers/abc".
     */
    public static String resolveCachePath(String md5key) {
        return getStickerRoot() + File.separator + md5key;
    }

    public static boolean isCached(String url) {
        return isCachedKey(Md5.toMD5(url));
    }

    /**
     * Existence of the directory alone counts as cached; its contents are not checked.
     */
    private static boolean isCachedKey(String mdkey) {
        File innerDir = new File(resolveCachePath(mdkey));
        if (innerDir.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the path is empty, the directory or its config file is missing, the text
     * is empty, or the JSON, a point index or a number is invalid. Missing keys default to "", 0
     * or false.
     */
    public static DyStickerConfig parseConfig(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return null;

        File dyStickerDir = new File(dirPath);
        if (!dyStickerDir.exists()) return null;

        String dyStickerConfig = dirPath + File.separator + "config";
        File configFile = new File(dyStickerConfig);
        if (!configFile.exists()) return null;

        String jsonStr = FileUtils.readFile(dyStickerConfig);

        if (TextUtils.isEmpty(jsonStr)) return null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String type = "";
            if (jsonObject.has("type")){
                type = jsonObject.getString("type");
            }
            String stickerName = "";
            if (jsonObject.has("name")){
                // name and bkname are stored as full paths inside the sticker directory, not as
                // bare file names.
                stickerName = dirPath + File.separator + jsonObject.getString("name");
            }
            long num = 0;
            if (jsonObject.has("num")){
                num = jsonObject.getLong("num");
            }
            long height = 0;
            if (jsonObject.has("height")){
                height = jsonObject.getLong("height");
            }
            long width = 0;
            if (jsonObject.has("width")){
                width = jsonObject.getLong("width");
            }
            long _reforum = 0;
            if (jsonObject.has("refpts_num")){
                _reforum = jsonObject.getLong("refpts_num");
            }
            // Room is made for refpts_num x,y pairs. For example, a refpts_num of 3 gives 6
            // floats; a longer refpts array throws an ArrayIndexOutOfBoundsException and the
            // method returns null, while a shorter one leaves trailing zeros.
            final float[] pts = new float[(int)_reforum * 2];

            if (jsonObject.has("refpts")){
                JSONArray array = jsonObject.getJSONArray("refpts");
                if (array != null) {
                    for (int i=0;i<array.length();i++){
                        // Each element goes through toString and Float.valueOf, so numbers and
                        // numeric strings are both accepted; anything else throws a
                        // NumberFormatException and the method returns null.
                        pts[i] = Float.valueOf(array.get(i).toString());
                    }
                }
            }
            boolean ifbackground = false;
            if (jsonObject.has("ifbackground")){
                ifbackground = jsonObject.getBoolean("ifbackground");
            }
            String backGroundRes = "";
            if (jsonObject.has("bkname")){
                backGroundRes = dirPath + File.separator + jsonObject.getString("bkname");
            }
            int bgNum = 0;
            if (jsonObject.has("bknum")){
                bgNum = jsonObject.getInt("bknum");
            }
            int bgWidth = 0;
            if (jsonObject.has("bkwidth")){
                bgWidth = jsonObject.getInt("bkwidth");
            }
            int bgHeight = 0;
            if (jsonObject.has("bkheight")){
                bgHeight = jsonObject.getInt("bkheight");
            }
            String musicPath = "";
            if (jsonObject.has("music")){
                // Only the presence of the music key matters, not its value. The path is set only
                // if music.wav exists in the sticker directory.
                File musicFile = new File(dirPath + File.separator + "music.wav");
                if (musicFile != null && musicFile.exists()){
                    musicPath = dirPath + File.separator + "music.wav";
                }
            }
            // The long values are narrowed to int here.
            DyStickerConfig config = new DyStickerConfig(type, (int)num, (int)width, (int)height, stickerName, pts, (int)_reforum,
                    ifbackground, bgNum,
                    bgWidth, bgHeight, backGroundRes, musicPath);
            return config;
        } catch (JSONException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The directory is the zip path with every ".zip" removed. For example, "/c/abc.zip" becomes
     * "/c/abc".
     */
    private static DyStickersParam parseParam(String zipFile) {
        if (TextUtils.isEmpty(zipFile)) return null;

        String dirPath = zipFile.replace(".zip","");
        if (TextUtils.isEmpty(dirPath)) return null;

        File dyStickerDir = new File(dirPath);
        if (!dyStickerDir.exists()) return null;

        String dyStickerConfig = dirPath + File.separator + "config";
        File configFile = new File(dyStickerConfig);
        if (!configFile.exists()) return null;

        String jsonStr = FileUtils.readFile(dyStickerConfig);

        if (TextUtils.isEmpty(jsonStr)) return null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String type = "";
            if (jsonObject.has("type")){
                type = jsonObject.getString("type");
            }
            String stickerName = "";
            if (jsonObject.has("name")){
                stickerName = dirPath + File.separator + jsonObject.getString("name");
            }
            long num = 0;
            if (jsonObject.has("num")){
                num = jsonObject.getLong("num");
            }
            long height = 0;
            if (jsonObject.has("height")){
                height = jsonObject.getLong("height");
            }
            long width = 0;
            if (jsonObject.has("width")){
                width = jsonObject.getLong("width");
            }
            long _reforum = 0;
            if (jsonObject.has("refpts_num")){
                _reforum = jsonObject.getLong("refpts_num");
            }
            final float[] pts = new float[(int)_reforum * 2];

            if (jsonObject.has("refpts")){
                JSONArray array = jsonObject.getJSONArray("refpts");
                if (array != null) {
                    for (int i=0;i<array.length();i++){
                        pts[i] = Float.valueOf(array.get(i).toString());
                    }
                }
            }
            boolean ifbackground = false;
            if (jsonObject.has("ifbackground")){
                ifbackground = jsonObject.getBoolean("ifbackground");
            }
            String backGroundRes = "";
            if (jsonObject.has("bkname")){
                backGroundRes = dirPath + File.separator + jsonObject.getString("bkname");
            }
            int bgNum = 0;
            if (jsonObject.has("bknum")){
                bgNum = jsonObject.getInt("bknum");
            }
            int bgWidth = 0;
            if (jsonObject.has("bkwidth")){
                bgWidth = jsonObject.getInt("bkwidth");
                // Whenever bkwidth is present, the value read is replaced by 360; an absent key
                // leaves 0.
                bgWidth = 360;
            }
            int bgHeight = 0;
            if (jsonObject.has("bkheight")){
                bgHeight = jsonObject.getInt("bkheight");
                // Whenever bkheight is present, the value read is replaced by 640; an absent key
                // leaves 0.
                bgHeight = 640;
            }
            String musicPath = "";
            if (jsonObject.has("music")){
                File musicFile = new File(dirPath + File.separator + "music.wav");
                if (musicFile != null && musicFile.exists()){
                    musicPath = dirPath + File.separator + "music.wav";
                }
            }
            DyStickersParam config = new DyStickersParam(type, (int)num, (int)width, (int)height, stickerName, pts, (int)_reforum,
                    ifbackground, bgNum,
                    bgWidth, bgHeight, backGroundRes, musicPath);
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
