/*
 * Carries a failure to UploaderListener.onError as a numeric code, FILE_ERROR (100) or
 * GENERIC_ERROR (101), plus a message.
 */
package com.meltavex.mobile.android.videouploader;

public class UploadError {

    //“错误”的定义
    public int errorCode;

    public String mMessage;

    public UploadError(int errorCode, String mMessage) {
        this.errorCode = errorCode;
        this.mMessage = mMessage;
    }

    public static int GENERIC_ERROR = 101;
    public static int FILE_ERROR = 100;

}
