/*
 * Carries one failure from the audio record and playback code as a numeric code plus a display
 * message. The constants pair each code with its message, and the thousands digit names the group,
 * so 3002 / 1000 = 3 marks a file error.
 */
package com.meltavex.mobile.android.music.ugc.model;

public class ErrorEvent {
    
    // 1 网络错误
    /** 当前无网络 */
    public static final int ERROR_NETWORK_UNAVAILABLE = 1000;
    public static final String ERROR_NETWORK_UNAVAILABLE_MESSAGE = "当前无网络";
    
    /** 系统下载失败 */
    public static final int ERROR_DOWNLOAD_FAILED = 1001;
    public static final String ERROR_DOWNLOAD_FAILED_MESSAGE = "系统下载失败";
    
    // 2 系统错误
    /** 系统播放出错 */
    public static final int ERROR_PLAYBACK_FAILED = 2000;
    public static final String ERROR_PLAYBACK_FAILED_MESSAGE = "系统播放出错";
    
    /** 系统录制错误 */
    public static final int ERROR_RECORD_FAILED = 2001;
    public static final String ERROR_RECORD_FAILED_MESSAGE = "系统录制错误";
    
    // 3 文件错误
    /** 文件创建失败 */
    public static final int ERROR_FILE_CREATE_FAILED = 3000;
    public static final String ERROR_FILE_CREATE_FAILED_MESSAGE = "文件创建失败";
    
    /** 文件打开失败 */
    public static final int ERROR_FILE_OPEN_FAILED = 3001;
    public static final String ERROR_FILE_OPEN_FAILED_MESSAGE = "文件打开失败";
    
    /** 文件读取失败 */
    public static final int ERROR_FILE_READ_FAILED = 3002;
    public static final String ERROR_FILE_READ_FAILED_MESSAGE = "文件读取失败";
    
    /** 文件写入错误 */
    public static final int ERROR_FILE_WRITE_FAILED = 3003;
    public static final String ERROR_FILE_WRITE_FAILED_MESSAGE = "文件写入错误";
    
    // 4 业务错误
    /** 录音时间太短 */
    public static final int ERROR_RECORD_TOO_SHORT = 4001;
    public static final String ERROR_RECORD_TOO_SHORT_MESSAGE = "录音时间太短";
    
    /**
     * Both fields are set only by the constructor, so an event never changes once it is made.
     */
    private int errorCode;
    private String errorMessage;
    
    /**
     * Code and message are stored as given and never checked against each other, so a caller
     * wanting the standard text passes the matching _MESSAGE constant, for example
     * ERROR_FILE_READ_FAILED with ERROR_FILE_READ_FAILED_MESSAGE.
     */
    public ErrorEvent(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }

}
