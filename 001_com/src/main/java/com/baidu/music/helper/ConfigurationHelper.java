/*
 * Stores settings as "key:value" lines in one file in the app's private files directory, and
 * builds fixed storage paths under external storage. A single lazily created instance owns the
 * file name. Each read reparses the whole file into a map, and each write appends lines. A key
 * written twice therefore appears twice, and the later line wins on reload because HashMap.put
 * overwrites the earlier value. Every write first creates the file if it is missing.
 */
package com.baidu.music.helper;

import android.content.Context;
import android.os.Environment;

import com.baidu.music.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationHelper {

    private static final String TAG = "Configuration";

    /**
     * Created once by the first getInstance call and kept for the process lifetime, so the Context
     * passed on later calls is ignored.
     */
    private static ConfigurationHelper mInstance;

    private static final char SEPERATOR = ':';

    private Context mContext;

    private String mConfigFilename;

    /**
     * Replaced by a fresh map (or null) on every readConfig call; the write methods neither read
     * nor update it.
     */
    private Map<String, String> mConfig;

    private static final String DIR_MUSIC = "/baidu/music";

    private static final String DIR_LYRIC = "/lyric";

    private static final String DIR_DOWNLOAD = "/download";

    private ConfigurationHelper(Context ctx) {
        mContext = ctx;
        // The settings file lives in internal storage, separate from the external-storage paths
        // built by the static methods below.
        mConfigFilename = mContext.getFilesDir().getAbsolutePath() + File.separator + "baidumusic_config";
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ConfigurationHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new ConfigurationHelper(ctx);
        }

        return mInstance;
    }

    /**
     * 获取下载存储路径
     */
    public static String getDefaultDownloadPath() {
        String path = getMusicBasePath() + DIR_DOWNLOAD;
        return path;
    }

    /**
     * 获取歌词存储路径
     */
    public static String getDefaultLyricPath() {
        String path = getMusicBasePath() + DIR_LYRIC;
        return path;
    }

    /**
     * 获取音乐根目录
     */
    public static String getMusicBasePath() {
        String musicDir = DIR_MUSIC;
        // The download and lyric paths append to this, e.g. external root + "/baidu/music" +
        // "/download".
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + musicDir;
        return path;
    }

    private boolean createFile(String filename) throws IOException {
        File file = new File(mConfigFilename);
        return file.createNewFile();
    }

    private boolean isFileExsit(String filename) {
        File file = new File(filename);
        return file.exists();
    }

    /**
     * 将配置文件读入
     */
    private Map<String, String> loadConfig() {
        // A missing file yields null rather than an empty map, which readConfig turns into null
        // for every key.
        if (!isFileExsit(mConfigFilename))
            return null;

        Map<String, String> items = new HashMap<String, String>();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(mConfigFilename));
            String currentLine = null;
            while ((currentLine = reader.readLine()) != null) {
                // The split is at the first colon, so "a:b:c" gives key "a" and value "b:c"; keys
                // cannot contain a colon, but values can.
                int idx = currentLine.indexOf(SEPERATOR);
                // A line with no colon gives idx -1, and substring then throws
                // StringIndexOutOfBoundsException, which the IOException handlers below do not
                // catch.
                items.put(currentLine.substring(0, idx), currentLine.substring(idx + 1));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally also runs on the early null returns, so the reader is released on
            // read errors too.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore the exception
                }
            }
        }
        return items;
    }

    /**
     * 读取配置
     * 
     * @param key
     */
    public String readConfig(String key) {
        // Rereads the file on each call so values appended since the last read are visible.
        mConfig = loadConfig();
        if (mConfig == null)
            return null;

        return mConfig.get(key);
    }

    /**
     * 批量存储配置
     * 
     * @param configs
     * @throws IOException
     */
    public void writeBatchConfig(Map<String, String> configs) throws IOException {
        if (configs == null) {
            LogUtil.d(TAG, "illegal params.");
            return;
        }

        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        // Append mode adds lines instead of rewriting the file; updating a key relies on the later
        // line overriding it when loaded.
        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename, true));
        for (String key : configs.keySet()) {
            // A null value is written as the text "null" by string concatenation, and will read
            // back as that text.
            String prop = key + SEPERATOR + configs.get(key) + "\n";
            writer.write(prop);
        }

        writer.close();
    }

    /**
     * 批量存储配置
     * 
     * @param key
     * @param value
     * @throws IOException
     */
    public void writeBatchConfig(String[] key, String[] value) throws IOException {
        if (key == null || value == null || (key.length != value.length)) {
            LogUtil.d(TAG, "illegal params.");
            return;
        }

        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename, true));
        for (int i = 0; i < key.length; i++) {
            // Stops at the first null key, so every pair after it is skipped even if its key is
            // non-null.
            if (key[i] == null)
                break;

            String prop = key[i] + SEPERATOR + value[i] + "\n";
            writer.write(prop);
        }

        writer.close();
    }

    /**
     * 写配置
     * 
     * @param key
     * @param value
     * @throws IOException
     */
    public void writeConfig(String key, String value) throws IOException {
        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename, true));
        String prop = key + SEPERATOR + value + "\n";
        writer.write(prop);
        writer.close();
    }
}
