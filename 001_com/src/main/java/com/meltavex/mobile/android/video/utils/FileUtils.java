/*
 * Builds file paths for a short-video feature and creates the folders behind them, then cleans up
 * the working files. Each path starts at getExternalStorageDir, goes through getRenrenDir and
 * getShortVideoDir, and ends in a subfolder such as thumbnail, video, covers, cover, temp, cache,
 * music or output. Folder getters create their folder on every call, so callers can write straight
 * away; fixed-file getters such as getMergeMp4Path only build a string. Many public getters are
 * aliases that resolve to the same few files. Tune files live apart, under
 * Methods.getStorageSubDir("tune/"), and are named by the MD5 of their URL.
 */
package com.meltavex.mobile.android.video.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.meltavex.mobile.android.soundUGCPublisher.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Root of every path below except the tune files. It calls mkdirs each time, so the folder is
     * recreated if it was deleted between calls; the result of mkdirs is not checked.
     */
    public static String getShortVideoDir() {
        String path = getRenrenDir() + "/newShortVideo";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getThumbnailDir() {
        String path = getShortVideoDir() + "/thumbnail";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getVideoDir() {
        String path = getShortVideoDir() + "/video";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Only the liveRoomRecorder folder is created; the publisher part is just appended. For
     * publisher "abc" the result is ".../liveRoomRecorder/abc", which is not created here, and an
     * empty publisher returns the folder itself.
     */
    public static String getLiveRoomRecorderPath(String publisher) {
        String path = getShortVideoDir() + "/liveRoomRecorder";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!TextUtils.isEmpty(publisher)) {
            path = path + "/" + publisher;
        }
        return path;
    }

    public static String getCoversDir() {
        String path = getShortVideoDir() + "/covers";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Uses "cover", a different folder from the "covers" of getCoversDir; the cover jpg/gif
     * getters and clearCoverDir use this one.
     */
    private static String getCoverDir() {
        String path = getShortVideoDir() + "/cover";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * These fixed-name working files sit directly in the short-video folder, so each call to a
     * writer of the same name overwrites the previous result.
     */
    public static String getMergeMp4Path() {
        return getShortVideoDir() + "/merge.mp4";
    }

    public static String getMergeWavPath() {
        return getShortVideoDir() + "/merge.wav";
    }

    public static String getCropMusicWavPath() {
        return getShortVideoDir() + "/cropMusic.wav";
    }

    public static String getOutputWavPath() {
        return getShortVideoDir() + "/output.wav";
    }

    public static String getOutputMp4Path() {
        return getShortVideoDir() + "/output.mp4";
    }

    public static String getTempVideoPath() {
        return getShortVideoDir() + "/temp.mp4";
    }

    /**
     * Returns null for a null or empty name instead of a path ending in "/.wav".
     */
    public static String getWavPath(String name) {
        if (!TextUtils.isEmpty(name)) {
            return getShortVideoDir() + "/" + name + ".wav";
        }
        return null;
    }

    public static String getCoverJpgPath(String name) {
        return getCoverDir() + "/" + name + ".jpg";
    }

    public static String getCoverGifPath(String name) {
        return getCoverDir() + "/" + name + ".gif";
    }

    public static String getCropMusicMp3Path() {
        return getShortVideoDir() + "/cropMusic.mp3";
    }

    /**
     * The name depends only on url and suffix, so the same URL always maps to the same file:
     * suffix "mp3" gives "<md5 of url>.mp3" in the tune folder. Returns null when FileTools
     * reports too little space or the tune folder can't be obtained.
     */
    public static String getTuneFilePath(String url, String suffix) {
        if (FileTools.isStorageSpaceEnough()) {
            String tuneDir = Methods.getStorageSubDir("tune/");
            if (tuneDir != null) {
                return new File(
                        tuneDir, String.format("%s." +
                                suffix, Md5.toMD5(url))
                ).getAbsolutePath();
            }
        } else {
            Methods.logInfo("", "请插入SD卡或者保证SD卡有足够的空间\t");
        }
        return null;
    }

    /**
     * Unlike getTuneFilePath, a millisecond timestamp and "_" are put in front of the MD5 name, so
     * repeated calls for one URL give distinct cache files. Returns null on low space or an empty
     * folder path.
     */
    public static String createTuneCachePath(String url, String suffix) {
        if (!FileTools.isStorageSpaceEnough()) {
            return null;
        }
        String tuneDir = Methods.getStorageSubDir("tune/");
        if (!TextUtils.isEmpty(tuneDir)) {
            return new File(tuneDir,
                    System.currentTimeMillis() + "_" +
                            String.format("%s." + suffix, Md5.toMD5(url))).getAbsolutePath();
        }
        return null;
    }

    /**
     * False also when no path can be built, e.g. on low storage, so false doesn't prove the file
     * is absent on disk.
     */
    public static boolean hasTuneFile(String url, String suffix) {
        String tunePath = FileUtils.getTuneFilePath(url, suffix);
        if (tunePath == null) {
            return false;
        }
        File tuneFile = new File(tunePath);
        if (tuneFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any existing tune file for this URL: the old one is deleted first so the rename can
     * take its name. Returns null for a missing tmpFile or when no path can be built; otherwise
     * returns the target File after calling rename.
     */
    public static File saveTuneFile(File tmpFile, String url, String suffix) {
        if (tmpFile != null && tmpFile.exists()) {
            String tunePath = FileUtils.getTuneFilePath(url, suffix);
            if (!TextUtils.isEmpty(tunePath)) {
                File tuneFile = new File(tunePath);
                tuneFile.delete();
                tmpFile.renameTo(tuneFile);
                return tuneFile;
            }
        }
        return null;
    }

    /**
     * Returns the destination path video/<name>.mp4 whether or not src existed.
     */
    public static String moveToVideoDir(String src, String name) {
        File oldFile = new File(src);
        if (oldFile.exists()) {
            File newFile = new File(FileUtils.getVideoDir() + "/" + name + ".mp4");
            oldFile.renameTo(newFile);
        }
        return FileUtils.getVideoDir() + "/" + name + ".mp4";
    }

    /**
     * With an empty name nothing is copied and src comes back unchanged; otherwise the destination
     * path is returned and copyFile's result is not passed on.
     */
    public static String copyToVideoDir(String src, String name) {
        if (!TextUtils.isEmpty(name)) {
            String desPath = FileUtils.getVideoDir() + "/" + name + ".mp4";
            FileUtils.copyFile(src, desPath);
            return desPath;
        } else {
            return src;
        }
    }

    /**
     * Returns des whether or not src existed or the rename happened.
     */
    public static String renameFile(String src, String des){
        File oldFile = new File(src);
        if (oldFile.exists()) {
            File newFile = new File(des);
            oldFile.renameTo(newFile);
        }
        return des;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The target is deleted and recreated before the
     * source is checked, so a missing source returns false and leaves an empty target. Both
     * streams are closed in finally; any IOException returns false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        try {
            if (newFile.exists())
                newFile.delete();
            newFile.createNewFile();
            if (!oldFile.exists()) {
                return false;
            }
            inStream = new FileInputStream(oldFile);
            fs = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (fs != null)
                    fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Deletes output.mp4 and output.wav; missing files are skipped.
     */
    public static void deleteOutputFiles() {
        File file = new File(FileUtils.getOutputMp4Path());
        if (file.exists()) {
            file.delete();
        }
        File wavFile = new File(FileUtils.getOutputWavPath());
        if (wavFile.exists()) {
            wavFile.delete();
        }
    }

    /**
     * Deletes only the direct children of the cover folder; the folder itself stays. listFiles
     * returns null on an I/O error, which is why it is checked.
     */
    public static void clearCoverDir() {
        File file = new File(FileUtils.getCoverDir());
        if (file.exists() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (File childFile : files) {
                childFile.delete();
            }
        }
    }

    public static void clearCoversDir(){
        File file = new File(FileUtils.getCoversDir());
        if (file.exists() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (File childFile : files) {
                childFile.delete();
            }
        }
    }

    /**
     * Directories and missing files are left alone, so callers can pass any path.
     */
    private static void deleteIfFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /** Writes the bitmap as a JPEG to path, making the folder if needed. */
    public static boolean saveBitmap(android.graphics.Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            // JPEG at quality 90. Returns compress's own result, so a false from the encoder
            // reaches the caller.
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty path or a file that is already gone counts as success; false comes only from a
     * failed delete.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Removes every working file of an editing session: the merge, output, crop and temp media
     * plus the cover, thumbnail and covers folders' contents. Always returns true; individual
     * delete failures are not reported.
     */
    public static boolean clearAll() {
        deleteFile(getMergeMp4Path());
        deleteOutputFiles();
        deleteFile(getCropMusicWavPath());
        deleteFile(getMergeWavPath());
        deleteFile(getTempVideoPath());
        clearCoverDir();
        clearThumbnails();
        clearCoversDir();
        return true;
    }

    public static void deleteWavFiles() {
        File mergeFile = new File(FileUtils.getMergeWavPath());
        File cropMusicWav = new File(FileUtils.getCropMusicWavPath());
        FileUtils.deleteIfFile(mergeFile);
        FileUtils.deleteIfFile(cropMusicWav);
    }

    public static void clearThumbnails() {
        File file = new File(FileUtils.getThumbnailDir());
        if (file.exists() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (File childFile : files) {
                childFile.delete();
            }
        }
    }

    /**
     * Recycled or null bitmaps are ignored. The JPEG is written at quality 100 to the given path,
     * and any old file there is deleted first.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File path1 = new File(FileUtils.getShortVideoDir());
        if (!path1.exists()) {
            path1.mkdir();
        }
        File jpgFile = new File(path);
        if (jpgFile.exists()) {
            jpgFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(jpgFile);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes thumbnail/<name>.png at quality 100, replacing an old file of that name.
     */
    public static void saveBitmapAsPng(Bitmap bitmap, String name){
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File path1 = new File(FileUtils.getThumbnailDir());
        if (!path1.exists()) {
            path1.mkdir();
        }
        File jpgFile = new File(FileUtils.getThumbnailDir() + "/" + name + ".png");
        if (jpgFile.exists()) {
            jpgFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(jpgFile);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static String getRenrenDir() {
        String path = getExternalStorageDir() + "/Renren";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Returns null unless external storage is in the MEDIA_MOUNTED state.
     */
    public static String getExternalStorageDir() {
        String sdCardDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdCardDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        return sdCardDir;
    }

    /**
     * Counts only 85% of the free space and needs more than 20 MB (20,971,520 bytes). Example:
     * 10,000 free blocks of 4096 bytes give 40,960,000 × 0.85 = 34,816,000, which is above the
     * limit, so the result is true. Returns false when no external storage is mounted.
     */
    public static boolean hasEnoughStorage() {
        String dirPath = FileUtils.getExternalStorageDir();
        boolean result = false;
        if (!TextUtils.isEmpty(dirPath)) {
            StatFs stat = new StatFs(dirPath);
            long blockSize, availableBlocks, totalBlocks;
            double availableSize;
            // The long getters exist from API 18; older devices use the int versions.
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
                availableBlocks = stat.getAvailableBlocks();
            }
            availableSize = availableBlocks * blockSize * 0.85;
            result = availableSize > (1024 * 1024 * 20) ? true : false;
        }
        return result;
    }

    /**
     * Returns the same path string, so folder getters can create and build a path in one
     * expression.
     */
    private static String ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /** 正在编辑的视频 */
    public static String getVideoPath() {
        return getMergeMp4Path();
    }

    /**
     * Unlike the no-argument getVideoPath (merge.mp4), this points at a saved file in the video
     * folder and doesn't check that it exists.
     */
    public static String getVideoPath(String name) {
        return getVideoDir() + "/" + name + ".mp4";
    }

    /** 正在编辑的视频分离出的音频 */
    public static String getAudioPath() {
        return getMergeWavPath();
    }

    /**
     * Aliases from here through getExternalThumbnailDir only forward to the getters above;
     * getMergeMusicPath gives the cropped music WAV, and getMergeTargetPath and getOutputPath give
     * output.mp4.
     */
    public static String getShortVideoPath() {
        return getVideoPath();
    }

    public static String getCoverImagePath(String name) {
        return getCoverJpgPath(name);
    }

    public static String getCoverPath(String name) {
        return getCoverJpgPath(name);
    }

    public static String getMergedVideoPath() {
        return getMergeMp4Path();
    }

    public static String getMergedAudioPath() {
        return getMergeWavPath();
    }

    public static String getMergeVideoPath() {
        return getMergeMp4Path();
    }

    public static String getMergeAudioPath() {
        return getMergeWavPath();
    }

    public static String getMergeMusicPath() {
        return getCropMusicWavPath();
    }

    public static String getMergeTargetPath() {
        return getOutputMp4Path();
    }

    public static String getOutputPath() {
        return getOutputMp4Path();
    }

    public static String getExternalThumbnailDir() {
        return getThumbnailDir();
    }

    /** 合成用的中间图片（字幕等）所在的目录 */
    public static String getOutputDir() {
        return ensureDir(getShortVideoDir() + "/output");
    }

    /** 滤镜等中间视频的缓存目录 */
    public static String getVideoCacheDir() {
        return ensureDir(getShortVideoDir() + "/cache");
    }

    /** 缓存目录下名为name的文件 */
    public static String getCachePath(String name) {
        // Only the cache folder is created; the named file isn't.
        return getVideoCacheDir() + "/" + name;
    }

    /** 保存好的视频和封面所在的目录 */
    public static String getSaveDir() {
        return getVideoDir();
    }

    /** 下载好的文件(背景音乐等)：music目录下的name.suffix */
    public static String getFilePath(String name, String suffix) {
        // Creates the music folder but not the file; fileExists and moveFile build the same path.
        return ensureDir(getShortVideoDir() + "/music") + "/" + name + "." + suffix;
    }

    public static boolean fileExists(String name, String suffix) {
        return new File(getFilePath(name, suffix)).exists();
    }

    /**
     * Moves src to getFilePath(name, suffix), replacing a file already there. Returns the moved
     * file, or null when src is missing or the rename fails.
     */
    public static File moveFile(File src, String name, String suffix) {
        if (src == null || !src.exists()) {
            return null;
        }
        File dest = new File(getFilePath(name, suffix));
        if (dest.exists()) {
            dest.delete();
        }
        return src.renameTo(dest) ? dest : null;
    }

    /** 编辑前原视频的备份 */
    public static String getBackupPath() {
        return getShortVideoDir() + "/backup.mp4";
    }

    /**
     * temp.mp4 in the short-video folder, not inside the temp subfolder used by the overloads
     * below.
     */
    public static String getTempPath() {
        return getTempVideoPath();
    }

    public static String getTempPath(String name, String suffix) {
        return ensureDir(getShortVideoDir() + "/temp") + "/" + name + "." + suffix;
    }

    /** 每次一个新的临时视频文件名 */
    public static String createTempVideoPath() {
        // Names the file by the current millisecond, so two calls within one millisecond get the
        // same path.
        return ensureDir(getShortVideoDir() + "/temp") + "/" + System.currentTimeMillis() + ".mp4";
    }

    public static String getTempFilePath(String name) {
        return ensureDir(getShortVideoDir() + "/temp") + "/" + name + ".mp4";
    }

    public static String moveFile(String src, String des) {
        // Same as renameFile: returns des even if nothing was moved.
        return renameFile(src, des);
    }

    /** 清空缩略图目录，目录本身保留 */
    public static void prepareThumbnailDir() {
        // clearThumbnails empties the folder, and ensureDir keeps the folder in place for the next
        // batch of thumbnails.
        clearThumbnails();
        ensureDir(getThumbnailDir());
    }

    public static void clearThumbnailDir() {
        clearThumbnails();
    }

    /** 删除合成过程中的临时文件 */
    public static void deleteTempFiles() {
        deleteFile(getTempVideoPath());
        deleteFile(getBackupPath());
        File[] dirs = {new File(getShortVideoDir() + "/temp"), new File(getShortVideoDir() + "/cache")};
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteIfFile(child);
                }
            }
        }
    }

    /** 录制前：删掉上次录的视频，确保目录存在 */
    public static void prepareVideoPath() {
        // Called only to create the folders; its return value is not needed.
        getShortVideoDir();
        deleteFile(getVideoPath());
    }

    /** 重新录制前：删掉上次录的视频、音频和合成结果 */
    public static void clearRecordFiles() {
        deleteFile(getVideoPath());
        deleteFile(getAudioPath());
        deleteOutputFiles();
    }

    /**
     * 把文件改名为“封面名_原文件名”，返回新路径；改名失败时返回原路径
     */
    public static String attachCoverName(String path, String coverName) {
        // Example: "/x/v.mp4" with coverName "c" becomes "/x/c_v.mp4". An empty argument, a
        // missing file or a failed rename returns path unchanged.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(coverName)) {
            return path;
        }
        File file = new File(path);
        File target = new File(file.getParentFile(), coverName + "_" + file.getName());
        if (file.exists() && file.renameTo(target)) {
            return target.getAbsolutePath();
        }
        return path;
    }
}
