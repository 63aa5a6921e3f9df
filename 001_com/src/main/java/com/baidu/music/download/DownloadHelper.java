/*
 * Shared download constants and status-range checks: limits, temp-file naming, buffer and progress
 * step sizes, message ids, and the download directory. Status checks use HTTP-style classes: 200
 * to 299 success, 400 to 499 client error, 500 to 599 server error, and success or error both
 * count as completed. The directory string can be replaced through setDirPath, while
 * DOWNLOAD_DIRECTORY is fixed when the class initialises.
 */
package com.baidu.music.download;

import com.baidu.music.helper.ConfigurationHelper;

import java.io.File;

/**
 * Class DownloadHelper
 */
public class DownloadHelper {

    /**
     * max download threads
     */
    public static final int MAX_DOWNLOAD_THREADS = 5;

    /**
     * max download tasks
     */
    public static final int MAX_DOWNLOADS = 30;
    public static final String TAG = "DownloadHelper";
    public static final int MIN_PROGRESS_STEP = 4096;
    public static final long MIN_PROGRESS_TIME = 1000;
    /**
     * 本地临时文件前缀
     */
    public static final String TEMP = "temp";
    /**
     * 本地临时文件后缀
     */
    public static final String TEMP_POSTFIX = ".temp";
    /**
     * file name sequence delimiter.
     */
    public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
    /**
     * The buffer size used to stream the data
     */
    public static final int BUFFER_SIZE = 4096;
    /**
     * notification id key.
     */
    public static final String NOTIFICAION_ID = "notify_id";
    public static final int DOWNLOAD_MESSAGE_LOAD_DATA_COMPLETED = 100;
    public static final int DOWNLOAD_MESSAGE_DATA_CHANGED = 101;
    public static final int DOWNLOAD_MESSAGE_STATUS_PAUSE = 102;
    public static final int DOWNLOAD_MESSAGE_PROGRESS_CHANGED = 103;
    public static final int DOWNLOAD_MESSAGE_PROGRESS_FINISH = 104;
    public static final int DOWNLOAD_MESSAGE_STATUS_RESUME = 105;
    public static final int DOWNLOAD_MESSAGE_STATUS_RUNNING = 106;
    public static final int DOWNLOAD_MESSAGE_ERROR = 107;

    /**
     * default user agent.
     */
    public static final String DEFAULT_USER_AGENT = "BaiduMp3DownloadManager";

    public static final String FILE_SEPARATOR = File.separator;
    /**
     * default download path.
     */
    public static String DEFAULT_DL_SUBDIR = ConfigurationHelper
            .getDefaultDownloadPath();
    /**
     * download directory.
     */
    public static final File DOWNLOAD_DIRECTORY = new File(DEFAULT_DL_SUBDIR);

    /**
     * Example: 404 gives true, while 399 and 500 give false.
     */
    public static boolean isStatusClientError(int statusCode) {
        return statusCode >= 400 && statusCode < 500;
    }

    /**
     * Completed means finished either way: 201 and 404 give true, while 192, 193 and 600 give
     * false.
     */
    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    public static boolean isStatusError(int status) {
        return (status >= 400 && status < 600);
    }

    public static boolean isStatusServerError(int statusCode) {
        return statusCode >= 500 && statusCode < 600;
    }

    public static boolean isStatusSuccess(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * Changes the path prepareDownload stores as save_path for new rows; DOWNLOAD_DIRECTORY keeps
     * the File built from the value read at class initialisation.
     */
    public static void setDirPath(String savePath) {
        DEFAULT_DL_SUBDIR = savePath;
    }
}
