/*
 * Keeps per-game download state on device storage. Each game gets a folder named by the MD5 of its
 * app id under the root from getGameRootDir. saveDownloadInfo writes a properties file named after
 * the app id plus .txt in that folder, holding a success flag, two timestamps and the download
 * URL. isGameDownloaded and isGameValid read that file back; both need the folder to exist as a
 * directory of nonzero length with the flag equal to "1", and isGameValid also needs the stored
 * URL to match the current one. saveDownloadInfo must run first for either check to return true.
 */
package com.meltavex.mobile.android.game.control;

import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 
 * 游戏相关配置信息记录类 
 */
public class GameConfig {
    /**
     * These are the property keys and the success value used in the per-game .txt file. Renaming
     * any of them makes files written earlier unreadable to the readers below, which then report
     * the game as not downloaded.
     */
    private static String downloadSuccessKey = "game_download_success";//下载成功key
    private static String folderTimeKey = "updat_game_folder_time";// 文件夹更新时间key
    private static String resTimeKey = "UPDAT_GAME_RES_TIME";//   res更新时间key
    private static String downloadUrlKey = "game_download_url";
    private static String successFlag = "1";//标记下载成功
    
    /**
     * When storage is mounted, this uses the external storage path followed by a slash. Otherwise
     * it falls back to a renrengame folder under app-private files, created on demand. It returns
     * an empty string when neither is available, and getGameDir then builds a relative path made
     * of just the MD5 and a slash.
     */
    public static String getGameRootDir(){
        String path = "";
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            
            path = Methods.getExternalStoragePath() + "/";
        }else {
            File fileDir = RenrenApplication.getContext().getFilesDir();
            if (fileDir != null) {
                File rootDir = new File(fileDir, "renrengame");
                if (rootDir.exists() || rootDir.mkdirs()) {
                    path = rootDir.getAbsolutePath();
                }
            }
        }
        return path;
    }
    
    /**
     * 
     * @param downloadUrl 当前最新的下载链接
     */
    public static boolean isGameValid(String appId, String downloadUrl){
        boolean isValid = false;
        // A null or empty appId returns false without touching storage.
        if (!TextUtils.isEmpty(appId)) {
            String gameDir = getGameDir(appId);
            File file = new File(gameDir);
            if (file.exists() && file.isDirectory() && file.length() > 0) {
                // The URL check runs only after the success flag is found. A null downloadUrl
                // therefore passes until the game is recorded as downloaded; after that, trim
                // throws NullPointerException.
                if (isDownloadSuccess(appId)
                        && matchesDownloadUrl(appId, downloadUrl.trim())) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }
    
    /**
     * Creates the game folder if it is missing and overwrites any earlier info file, so the latest
     * call wins. Write errors are only printed, so the caller cannot tell whether the flag was
     * saved.
     */
    public static void saveDownloadInfo(String appId, String downloadUrl){
        String gameDir = getGameDir(appId);
        String filePath = gameDir + appId + ".txt";
        File file = new File(gameDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        FileOutputStream outputStream;
        try {
            Properties properties = new Properties();  
            outputStream = new FileOutputStream(filePath);
            
            properties.setProperty(downloadSuccessKey, successFlag);
            // Both timestamps come from separate currentTimeMillis calls, so they can differ by a
            // millisecond.
            properties.setProperty(folderTimeKey, String.valueOf(System.currentTimeMillis()));
            properties.setProperty(resTimeKey, String.valueOf(System.currentTimeMillis()));
            properties.setProperty(downloadUrlKey, downloadUrl);
            properties.store(outputStream, null);
            
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Trims the stored URL before comparing, and isGameValid trims the current one, so a stored
     * "a.apk " matches a current " a.apk". A missing file or read error is caught and yields
     * false.
     */
    private static boolean matchesDownloadUrl(String appId, String downloadUrl) {
        boolean result = false;
        
        String gameDir = getGameDir(appId);
        String filePath = gameDir + appId + ".txt";
        Properties properties = new Properties();
        InputStream inputStream;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filePath));
            properties.load(inputStream);
            String lastDownloadUrl = properties.getProperty(downloadUrlKey);
            
            if (!TextUtils.isEmpty(lastDownloadUrl) && lastDownloadUrl.trim().equals(downloadUrl)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
        
    }
    
    /**
     * mkdirs creates .nomedia as a directory, and nothing happens if an entry with that name
     * already exists.
     */
    public static void ensureNoMediaDir(String gameDir){
        File nomediaFile = new File(gameDir, ".nomedia");
        if (!nomediaFile.exists()) {
            nomediaFile.mkdirs();
        }
    }
    
    /** 获取游戏根目录 */
    public static String getGameDir(String appId) {
        return getGameRootDir() + Md5.toMD5(appId) + "/";
    }
    /**
     * 游戏是否已下载
     */
    public static boolean isGameDownloaded(String appId) {
        // Runs the same checks as isGameValid without the URL comparison, so a game saved under an
        // older download URL still counts as downloaded here.
        boolean result = false;
        if (!TextUtils.isEmpty(appId)) {
            String gameDir = getGameDir(appId);
            File file = new File(gameDir);
            if (file.exists() && file.isDirectory()) {
                long size = file.length();
                if (size > 0) {
                    if (isDownloadSuccess(appId)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }
    
    /**
     * True only for the exact value "1". A missing file, a missing key or a read failure all give
     * null from readDownloadSuccess, and so false.
     */
    private static boolean isDownloadSuccess(String appId) {
        String success = readDownloadSuccess(appId);
        return (!TextUtils.isEmpty(success) && successFlag.equals(success));
    }
    private static String readDownloadSuccess(String appId) {
        String success = null;
        String gameDir = getGameDir(appId);
        String filePath = gameDir + appId + ".txt";
        File file = new File(filePath);
        if (file.exists()) {
        
            // Declared outside the try so that the finally block can close it even when load
            // throws.
            FileInputStream fileinputstream = null;
            try {
                Properties properties = new Properties();
                fileinputstream = new FileInputStream(file);
                
                properties.load(fileinputstream);
                success = properties.getProperty(downloadSuccessKey, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            } finally {
                if (fileinputstream != null) {
                    try {
                        fileinputstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }
}
