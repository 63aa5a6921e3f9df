/*
 * Stores each sticker in a directory named by the MD5 hash of its URL, inside the StickerChart
 * directory, unpacks zip archives into it, and reads the JSON file named config there into sticker
 * parameter objects. StickerChartLoadTask calls hashUrl and getChartPath to locate a package,
 * unzipChart to unpack it and parseParams to validate it. Every JSON key is optional and falls
 * back to an empty string, zero or false.
 */
package com.meltavex.mobile.android.video.edit.util;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.entity.ChartParams;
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

public class StickerChartUtil {

    private static String chartDirName = "StickerChart";


    /**
     * 打开assets中对应贴纸的zip文件
     */
    private static InputStream openAssetZip(Context context, String chartName) {
        InputStream inZip = null;
        try {
            // Opens <chartName>.zip from the app assets. An IOException is printed and null comes
            // back, so callers must check for null.
            inZip = context.getAssets().open(chartName + ".zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inZip;
    }

    /**
     * 贴纸文件夹的目录
     */
    private static String getChartDir() {
        return Methods.getDirPath(chartDirName);
    }

    public static boolean unzipChart(String zipPath, String unzipToPath) {
        try {
            // A missing file returns false; otherwise unzip decides the result.
            InputStream zipStream = new FileInputStream(zipPath);
            return unzip(zipStream, unzipToPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Extracts each entry under unzipPath and returns true once the whole archive has been walked,
     * even if single entries failed to write. It returns false only when opening or stepping
     * through the archive throws.
     */
    private static boolean unzip(InputStream inputStream, String unzipPath) {
        boolean rst = false;
        try {
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                // ZipEntry.toString gives the entry name, so a name ending in a slash is a
                // directory: "fx/" is created as a folder, while "fx/a.png" is written as a file.
                if ((ze + "").lastIndexOf("/") != (ze + "").length() - 1) {
                    //如果结尾的/不是文件分隔符，说明它是解压文件
                    try {
                            /* 读取zip文件内容 */
                        byte[] buffer = new byte[1024 * 4];
                        int count = 0;
                        /* 预设一个解压缩的目的目录 */
                        String fileName = ze.getName();
                        File file = new File(unzipPath + "/" + fileName);
                        // 跳过解压后会落到目标目录之外的条目
                        if (!file.getCanonicalPath().startsWith(new File(unzipPath).getCanonicalPath() + File.separator)) {
                            continue;
                        }

                        // An archive need not list a folder before its files, so the parent is
                        // created on demand.
                        File parent = new File(file.getParent());
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        FileOutputStream fout = new FileOutputStream(file);
                        BufferedOutputStream bout = new BufferedOutputStream(fout, 1024 * 4);
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each loop copies exactly one file in 4 KB chunks.
                        while ((count = zin.read(buffer, 0, 1024 * 4)) != -1) {
                            bout.write(buffer, 0, count);
                        }
                        bout.flush();
                        bout.close();
                    } catch (Exception ex) {
                        // A failure on one entry is printed, and the loop moves on to the next
                        // entry.
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        String fileName = ze.getName();
                        File file = new File(unzipPath + "/" + fileName);
                        // 跳过解压后会落到目标目录之外的条目
                        if (!file.getCanonicalPath().startsWith(new File(unzipPath).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (!file.exists()) {
                            // mkdirs also creates missing parents, so nested directory entries
                            // work in any order.
                            file.mkdirs();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            zin.close();
            rst = true;
        } catch (Exception e) {
            e.printStackTrace();
            rst = false;
        }
        return rst;
    }

    /**
     * Used as the folder name, so the same URL always maps to the same cache directory.
     */
    public static String hashUrl(String url) {
        return Md5.toMD5(url);
    }


    /**
     * Joins the sticker root and the given name, for example <root>/<hash>. The path is neither
     * checked nor created.
     */
    public static String getChartPath(String path) {
        String chartDir = getChartDir() + File.separator + path;
        return chartDir;
    }

    /**
     * True as soon as the directory exists, whether or not it holds a complete package.
     */
    public static boolean isChartDownloaded(String url) {
        String path = Md5.toMD5(url);
        return existsInCache(path);
    }

    /**
     * Takes the hashed name, not the URL.
     */
    public static boolean existsInCache(String path) {
        boolean exists = false;
        File file = new File(getChartPath(path));
        if (file.exists()) {
            exists = true;
        }
        return exists;
    }

    /**
     * Reads JSON the same way as parseParams but builds a DyStickerConfig and keeps bkwidth and
     * bkheight from the file. It catches only JSONException, so a non-numeric or surplus refpts
     * entry throws out of this method.
     */
    private static DyStickerConfig parseConfig(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File otherFilePath = new File(path);
        if (!otherFilePath.exists()) {
            return null;
        }
        DyStickerConfig dyStickerConfig = null;
        // The package must hold a file named exactly config directly inside the sticker directory.
        String configPath = path + File.separator + "config";
        File configFile = new File(configPath);
        if (configFile.exists()) {
            // Null or empty content leaves the result null without any parsing.
            String content = FileUtils.readFile(configPath);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    String type = "";
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    String name = "";
                    if (jsonObject.has("name")) {
                        // Asset names in the JSON are relative and get the sticker directory
                        // prefixed, so the name "frame" becomes <path>/frame.
                        name = path + File.separator + jsonObject.getString("name");
                    }
                    long num = 0;
                    if (jsonObject.has("num")) {
                        num = jsonObject.getLong("num");
                    }
                    long height = 0;
                    if (jsonObject.has("height")) {
                        height = jsonObject.getLong("height");
                    }
                    long width = 0;
                    if (jsonObject.has("width")) {
                        width = jsonObject.getLong("width");
                    }
                    long refPtsNum = 0;
                    if (jsonObject.has("refpts_num")) {
                        refPtsNum = jsonObject.getLong("refpts_num");
                    }
                    // Each reference point is an x,y pair: a refpts_num of 3 allocates 6 floats,
                    // which the refpts array fills in order from index 0. A shorter array leaves
                    // the remaining slots at 0.
                    float[] refpts = new float[(int) (2 * refPtsNum)];
                    if (jsonObject.has("refpts")) {
                        JSONArray refPtsArray = jsonObject.getJSONArray("refpts");
                        if (refPtsArray != null) {
                            for (int i = 0; i < refPtsArray.length(); i++) {
                                // Each element goes through toString and Float.valueOf, so numbers
                                // stored as JSON strings such as "0.5" are accepted too.
                                refpts[i] = Float.valueOf(refPtsArray.get(i).toString());
                            }
                        }
                    }
                    boolean ifbackground = false;
                    if (jsonObject.has("ifbackground")) {
                        ifbackground = jsonObject.getBoolean("ifbackground");
                    }
                    String bkname = "";
                    if (jsonObject.has("bkname")) {
                        bkname = path + File.separator + jsonObject.getString("bkname");
                    }
                    int bknum = 0;
                    if (jsonObject.has("bknum")) {
                        bknum = jsonObject.getInt("bknum");
                    }
                    int bkwidth = 0;
                    if (jsonObject.has("bkwidth")) {
                        bkwidth = jsonObject.getInt("bkwidth");
                    }
                    int bkheight = 0;
                    if (jsonObject.has("bkheight")) {
                        bkheight = jsonObject.getInt("bkheight");
                    }
                    String music = "";
                    if (jsonObject.has("music")) {
                        // The music value itself is ignored: the key only enables music.wav in the
                        // sticker directory, and music stays empty when that file is absent.
                        String musicPath = path + File.separator + "music.wav";
                        File musicFile = new File(musicPath);
                        if (musicFile.exists()) {
                            music = path + File.separator + "music.wav";
                        }
                    }

                    // Longs from the JSON are narrowed to int here, so values beyond the int range
                    // wrap.
                    dyStickerConfig = new DyStickerConfig(type, (int) num, (int) width, (int) height, name,
                            refpts, (int) refPtsNum, ifbackground, bknum,
                            bkwidth, bkheight, bkname, music);

                } catch (JSONException e) {
                    // A malformed config is printed, and null is returned.
                    e.printStackTrace();
                }
            }
        }
        return dyStickerConfig;
    }

    /**
     * Parses the config of an unpacked sticker. It returns null for an empty path, a missing
     * directory, a missing or empty config, or any JSON, number or refpts-length error, and the
     * loader treats that null as an unusable package.
     */
    public static DyStickersParam parseParams(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Accepts the zip path too, so ".../abc.zip" becomes ".../abc". Every ".zip" in the path
        // is removed, not just a trailing one.
        path = path.replace(".zip", "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File otherFilePath = new File(path);
        if (!otherFilePath.exists()) {
            return null;
        }
        DyStickersParam configObj = null;
        String configPath = path + File.separator + "config";
        File configFile = new File(configPath);
        if (configFile.exists()) {
            String content = FileUtils.readFile(configPath);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    String type = "";
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    String name = "";
                    if (jsonObject.has("name")) {
                        name = path + File.separator + jsonObject.getString("name");
                    }
                    long num = 0;
                    if (jsonObject.has("num")) {
                        num = jsonObject.getLong("num");
                    }
                    long height = 0;
                    if (jsonObject.has("height")) {
                        height = jsonObject.getLong("height");
                    }
                    long width = 0;
                    if (jsonObject.has("width")) {
                        width = jsonObject.getLong("width");
                    }
                    long refPtsNum = 0;
                    if (jsonObject.has("refpts_num")) {
                        refPtsNum = jsonObject.getLong("refpts_num");
                    }
                    // Sized 2 * refpts_num. A longer refpts array throws
                    // ArrayIndexOutOfBoundsException, which is caught below, so the whole config
                    // is rejected.
                    float[] refpts = new float[(int) (2 * refPtsNum)];
                    if (jsonObject.has("refpts")) {
                        JSONArray refPtsArray = jsonObject.getJSONArray("refpts");
                        if (refPtsArray != null) {
                            for (int i = 0; i < refPtsArray.length(); i++) {
                                refpts[i] = Float.valueOf(refPtsArray.get(i).toString());
                            }
                        }
                    }
                    boolean ifbackground = false;
                    if (jsonObject.has("ifbackground")) {
                        ifbackground = jsonObject.getBoolean("ifbackground");
                    }
                    String bkname = "";
                    if (jsonObject.has("bkname")) {
                        bkname = path + File.separator + jsonObject.getString("bkname");
                    }
                    int bknum = 0;
                    if (jsonObject.has("bknum")) {
                        bknum = jsonObject.getInt("bknum");
                    }
                    // 配置了背景尺寸时固定使用360x640
                    int bkwidth = 0;
                    if (jsonObject.has("bkwidth")) {
                        // The value is still read, so a non-integer bkwidth raises JSONException
                        // and fails the parse, but the stored width is 360 regardless.
                        jsonObject.getInt("bkwidth");
                        bkwidth = 360;
                    }
                    int bkheight = 0;
                    if (jsonObject.has("bkheight")) {
                        // Height works the same way: it is validated, then fixed at 640.
                        jsonObject.getInt("bkheight");
                        bkheight = 640;
                    }
                    String music = "";
                    if (jsonObject.has("music")) {
                        String musicPath = path + File.separator + "music.wav";
                        File musicFile = new File(musicPath);
                        if (musicFile.exists()) {
                            music = path + File.separator + "music.wav";
                        }
                    }


                    // Built only when every read above succeeded; any caught exception leaves
                    // configObj null.
                    configObj = new DyStickersParam(type, (int) num, (int) width, (int) height, name,
                            refpts, (int) refPtsNum, ifbackground, bknum,
                            bkwidth, bkheight, bkname, music);
                } catch (JSONException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return configObj;
    }

    /**
     * Reads the same config file but hands its raw text to ChartParams.parse. Returns null when
     * the path is empty, the directory is missing or there is no config.
     */
    public static ChartParams loadChartParams(String chartPath) {
        if (TextUtils.isEmpty(chartPath)) {
            return null;
        }
        File otherFilePath = new File(chartPath);
        if (!otherFilePath.exists()) {
            return null;
        }
        String configPath = chartPath + File.separator + "config";
        File configFile = new File(configPath);
        ChartParams chartParams = null;
        if (configFile.exists()) {
            String content = FileUtils.readFile(configPath);
            chartParams = ChartParams.parse(content);
        }
        return chartParams;
    }
}
